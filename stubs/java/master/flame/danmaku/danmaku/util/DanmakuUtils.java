// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.util.DanmakuUtils: helpers on danmaku.
package master.flame.danmaku.danmaku.util;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class DanmakuUtils {

    private DanmakuUtils() {
    }

    /** Sets the danmaku's text; when it holds BaseDanmaku.DANMAKU_BR_CHAR, also its lines. */
    public static void fillText(BaseDanmaku danmaku, CharSequence text) {
        danmaku.text = text;
        // The library leaves old lines; this clears them.
        danmaku.lines = null;
        if (text == null || text.length() == 0) {
            return;
        }
        String s = text.toString();
        if (!s.contains(BaseDanmaku.DANMAKU_BR_CHAR)) {
            return;
        }
        String[] lines = s.split(BaseDanmaku.DANMAKU_BR_CHAR, -1);
        if (lines.length > 1) {
            danmaku.lines = lines;
        }
    }
}
