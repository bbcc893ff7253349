// Stand-in for DanmakuFlameMaster's master.flame.danmaku.controller.DrawHandler: only its Callback interface.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {

    private DrawHandler() {
    }

    /** Events of a danmaku view; all are called on the main looper. */
    public interface Callback {

        /** prepare() has parsed the data; the view can be started. */
        void prepared();

        /** The play time moved (called on every frame while playing). */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku came on screen for the first time. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku the view has has been shown and gone. */
        void drawingFinished();
    }
}
