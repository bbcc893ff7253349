// Stand-in for DanmakuFlameMaster's master.flame.danmaku.controller.IDanmakuView: what a danmaku view can do.
package master.flame.danmaku.controller;

import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    /** Parses {@code parser}'s data with {@code config}; Callback.prepared() follows on the main looper. */
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    /** True once prepared and not playing (not started yet, paused or stopped). */
    boolean isPaused();

    /** Plays from time 0. */
    void start();

    /** Plays from {@code position} ms. */
    void start(long position);

    void pause();

    void resume();

    /** Stops playing; prepare() must run again. */
    void stop();

    /** Stops and forgets every danmaku. */
    void release();

    void seekTo(Long ms);

    void addDanmaku(BaseDanmaku item);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    /** Danmaku are drawn. */
    void show();

    /** Danmaku are not drawn (the time goes on). */
    void hide();

    /** Current play time in ms. */
    long getCurrentTime();

    void setCallback(DrawHandler.Callback callback);

    void enableDanmakuDrawingCache(boolean enable);

    boolean isDanmakuDrawingCacheEnabled();

    /** The danmaku whose time window covers the current play time. */
    IDanmakus getCurrentVisibleDanmakus();

    View getView();
}
