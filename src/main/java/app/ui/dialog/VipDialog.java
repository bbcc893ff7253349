/*
 * Lets a non-VIP user earn VIP by watching rewarded videos, and shows progress as watched count
 * over required count. Tapping the root view launches a rewarded ad. Whatever the ad result,
 * claimReward submits a form and refreshAdProgress reloads user info. Once the session reports
 * VIP, the dialog shows a toast and dismisses. The submit label also works as state: while it
 * reads "更新中,请稍后..." taps are ignored, and after a failure a tap retries the refresh.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ad.AdCallback;
import app.ad.AdPreloader;
import app.ad.ForegroundState;
import app.ad.RewardAdLauncher;
import app.cache.AppInfoManager;
import app.callback2.ResultCallback;
import app.manager.AdDialogManager;
import app.manager.UserRepository;
import app.manager.UserSession;

import app.util2.AppUtils;

import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.UserVipConfig;
import com.tencent.lolm.google.entity.PostConfig;

public class VipDialog extends BaseCenterDialog {

    public static VipDialog create(Context context) {
        return new VipDialog(context);
    }

    public VipDialog(Context context) {
        super(context, R.style.DialogCenter);
        // The base setContentView calls initViews, so the listeners and label are ready when the
        // constructor returns.
        setContentView(R.layout.dialog_user_vip);
    }

    @Override
    public void initViews() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.dialog_close) {
                    dismiss();
                } else if (id == R.id.dialog_root_view) {
                    // The label text decides what a tap does; a plain progress label falls through
                    // to the ad request.
                    String submitText = ((TextView) findViewById(R.id.dialog_submit)).getText().toString();
                    if ("更新中,请稍后...".equals(submitText)) {
                        return;
                    } else if ("链接失败,点击重试".equals(submitText)) {
                        setSubmitText("更新中,请稍后...");
                        refreshAdProgress();
                        return;
                    }
                    PostConfig config = AdPreloader.getInstance().getCachedReward();
                    RewardAdLauncher
                            .getInstance()
                            .requestAd(config, "活跃", "1", "1", new AdCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    // Runs whether or not the ad succeeded.
                                    claimReward(config);
                                }
                            });
                }
            }
        };
        findViewById(R.id.dialog_close).setOnClickListener(onClickListener);
        findViewById(R.id.dialog_root_view).setOnClickListener(onClickListener);
        // Example: 2 watched of 5 required gives "去看视频(2/5)次".
        setSubmitText(String.format("去看视频(%s/%s)次", UserSession.getInstance().getMovieVip(), UserSession.getInstance().getConfigNum()));
        UserVipConfig vipDialog = AppInfoManager.getInstance().getAppConfig().getVip_dialog();
        // The avatar loads only when the config exists and has a non-empty avatar URL.
        if (vipDialog != null && !TextUtils.isEmpty(vipDialog.getAvatar())) {
            ImageView icUserAvatar = findViewById(R.id.dialog_avatar);
            AppUtils.getInstance().loadImage(icUserAvatar, vipDialog.getAvatar());
        }
    }

    public final void claimReward(final PostConfig config) {
        // A user who is already VIP gets the toast and dismiss without submitting anything.
        if (UserSession.getInstance().isMovieVip()) {
            Toast.makeText(getContext(), "领取成功", Toast.LENGTH_LONG).show();
            dismiss();
        } else {
            setSubmitText("更新中,请稍后...");
            // Both outcomes refresh the progress, so the label always leaves the busy text.
            UserRepository.getInstance().submitForm("1", config.getAd_source(), config.getAd_type(), config.getAd_code(), new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    refreshAdProgress();
                }
                @Override
                public void onFailure(int code, String msg) {
                    refreshAdProgress();
                }
            });
        }

    }

    public void setSubmitText(String txt) {
        TextView tvSubmit = findViewById(R.id.dialog_submit);
        // Null or empty text leaves the label unchanged. Other text is read as HTML.
        if (!TextUtils.isEmpty(txt)) {
            tvSubmit.setText(Html.fromHtml(txt));
        }
    }

    public final void refreshAdProgress() {
        UserRepository.getInstance().loadUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                setSubmitText(String.format("去看视频(%s/%s)次", UserSession.getInstance().getMovieVip(), UserSession.getInstance().getConfigNum()));
                if (UserSession.getInstance().isMovieVip()) {
                    Toast.makeText(getContext(), "领取成功", Toast.LENGTH_LONG).show();
                    dismiss();
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // Sets the exact retry text that the click handler checks for.
                setSubmitText("链接失败,点击重试");
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss has cleared the handler and notified the listener.
        ForegroundState.getInstance().setSplashShown(false);
    }

    @Override
    public void show() {
        super.show();
        // Cancels any pending ad dialog so it cannot appear over this one.
        AdDialogManager.getInstance().cancelPending();
        ForegroundState.getInstance().setSplashShown(true);
    }
}
