/*
 * Landscape controller that BasePlayer installs on the full-screen copy; it maps player events
 * onto the loading bar, start button, seek bar, time labels and tips text inherited from
 * BaseController. Seek progress is position per mille of duration, which setTotalTime parses from
 * the player's totalTime string, with the reported total used when no duration was parsed. Ending
 * a trial resets progress and time and reports to the event listener, which in BasePlayer leaves
 * full screen.
 */
package com.tencent.lolm.player.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig2;

import com.subsume.angle.framing.R;
import com.tencent.lolm.player.base.BaseController;
import com.tencent.lolm.utils.ScreenUtils;

public class HorizontalContronller extends BaseController {

    public HorizontalContronller(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalContronller(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must contain R.id.status_bar; its existing params object is changed in place so
     * the spacer matches the status bar height.
     */
    public HorizontalContronller(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View statusBar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_controller_horizontal;
    }

    @Override
    public void setDanmuOpen(boolean open) {
        if (null != danmuButton) {
            danmuButton.setImageResource(open
                    ? R.drawable.ic_oltsc_danmu_sohkb_open
                    : R.drawable.ic_qmjnrx_danmu_gzx_close);
        }
    }

    @Override
    public void setBufferProgress(int percent) {
        if (null != seekBar) {
            seekBar.setSecondaryProgress(percent);
        }
    }

    /**
     * Does nothing in this controller.
     */
    @Override
    public void setScrrenOrientation(int screenOrientation) {
    }

    @Override
    public void togglePlay() {
    }

    @Override
    public void showFinished() {
        showTrialEnd(false);
    }

    @Override
    public void showTrialEnd(boolean playEnd) {
        // BaseController's showTrialEnd runs first; then loading is hidden, start and tips are
        // shown, and progress and current time reset.
        super.showTrialEnd(playEnd);
        setControlsVisibility(View.INVISIBLE, View.VISIBLE);
        if (null != tipsText) {
            if (tipsText.getVisibility() != View.VISIBLE) tipsText.setVisibility(View.VISIBLE);
            tipsText.setText("\u8bd5\u770b\u7ed3\u675f\uff0c\u514d\u8d39\u8bd5\u7528\u4f1a\u5458\u8bf7\u5148\u89e3\u9501\u5168\u7247");
        }
        if (null != seekBar) {
            seekBar.setProgress(0);
        }
        if (null != currentTimeText) currentTimeText.setText("00:00");
        // In BasePlayer this leaves full screen if needed and passes playEnd to onMelvitorChanged.
        if (null != eventListener) {
            eventListener.onPlayStateChanged(playEnd);
        }
    }

    @Override
    public void showError(int what, String msg) {
        if (null != seekBar) {
            seekBar.setProgress(0);
        }
        setControlsVisibility(View.INVISIBLE, View.VISIBLE);
        if (null != currentTimeText) currentTimeText.setText("00:00");
    }

    @Override
    public void showReset() {
        setControlsVisibility(View.INVISIBLE, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        setControlsVisibility(View.INVISIBLE, View.VISIBLE);
    }

    @Override
    public void showBuffering() {
        setControlsVisibility(View.VISIBLE, View.INVISIBLE);
    }

    @Override
    public void refreshPlayState() {
        setControlsVisibility(View.INVISIBLE, View.VISIBLE);
    }

    @Override
    public void showPlaying() {
        setControlsVisibility(View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    public void updateProgress(long total, long position) {
        if (null != seekBar) {
            int progress;
            // Example: duration 120000 and position 30000 give 30000 / 120000 * 1000 = 250. With
            // no parsed duration the total is used; a total of 0 yields NaN or infinity, which the
            // int cast turns into 0 or Integer.MAX_VALUE.
            if (this.duration > 0L) {
                progress = (int) (position / (float) duration * 1000);
            } else {
                progress = (int) (position / (float) total * 1000);
            }
            // While the user drags, the thumb and current time stay put, but the tips still
            // update.
            if (!isSeeking) seekBar.setProgress(progress);
            if (null != tipsText) {
                if (tipsText.getVisibility() != View.VISIBLE)
                    tipsText.setVisibility(View.VISIBLE);
                // Remaining time uses the reported total, not the parsed duration.
                long remain = total - position;
                String format = AppConfig2.getInstance().formatTime(remain);
                String tips = String.format("\u8bd5\u770b%s\uff0c\u770b\u6fc0\u52b1\u89c6\u9891\u89e3\u9501\u5168\u7247", format);
                tipsText.setText(tips);
            }
            if (!isSeeking) {
                if (null != currentTimeText) {
                    // The total label follows the reported total only when no duration was parsed.
                    if (this.duration <= 0L) {
                        totalTimeText.setText(AppConfig2.getInstance().formatTime(total));
                    }
                    currentTimeText.setText(AppConfig2.getInstance().formatTime(position));
                }
            }
        }
    }

    /**
     * loading sets loadingBar visibility and start sets startButton visibility; missing views are
     * skipped.
     */
    public final void setControlsVisibility(int loading, int start) {
        if (null != loadingBar) loadingBar.setVisibility(loading);
        if (null != startButton) startButton.setVisibility(start);
    }

    @Override
    public void setTitle(String title) {
        TextView videoTitleText = findViewById(R.id.video_title);
        videoTitleText.setText(title);
    }

    @Override
    public void setTotalTime(String totalTime) {
        // Empty input leaves duration and label unchanged. The parsed value is scaled by 1000; if
        // parsing throws, finally still shows the previous duration.
        if (!TextUtils.isEmpty(totalTime)) {
            try {
                this.duration = AppConfig2.getInstance().parseTime(totalTime) * 1000;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (null != totalTimeText) {
                    String format = AppConfig2.getInstance().formatTime(this.duration);
                    totalTimeText.setText(format);
                }
            }
        }
    }


}
