/*
 * A portrait player built on BasePlayer with VerticalContronller. It loads the cover image, sizes
 * a status-bar spacer by orientation and toggles the danmaku container. It also ties the danmaku
 * view held by KsyPlayerManager to the player lifecycle: stopHideTimer and release pause it, and
 * onBeforePlay resumes it.
 */
package com.tencent.lolm.player.player;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.ksy.KsyPlayerManager;
import app.config.AppConfig2;
import app.util2.AppUtils;

import com.subsume.angle.framing.R;
import com.tencent.lolm.player.base.BasePlayer;
import com.tencent.lolm.player.controller.VerticalContronller;
import com.tencent.lolm.player.view.DanmuPaserView;
import com.tencent.lolm.utils.ScreenUtils;

/**
 * 竖屏播放器
 */

public class VerticalVideoPlayer extends BasePlayer<VerticalContronller> {
    public VerticalVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public VerticalVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Looked up after the base constructor has run; if the layout has no danmu_container this
        // stays null, and toggleDanmu checks for that.
        danmuContainer = findViewById(R.id.danmu_container);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_player_vertical;
    }

    public FrameLayout danmuContainer;

    @Override
    public void setCover(String url) {
        super.setCover(url);
        // A null or empty URL skips the image load, but the base class still receives the value.
        if (!TextUtils.isEmpty(url)) {
            AppUtils.getInstance().loadImage(findViewById(R.id.video_cover), url);
        }
    }

    @Override
    public void setScrrenOrientation(int screentOrientation) {
        super.setScrrenOrientation(screentOrientation);
        View statusBar = findViewById(R.id.video_status_bar);
        // In portrait the spacer takes the status bar height so content sits below the bar; in any
        // other orientation it collapses to 0.
        if (null != statusBar)
            statusBar.getLayoutParams().height = Configuration.ORIENTATION_PORTRAIT == screentOrientation ? ScreenUtils.getInstance().getStatusBarHeight(getContext()):0;
    }

    @Override
    public void toggleDanmu() {
        super.toggleDanmu();
        if (danmuContainer != null) {
            // Visibility and the danmu-enabled flag flip together, so the container's visibility
            // is the record of the current on/off state.
            if (danmuContainer.getVisibility() == View.VISIBLE) {
                danmuContainer.setVisibility(INVISIBLE);
                setDanmuEnabled(false);
            } else {
                danmuContainer.setVisibility(VISIBLE);
                setDanmuEnabled(true);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        DanmuPaserView danmuView = KsyPlayerManager.getInstance().getDanmuView(getContext());
        // Pausing before detaching stops the tick loop and the scrolling, so the view is idle once
        // removed from this player.
        danmuView.pause();
        AppConfig2.getInstance().removeFromParent(danmuView);
    }

    @Override
    public void stopHideTimer() {
        super.stopHideTimer();
        KsyPlayerManager.getInstance().getDanmuView(getContext()).pause();
    }

    @Override
    public void onBeforePlay() {
        super.onBeforePlay();
        KsyPlayerManager.getInstance().getDanmuView(getContext()).resume();
    }
}
