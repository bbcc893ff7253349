/*
 * Wraps a scrolling danmaku view. setupDanmaku configures the DanmakuContext and prepares the view
 * with a DanmakuParser, and the view starts once the prepared callback fires. Queued Barrage items
 * are then shown one per 1200 ms tick driven by tickHandler with message 100. showNextBarrage
 * polls the queue and schedules the next tick, and pause cancels the pending tick. resume uses the
 * ticking flag to restart the loop only when pause has stopped it.
 */
package com.tencent.lolm.player.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.danmaku.parse.DanmakuParser;

import com.subsume.angle.framing.R;
import com.tencent.lolm.huahua.entity.Barrage;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * 弹幕播放器
 */

public class DanmuPaserView extends FrameLayout {

    public DanmakuContext m_sContext;
    public IDanmakuView m_sDanmakuView;
    public DanmakuParser m_sParser;
    /**
     * A concurrent queue, so addBarrages can run on another thread while the tick polls it; it is
     * created lazily and emptied by setupDanmaku.
     */
    public ConcurrentLinkedQueue<Barrage> barrageQueue;

    public DanmuPaserView(@NonNull Context context) {
        this(context, null);
    }

    public DanmuPaserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuPaserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_danmu_paser_layout, this);
    }

    private BaseDanmaku getDanmaku() {
        // Returns null until setupDanmaku has set the view, so showDanmaku drops any text sent
        // before setup.
        if (m_sDanmakuView == null) {
            return null;
        }

        if (m_sParser == null) {
            m_sParser = new DanmakuParser();
        }

        if (m_sContext == null) {
            m_sContext = DanmakuContext.create();
        }

        // Every item built here is a right-to-left scrolling danmaku.
        return m_sContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
    }

    public final void showDanmaku(CharSequence content,boolean isLive) {

        if (TextUtils.isEmpty(content))
            return;

        BaseDanmaku danmaku = getDanmaku();
        if (danmaku != null) {
            try {
                danmaku.text = content;

                danmaku.padding = 6;
                danmaku.priority = 0;
                danmaku.isLive = isLive;
                // Scheduled 1200 ms after the view's current time, the same as the tick interval;
                // for example, at 5000 ms the item appears at 6200 ms.
                danmaku.setTime(m_sDanmakuView.getCurrentTime() + 1200);//毫秒
                danmaku.textSize = ScreenUtils.getInstance().dpToPx(16.0F);
                danmaku.textColor = 0xffffffff;
                danmaku.textShadowColor = Color.parseColor("#80000000");
                m_sDanmakuView.addDanmaku(danmaku);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void addBarrages(List<Barrage> barrages){
        if (barrageQueue == null)
            barrageQueue = new ConcurrentLinkedQueue<>();
        // A null list makes addAll throw NullPointerException; duplicate entries are kept and
        // shown twice.
        barrageQueue.addAll(barrages);
    }

    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                // Clears any other pending tick first, because showNextBarrage schedules the next
                // one itself.
                tickHandler.removeMessages(100);
                showNextBarrage();
            }
        }
    };

    public final void showNextBarrage(){
        if (m_sDanmakuView != null) {
            // Set even when nothing is shown, so resume treats the loop as running until pause
            // clears it.
            ticking = true;
            // While the view is paused the queue is not consumed, but the tick still reschedules
            // itself.
            boolean canShow = !m_sDanmakuView.isPaused();
            if (barrageQueue != null && canShow) {
                Barrage barrage = barrageQueue.poll();
                if (null != barrage){
                    showDanmaku(barrage.getContent(), true);
                }
            }
            tickHandler.sendEmptyMessageDelayed(100,1200
            );
        }
    }

    public boolean ticking = false;
    public void setupDanmaku() {
        m_sDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
        m_sDanmakuView.show();
        // Any barrages queued before setup are discarded here.
        if (barrageQueue == null)
            barrageQueue = new ConcurrentLinkedQueue<>();
        barrageQueue.clear();

        if (m_sContext == null)
            m_sContext = DanmakuContext.create();

        // Scrolling items are limited to 3 lines, and overlap is prevented for both scrolling and
        // top-fixed items.
        HashMap<Integer,Integer> maxlines = new HashMap<>();
        maxlines.put(BaseDanmaku.TYPE_SCROLL_RL,3);
        HashMap<Integer,Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        m_sContext.setDanmakuStyle(2,3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.0f)
                .setScaleTextSize(1.0f)
                .setMaximumLines(maxlines)
                .preventOverlapping(overlappingEnablePair);

        if (m_sParser == null) {
            m_sParser = new DanmakuParser();
        }
        m_sDanmakuView.prepare(m_sParser, m_sContext);
        m_sDanmakuView.enableDanmakuDrawingCache(true);
        m_sDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // The view starts only from this callback, after prepare has taken the parser and
                // context.
                if (null != m_sDanmakuView)
                    m_sDanmakuView.start();
            }
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }
            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }
        });
    }

    public void pause() {
        if (m_sDanmakuView != null) {
           m_sDanmakuView.pause();
        }
        // Removing message 100 ends the tick loop, and resetting ticking lets resume restart it
        // later.
        tickHandler.removeMessages(100);
        ticking = false;
    }

    public void resume(){
        if (m_sDanmakuView != null){
            // Restarts the tick only if pause stopped it, which avoids running a second chain of
            // messages.
            if (!ticking)
                showNextBarrage();
            m_sDanmakuView.resume();

        }
    }

}
