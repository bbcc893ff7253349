package com.tencent.lolm.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig2;
import app.player.ksy.KsyPlayerManager;

import com.subsume.angle.framing.R;

/**
 * 播放器控制层：返回、全屏、弹幕、播放按钮和进度条
 */
public abstract class BaseController extends FrameLayout implements View.OnClickListener {

    public ImageView danmuButton;
    public ImageView startButton;
    public ProgressBar loadingBar;
    public SeekBar seekBar;
    public TextView tipsText;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ControllerListener eventListener;
    // 影片总时长（毫秒），未设置时按播放器时长
    public long duration;
    // 正在拖动进度条
    public boolean isSeeking;

    public BaseController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutResId(), this);
        danmuButton = findViewById(R.id.video_danmu);
        startButton = findViewById(R.id.video_start);
        loadingBar = findViewById(R.id.video_loading);
        seekBar = findViewById(R.id.video_seek_bar);
        tipsText = findViewById(R.id.video_tips);
        currentTimeText = findViewById(R.id.video_current_time);
        totalTimeText = findViewById(R.id.video_total_time);
        // Any of these buttons may be missing from a layout; missing ones are skipped.
        int[] buttons = {R.id.video_back, R.id.video_fullscreen, R.id.video_danmu, R.id.video_start};
        for (int id : buttons) {
            View button = findViewById(id);
            if (null != button) button.setOnClickListener(this);
        }
        if (null != seekBar) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // The seek bar runs from 0 to 1000. With a total of 120000 ms, progress 250
                    // maps to 30000 ms.
                    if (fromUser && null != currentTimeText) {
                        currentTimeText.setText(AppConfig2.getInstance().formatTime(getTotal() * progress / 1000));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    isSeeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    // Seek only when the drag ends; intermediate moves just update the time text.
                    isSeeking = false;
                    KsyPlayerManager.getInstance().seekTo(getTotal() * bar.getProgress() / 1000);
                }
            });
        }
    }

    /**
     * 进度条对应的总时长：影片时长，未设置时取播放器时长
     */
    private long getTotal() {
        // If both durations are 0, every seek goes to 0.
        return duration > 0L ? duration : KsyPlayerManager.getInstance().getDuration();
    }

    public abstract int getLayoutResId();

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (null == eventListener) return;
        int id = v.getId();
        if (id == R.id.video_back) {
            eventListener.onBackClick();
        } else if (id == R.id.video_fullscreen) {
            eventListener.onFullscreenClick();
        } else if (id == R.id.video_danmu) {
            eventListener.onDanmuClick();
        } else if (id == R.id.video_start) {
            eventListener.onStartClick();
        }
    }

    public void setEventListener(ControllerListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 切换播放/暂停
     */
    public void togglePlay() {
        KsyPlayerManager.getInstance().play();
    }

    /**
     * 横竖屏切换：全屏按钮为选中状态时表示退出全屏
     */
    public void setScrrenOrientation(int screenOrientation) {
        View fullscreenButton = findViewById(R.id.video_fullscreen);
        // Orientation 1 is fullscreen, so the button is selected and means exit.
        if (null != fullscreenButton) fullscreenButton.setSelected(1 == screenOrientation);
    }

    public void setTitle(String title) {
        TextView videoTitleText = findViewById(R.id.video_title);
        if (null != videoTitleText) videoTitleText.setText(title);
    }

    /**
     * 试看结束：结束拖动
     *
     * @param playEnd 是否播放结束
     */
    public void showTrialEnd(boolean playEnd) {
        isSeeking = false;
    }

    /**
     * 弹幕开关状态
     */
    public abstract void setDanmuOpen(boolean open);

    /**
     * 缓冲进度
     */
    public abstract void setBufferProgress(int percent);

    /**
     * 播放完成
     */
    public abstract void showFinished();

    /**
     * 播放出错
     */
    public abstract void showError(int what, String msg);

    /**
     * 恢复默认
     */
    public abstract void showReset();

    /**
     * 没有可播放的地址
     */
    public abstract void hideLoading();

    /**
     * 正在缓冲
     */
    public abstract void showBuffering();

    /**
     * 暂停播放
     */
    public abstract void refreshPlayState();

    /**
     * 正在播放
     */
    public abstract void showPlaying();

    /**
     * 播放进度
     */
    public abstract void updateProgress(long total, long position);

    /**
     * 影片总时长
     */
    public abstract void setTotalTime(String totalTime);

    public interface ControllerListener {

        void onPlayStateChanged(Boolean play);

        void onBackClick();

        void onFullscreenClick();

        void onDanmuClick();

        void onStartClick();
    }
}
