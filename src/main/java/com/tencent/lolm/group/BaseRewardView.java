package com.tencent.lolm.group;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.AppUtils;

import com.subsume.angle.framing.R;

/**
 * 剧集播放区：封面 + 片头广告（倒计时后可跳过）
 */
public abstract class BaseRewardView extends FrameLayout {
    public RewardClickListener clickListener;
    /** 片头广告最短展示秒数 */
    public int skipDuration;
    public CountDownTimer countdown;

    /**
     * The abstract setup methods run from this constructor, before subclass field initializers, so
     * implementations must not rely on subclass fields.
     */
    public BaseRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        findViewById(R.id.view_ad_player).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onScreenClick();
            }
        });
        findViewById(R.id.view_ad_skip).setOnClickListener(v -> onSkip());
        setupContent();
        loadData();
    }

    public abstract int getLayoutId();

    public abstract void setupContent();

    public abstract void loadData();

    public abstract void releaseResources();

    public abstract void onSkip();

    public void setClickEventListener(RewardClickListener listener) {
        this.clickListener = listener;
    }

    public void setMovieCover(String url) {
        AppUtils.getInstance().loadImage(findViewById(R.id.view_movie_cover), url);
    }

    public void setSkipDuration(int seconds) {
        this.skipDuration = seconds;
    }

    public void setContentText(String text) {
        TextView textView = findViewById(R.id.view_ad_text);
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** skip 为空时隐藏跳过按钮 */
    public void updateSkipVisibility(String skip) {
        TextView skipView = findViewById(R.id.view_ad_skip);
        skipView.setText(skip);
        skipView.setVisibility(skip == null ? View.GONE : View.VISIBLE);
        // The button only becomes clickable once the countdown text is replaced by "跳过".
        skipView.setEnabled("跳过".equals(skip));
    }

    /** 广告已展示：倒计时结束后可以跳过 */
    public void notifyAdRendered() {
        // Cancel first so only one timer ever drives the skip text.
        cancelCountdown();
        // Multiply as long so a large skipDuration cannot overflow int.
        countdown = new CountDownTimer(skipDuration * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 4200 ms left shows "5s", 1 ms shows "1s".
                updateSkipVisibility(String.format("%ss", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                updateSkipVisibility("跳过");
            }
        }.start();
    }

    public void cancelCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    public void onRewardShow() {
    }

    public void onRewardHide() {
        releaseResources();
    }

    public void onRewardPause() {
    }

    public void onRewardResume() {
        // Hides the skip button; notifyAdRendered restarts the countdown.
        updateSkipVisibility(null);
    }

    public void onRewardComplete() {
    }

    public void onRewardError() {
    }

    public interface RewardClickListener {
        /** 点击播放区：先看激励视频再播放 */
        void onScreenClick();

        void onPlayerClick();
    }
}
