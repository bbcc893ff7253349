/*
 * Full-screen, non-cancelable offer that plays a muted looping video from assets and lets the user
 * unlock a trial by watching reward ads. initViews picks the intro view or the unlock panel from
 * the remaining count. Each non-close button then retries the status query, ignores the tap while
 * a query runs, or runs an ad, refreshes config and calls requestMelvitor. requestMelvitor reloads
 * user info and hands off to updateUnlockStatus. The text of tv_melvitor doubles as the state the
 * click handler reads.
 */
package app.melvitor.dialog;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ad.config.AdConfig;
import app.ads.AdvLauncher;
import app.callback2.ResultCallback;
import app.cache.AppInfoManager;
import app.ui.dialog.BaseCenterDialog;
import app.manager.UserRepository;
import app.manager.UserSession;
import app.config.AppConfig2;
import app.feature.core.util.ToastUtils;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.subsume.angle.framing.R;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.huahua.view.SuperUserInit;

import java.io.IOException;

public class SuperUserDialog extends BaseCenterDialog {

    public static SuperUserDialog create (Context context) {
        return new SuperUserDialog(context);
    }

    private KSYTextureView videoPlayer;
    private SuperUserInit initView;

    public SuperUserDialog (Context context) {
        super(context);
        setContentView(R.layout.dialog_super_user);
        applyFullScreen();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {
        TextView appName = findViewById(R.id.tv_app_name);
        appName.setText(AppInfoManager.getInstance().getAppName());

        //引入视频控件，设置属性
        videoPlayer = findViewById(R.id.video_player);
        // The video is muted and loops; playback starts from the prepared listener because
        // prepareAsync returns before the player is ready.
        videoPlayer.setLooping(true);
        videoPlayer.setVolume(0f, 0f);
        videoPlayer.setVideoScalingMode(2);
        videoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                iMediaPlayer.start();
            }
        });
        try {
            AssetManager assetManager = getContext().getAssets() ;
            AssetFileDescriptor fileDescriptor = assetManager.openFd("super_user.mp4");
            // The asset is read through its file descriptor with offset and length, because an
            // asset inside the package is a slice of a larger file.
            videoPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            videoPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // One listener serves all five buttons; the close button is told apart by id, and every
        // other button takes the same path.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_close) {
                    dismiss();
                    return;
                }
                TextView textView = findViewById(R.id.tv_melvitor);
                String text = textView.getText().toString();
                // These checks compare against the exact strings that requestMelvitor writes, so
                // changing either text there breaks the retry or the tap guard.
                if ("查询失败,点击重试!".equals(text)) {
                    requestMelvitor();
                    return;
                }
                if ("查询中,请稍等...".equals(text)) {
                    return;
                }

                AdvLauncher.getInstance().launch(AdConfig.rewardAdType, "2", new AdvLauncher.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success) {
                            return;
                        }
                        // After a successful ad the config is fetched first, and only its success
                        // triggers the status query; its failure shows the error code and leaves
                        // the text as it was.
                        UserRepository.getInstance().fetchConfig(new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                requestMelvitor();
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                Toast.makeText(getContext(), "失败！错误码:"+errorCode+",msg:"+msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            }
        };
        findViewById(R.id.btn_melvitor).setOnClickListener(click);
        findViewById(R.id.btn_1).setOnClickListener(click);
        findViewById(R.id.btn_2).setOnClickListener(click);
        findViewById(R.id.btn_3).setOnClickListener(click);
        findViewById(R.id.btn_close).setOnClickListener(click);

        String remainNum = UserSession.getInstance().getCurrentNum();
        AppConfig2 conf = AppConfig2.getInstance();
        int num = conf.parseInt(remainNum);
        // A positive remaining count goes straight to the unlock panel; zero or less shows the
        // intro view and refreshes its counts.
        if (num > 0) {
            findViewById(R.id.el_init).setVisibility(View.GONE);
            findViewById(R.id.ll_melvitor).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_melvitor).setVisibility(View.GONE);
            initView = findViewById(R.id.el_init);
            initView.setVisibility(View.VISIBLE);
            initView.refreshCounts();
            findViewById(R.id.el_init).setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(AppInfoManager.getInstance().getAppConfig().getSuper_user_tips2())) {
            TextView tips2 = findViewById(R.id.tv_tips2);
            String t = AppInfoManager.getInstance().getAppConfig().getSuper_user_tips2();
            tips2.setText(t);
        }

        // This runs once at setup, so a user with no remaining count takes the success path and
        // the dialog closes at once.
        updateUnlockStatus();
    }

    @Override
    public void dismiss() {
        // Releases the player after closing; the field is nulled so a second dismiss skips it, and
        // any player error is only logged.
        super.dismiss();
        try {
            if (videoPlayer != null) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.stop();
                }
                videoPlayer.reset();
                videoPlayer.release();
                videoPlayer = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void requestMelvitor() {
        // The intro view exists only if initViews took the zero-count branch; it is stopped and
        // hidden before the panel shows.
        if (initView != null) {
            initView.stop();
            initView.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_melvitor).setVisibility(View.VISIBLE);

        TextView textView = findViewById(R.id.tv_melvitor);
        // This text marks the query as running until loadUserInfo answers with the new status or
        // the retry text.
        textView.setText("查询中,请稍等...");

        UserRepository.getInstance().loadUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                updateUnlockStatus();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(getContext(), "查询失败,错误码:"+errorCode+",msg:"+msg, Toast.LENGTH_SHORT).show();
                TextView textView = findViewById(R.id.tv_melvitor);
                textView.setText("查询失败,点击重试!");
            }
        });
    }

    private void updateUnlockStatus() {
        UserSession userSession = UserSession.getInstance();
        boolean isUnavailable = userSession.hasNoRemainNum();
        // With no remaining count left, the trial counts as granted: the intro view is stopped, a
        // toast announces it, the application is notified with channelCodeA and the dialog closes.
        if (isUnavailable) {
            if (initView != null) {
                initView.stop();
            }
            ToastUtils.show("3天试用领取成功");
            MoiveApplication.getInstance().updateObservable(AdConfig.channelCodeA);
            dismiss();
            return;
        }

        TextView textView = findViewById(R.id.tv_melvitor);
        textView.setText(String.format("还差%s个视频即可解锁",userSession.getRemainNum()));
    }

}
