// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuView: a plain View that draws timed danmaku.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps the danmaku it is given with their times and, in onDraw, draws with canvas.drawText those whose window
 * [time, time + duration) covers the current play time. While started and not paused, a runnable on the main looper
 * advances the play time every FRAME_INTERVAL_MS (from SystemClock.uptimeMillis, so Robolectric's clock drives it),
 * invalidates the view and reports Callback.updateTimer / danmakuShown / drawingFinished. All callbacks run on the
 * main looper.
 */
public class DanmakuView extends View implements IDanmakuView {

    /** Time between two frames while playing (ms). */
    public static final long FRAME_INTERVAL_MS = 16;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private final Danmakus danmakus = new Danmakus();
    private final Set<BaseDanmaku> shownOnce = Collections.newSetFromMap(new IdentityHashMap<BaseDanmaku, Boolean>());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private volatile DrawHandler.Callback callback;
    private volatile DanmakuContext config;
    private volatile BaseDanmakuParser parser;

    private volatile boolean prepared;
    private volatile boolean playing;
    private volatile boolean danmakusVisible = true;
    private volatile boolean drawingCacheEnabled;
    private boolean finishedReported;
    private int prepareGeneration;

    /** Play time at the anchor (ms). */
    private long baseTime;
    /** SystemClock.uptimeMillis() when baseTime was taken. */
    private long anchorUptime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            onFrame();
            if (playing) {
                mainHandler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- IDanmakuView ----

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        // Parsing runs here on the calling thread, and prepared() is posted to the main looper; by
        // default the library parses and reports on its own drawing thread.
        stopTicking();
        this.config = config != null ? config : DanmakuContext.create();
        this.parser = parser;
        synchronized (lock) {
            baseTime = 0;
            anchorUptime = SystemClock.uptimeMillis();
            playing = false;
        }
        timer.update(0);
        danmakus.clear();
        synchronized (shownOnce) {
            shownOnce.clear();
        }
        finishedReported = false;
        if (parser != null) {
            parser.setConfig(this.config).setTimer(timer);
            parser.setDisplayDensity(getResources().getDisplayMetrics().density);
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) {
                for (BaseDanmaku item : parsed.getCollection()) {
                    adopt(item);
                    danmakus.addItem(item);
                }
            }
        }
        prepared = true;
        final int generation = ++prepareGeneration;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DrawHandler.Callback cb = callback;
                if (prepared && generation == prepareGeneration && cb != null) {
                    cb.prepared();
                }
            }
        });
        postInvalidate();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return prepared && !playing;
    }

    /** True while the play time advances. */
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(long position) {
        synchronized (lock) {
            baseTime = position;
            anchorUptime = SystemClock.uptimeMillis();
            playing = true;
        }
        timer.update(position);
        synchronized (shownOnce) {
            shownOnce.clear();
        }
        finishedReported = false;
        startTicking();
    }

    @Override
    public void pause() {
        synchronized (lock) {
            if (!playing) {
                return;
            }
            baseTime = currentTimeLocked();
            anchorUptime = SystemClock.uptimeMillis();
            playing = false;
        }
        stopTicking();
    }

    @Override
    public void resume() {
        synchronized (lock) {
            if (!prepared || playing) {
                return;
            }
            anchorUptime = SystemClock.uptimeMillis();
            playing = true;
        }
        startTicking();
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (playing) {
                baseTime = currentTimeLocked();
            }
            playing = false;
        }
        prepared = false;
        stopTicking();
    }

    @Override
    public void release() {
        stop();
        danmakus.clear();
        synchronized (shownOnce) {
            shownOnce.clear();
        }
        synchronized (lock) {
            baseTime = 0;
        }
        timer.update(0);
        if (parser != null) {
            parser.release();
            parser = null;
        }
        postInvalidate();
    }

    @Override
    public void seekTo(Long ms) {
        long to = ms == null ? 0 : Math.max(0, ms);
        synchronized (lock) {
            baseTime = to;
            anchorUptime = SystemClock.uptimeMillis();
        }
        timer.update(to);
        synchronized (shownOnce) {
            shownOnce.clear();
        }
        finishedReported = false;
        postInvalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        adopt(item);
        danmakus.addItem(item);
        finishedReported = false;
        postInvalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        // The argument is ignored and everything is dropped, whereas the library keeps danmaku
        // already on screen when it is false.
        danmakus.clear();
        synchronized (shownOnce) {
            shownOnce.clear();
        }
        postInvalidate();
    }

    @Override
    public void show() {
        danmakusVisible = true;
        postInvalidate();
    }

    @Override
    public void hide() {
        danmakusVisible = false;
        postInvalidate();
    }

    /** Whether danmaku are drawn (show() / hide()). */
    public boolean isDanmakusVisible() {
        return danmakusVisible;
    }

    @Override
    public long getCurrentTime() {
        synchronized (lock) {
            return currentTimeLocked();
        }
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // Only the flag is stored and nothing is cached, while the library draws through bitmap
        // caches when this is on.
        this.drawingCacheEnabled = enable;
    }

    @Override
    public boolean isDanmakuDrawingCacheEnabled() {
        return drawingCacheEnabled;
    }

    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus result = new Danmakus();
        for (BaseDanmaku item : visibleAt(getCurrentTime())) {
            result.addItem(item);
        }
        return result;
    }

    @Override
    public View getView() {
        return this;
    }

    /** Every danmaku the view holds (parsed and added), in time order. */
    public List<BaseDanmaku> getAllDanmakus() {
        return new ArrayList<>(danmakus.getCollection());
    }

    /** The context given to prepare(), or null. */
    public DanmakuContext getConfig() {
        return config;
    }

    // ---- internals ----

    private long currentTimeLocked() {
        if (!playing) {
            return baseTime;
        }
        return baseTime + (SystemClock.uptimeMillis() - anchorUptime);
    }

    private void adopt(BaseDanmaku item) {
        if (item.getTimer() == null) {
            item.setTimer(timer);
        }
        if (item.duration <= 0) {
            item.duration = DanmakuFactory.COMMON_DANMAKU_DURATION;
        }
    }

    private List<BaseDanmaku> visibleAt(long now) {
        List<BaseDanmaku> out = new ArrayList<>();
        for (BaseDanmaku item : danmakus.getCollection()) {
            if (!item.isOutside(now)) {
                out.add(item);
            }
        }
        return out;
    }

    private void startTicking() {
        mainHandler.removeCallbacks(frame);
        mainHandler.post(frame);
    }

    private void stopTicking() {
        mainHandler.removeCallbacks(frame);
    }

    /** One frame on the main looper: advance the timer, redraw, report. */
    private void onFrame() {
        long now = getCurrentTime();
        timer.update(now);
        invalidate();
        DrawHandler.Callback cb = callback;
        if (cb != null) {
            cb.updateTimer(timer);
        }
        Collection<BaseDanmaku> all = danmakus.getCollection();
        boolean pending = false;
        for (BaseDanmaku item : all) {
            if (!item.isTimeOut(now)) {
                pending = true;
            }
            if (danmakusVisible && !item.isOutside(now)) {
                boolean first;
                synchronized (shownOnce) {
                    first = shownOnce.add(item);
                }
                if (first && cb != null) {
                    cb.danmakuShown(item);
                }
            }
        }
        if (!pending && !all.isEmpty() && !finishedReported) {
            finishedReported = true;
            if (cb != null) {
                cb.drawingFinished();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!danmakusVisible) {
            return;
        }
        long now = getCurrentTime();
        List<BaseDanmaku> visible = visibleAt(now);
        if (visible.isEmpty()) {
            return;
        }
        DanmakuContext ctx = config != null ? config : DanmakuContext.create();
        float density = getResources().getDisplayMetrics().density;
        int width = getWidth();
        int height = getHeight();
        int topRow = 0;
        int bottomRow = 0;
        int scrollRow = 0;
        // Rows are given by draw order and wrap around, whereas the library lays danmaku out so
        // they avoid overlapping.
        for (BaseDanmaku item : visible) {
            if (item.text == null || item.text.length() == 0) {
                continue;
            }
            float size = (item.textSize > 0 ? item.textSize : 25f * density) * (ctx.scaleTextSize > 0 ? ctx.scaleTextSize : 1f);
            paint.setTextSize(size);
            String[] lines = item.lines != null ? item.lines : new String[]{item.text.toString()};
            float textWidth = 0;
            for (String line : lines) {
                textWidth = Math.max(textWidth, paint.measureText(line));
            }
            float lineHeight = size + 2 * item.padding;
            float blockHeight = lineHeight * lines.length;
            float progress = item.duration > 0 ? (now - item.getTime()) / (float) item.duration : 0f;
            float x;
            float top;
            int type = item.getType();
            if (type == BaseDanmaku.TYPE_FIX_TOP) {
                int row = wrapRow(topRow++, ctx, type, height, blockHeight);
                x = (width - textWidth) / 2f;
                top = row * blockHeight;
            } else if (type == BaseDanmaku.TYPE_FIX_BOTTOM) {
                int row = wrapRow(bottomRow++, ctx, type, height, blockHeight);
                x = (width - textWidth) / 2f;
                top = height - (row + 1) * blockHeight;
            } else {
                int row = wrapRow(scrollRow++, ctx, type, height, blockHeight);
                float travel = width + textWidth;
                x = type == BaseDanmaku.TYPE_SCROLL_LR ? -textWidth + travel * progress : width - travel * progress;
                top = row * blockHeight;
            }
            for (int i = 0; i < lines.length; i++) {
                float baseline = top + i * lineHeight + item.padding - paint.ascent();
                drawLine(canvas, lines[i], x + item.padding, baseline, item, ctx);
            }
        }
    }

    private static int wrapRow(int row, DanmakuContext ctx, int type, int height, float blockHeight) {
        int max = Integer.MAX_VALUE;
        if (ctx.maximumLines != null) {
            Integer m = ctx.maximumLines.get(type);
            if (m != null && m > 0) {
                max = m;
            }
        }
        if (blockHeight > 0 && height > 0) {
            max = Math.min(max, Math.max(1, (int) (height / blockHeight)));
        }
        return max == Integer.MAX_VALUE ? row : row % max;
    }

    private void drawLine(Canvas canvas, String line, float x, float baseline, BaseDanmaku item, DanmakuContext ctx) {
        float styleValue = ctx.danmakuStyleValues != null && ctx.danmakuStyleValues.length > 0 ? ctx.danmakuStyleValues[0] : 1f;
        paint.clearShadowLayer();
        if (item.textShadowColor != 0 && ctx.danmakuStyle == DanmakuContext.DANMAKU_STYLE_STROKEN) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(styleValue);
            paint.setColor(item.textShadowColor);
            canvas.drawText(line, x, baseline, paint);
        } else if (item.textShadowColor != 0 && ctx.danmakuStyle != DanmakuContext.DANMAKU_STYLE_NONE) {
            paint.setShadowLayer(Math.max(0.1f, styleValue), 0, 0, item.textShadowColor);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(item.textColor);
        canvas.drawText(line, x, baseline, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startTicking();
        }
    }
}
