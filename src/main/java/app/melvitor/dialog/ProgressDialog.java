/*
 * A non-cancelable dialog that fills a 0–100 progress bar to a given target with a linear
 * animation. The animation length comes from a latency in seconds. MelvitorProgressDialog uses it
 * as its loading indicator.
 */
package app.melvitor.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.subsume.angle.framing.R;

import app.ui.dialog.BaseCenterDialog;
import app.config.AppConfig2;

public class ProgressDialog extends BaseCenterDialog {

    public static ProgressDialog create (Context context) {
        return new ProgressDialog(context);
    }

    private ProgressListener listener;
    private ProgressBar progressBar;

    public ProgressDialog (Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        applyAdaptiveWidth(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {

    }

    @SuppressLint("ObjectAnimatorBinding")
    public void startProgress(final int target) {
        show();
        progressBar = findViewById(R.id.pb_progress);
        // With a max of 100 the target reads as a percentage: a target of 90 leaves the bar at 90
        // percent when the animation ends.
        progressBar.setMax(100);
        double latency = AppConfig2.getInstance().parseDouble("1",1d);
        long duration = (long) (latency*1000);
        // The dialog has no "number" setter; the update listener moves the bar instead
        ObjectAnimator animator = ObjectAnimator.ofInt(ProgressDialog.this, "number", 0, target);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int number = (int) animation.getAnimatedValue();
                if (progressBar != null) {
                    progressBar.setProgress(number);
                }
                // A linear int animation ends on exactly target, so onComplete fires on the last
                // frame when a listener is present.
                if (number == target && listener != null) {
                    listener.onComplete(target);
                }
            }
        });
        animator.start();

    }

    public interface ProgressListener {
        void onComplete(int num);
    }

}
