/*
 * Shows unlock progress for a target and lets the user push it further by watching a reward ad.
 * After a successful ad the click handler asks the presenter to unlock targetId. The dialog
 * implements MelvitorView and attaches itself to that presenter, so a success result comes back
 * through showMelvitorSuccess into updateProgress. updateProgress redraws the bar or, at 100
 * percent, closes the dialog and fires OnFinishListener. Set targetId before the submit button can
 * be pressed.
 */
package app.melvitor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ad.config.AdConfig;
import app.ads.AdvLauncher;
import app.cache.AppInfoManager;
import app.melvitor.view.MelvitorView;
import app.ui.presenter.HuaLiaoPresenter;
import app.ui.dialog.BaseCenterDialog;
import app.config.AppConfig2;

import com.subsume.angle.framing.R;
import com.tencent.lolm.huahua.entity.AnchorDetails;
import com.tencent.lolm.huahua.entity.Deblocking;
import com.tencent.lolm.huahua.entity.Video;
import com.tencent.lolm.huahua.view.BubbleProgressView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class MelvitorProgressDialog extends BaseCenterDialog implements MelvitorView {

    public static MelvitorProgressDialog create (Context context) {
        return new MelvitorProgressDialog(context);
    }

    private final HuaLiaoPresenter presenter;
    /**
     * Created lazily by showLoading and reused until dismiss clears it.
     */
    private ProgressDialog loadingDialog;
    private String targetId;
    private OnFinishListener onFinishListener;
    /**
     * The four views are looked up on the first updateProgress call and cached afterwards.
     */
    private BubbleProgressView progressView;
    private TextView progressText;
    private TextView surplusText;
    private TextView coinText;

    public MelvitorProgressDialog (Context context) {
        super(context);
        setContentView(R.layout.dialog_progress_position);
        applyAdaptiveWidth(this);
        setCanceledOnTouchOutside(false);
        presenter = new HuaLiaoPresenter();
        presenter.attachView(this);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlock is requested only when the reward ad reports success; a failed ad result
                // leaves progress unchanged.
                AdvLauncher.getInstance().launch(AdConfig.rewardAdType, "3", new AdvLauncher.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success) {
                            return;
                        }
                        if (presenter != null) {
                            presenter.requestMelvitor(targetId);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void dismiss() {
        // Also closes the loading dialog and drops it, so a later showLoading builds a fresh one.
        super.dismiss();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public MelvitorProgressDialog setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        return this;
    }

    public MelvitorProgressDialog setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void showProgress(String progress,String coin,boolean isSingle) {
        show();
        updateProgress(progress,coin,isSingle);
    }

    /**
     * progress is a fraction from 0 to 1 in text form; an empty value is treated as an error that
     * shows a retry toast and closes the dialog.
     */
    private void updateProgress(String progress,String coin,boolean isSingle) {
        if (!TextUtils.isEmpty(progress)) {
            if (TextUtils.isEmpty(progress)) {
                progress = "0.00";
            }
            double per = AppConfig2.getInstance().parseDouble(progress,0d);
            // Any fraction of 1 or above counts as unlocked: the dialog closes and the finish
            // listener fires, with no bar update.
            if (per >= 1d) {
                Toast.makeText(getContext(), "已完成解锁", Toast.LENGTH_SHORT).show();
                dismiss();
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                return;
            }

            if (progressView == null) {
                progressView = findViewById(R.id.pb_progress);
            }
            if (progressText == null) {
                progressText = findViewById(R.id.tv_progress);
            }
            if (surplusText == null) {
                surplusText = findViewById(R.id.surplus_progress);
            }
            if (coinText == null) {
                coinText = findViewById(R.id.coin_progress);
            }

            float fraction = (float) per;
            // Percent is rounded half-up to two places, so 0.4567 gives 45.67; because it is a
            // float, 0.5 prints as 50.0%.
            float base = new BigDecimal(fraction*100).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();

            DecimalFormat df = new DecimalFormat("#.00");
            String current = df.format(100 - base);
            // The #.00 pattern drops the leading zero below 1, so 100 - 99.5 formats as .50 and is
            // turned into 0.50.
            if (current.startsWith(".")) {
                current = "0" + current;
            }
            progressText.setText(base+"%");
            surplusText.setText("仅差"+current+"%,"+"，即可独享精彩内容");
            coinText.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            coinText.setText("+"+coin+"%");

            String progressFinish = AppInfoManager.getInstance().getAppConfig().getProgress_finish();
            // The configured finish value is read as seconds, defaulting to 1, and turned into
            // milliseconds for the bar animation.
            double latency = AppConfig2.getInstance().parseDouble(progressFinish, 1d);
            long duration = (long) (latency*1000);
            progressView.animateTo(fraction, duration);
        } else {
            Toast.makeText(getContext(), "遇到一点问题,请重试!", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.create(getContext());
        }
        loadingDialog.startProgress(90);
    }

    @Override
    public void showVideos(List<Video> videos) {

    }

    @Override
    public void showMelvitorSuccess(Deblocking melvitor) {
        // The loading dialog is hidden but kept, so the next showLoading reuses it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        AppConfig2 conf = AppConfig2.getInstance();
        int num = conf.parseInt(melvitor.getLook_num());
        // A look count of at most 1 marks the unlock as single, which hides the coin text.
        boolean isSingle = num <= 1;
        updateProgress(melvitor.getProgress(),melvitor.getCoin(),isSingle);
    }

    @Override
    public void showAnchorDetails(AnchorDetails entity) {

    }

    @Override
    public void showErrorView(int errorCode, String msg) {
        // Errors only hide the loading dialog; the progress on screen stays as it was.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public interface OnFinishListener {
        void onFinish ();
    }

}
