package com.tencent.lolm.huahua.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 解锁进度条：进度从当前值动画到目标值，末端气泡显示百分比
 */
public class BubbleProgressView extends View {
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Label size is 12 dp, scaled by screen density.
        paint.setTextSize(getResources().getDisplayMetrics().density * 12);
    }

    public void animateTo(float fraction, long duration) {
        // Starts from the value currently shown, so repeated calls continue smoothly.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, fraction);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float bar = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, bar, getWidth(), bar + 8, paint);
        paint.setColor(Color.RED);
        // The bar stops at full width, but the label is not capped: progress 1.2 reads "120%".
        float end = getWidth() * Math.min(1f, progress);
        canvas.drawRect(0, bar, end, bar + 8, paint);
        // The label sits 40 px left of the bar end and never starts left of 0.
        canvas.drawText(Math.round(progress * 100) + "%", Math.max(0, end - 40), bar - 8, paint);
    }
}
