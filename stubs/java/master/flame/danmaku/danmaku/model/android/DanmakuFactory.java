// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.android.DanmakuFactory: creates danmaku by type.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Creates danmaku of a type with the duration the context gives them. */
public class DanmakuFactory {

    /** How long a danmaku stays on screen at scroll speed factor 1 (ms). */
    public static final long COMMON_DANMAKU_DURATION = 3800;

    private final DanmakuContext owner;

    DanmakuFactory(DanmakuContext owner) {
        this.owner = owner;
    }

    /** Same as createDanmaku(type, the context that owns this factory). */
    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, owner);
    }

    /**
     * A new danmaku of {@code type} (BaseDanmaku.TYPE_SCROLL_RL, _LR, _FIX_TOP, _FIX_BOTTOM), or null for any other
     * type. Scrolling ones last COMMON_DANMAKU_DURATION * context.scrollSpeedFactor ms, fixed ones COMMON_DANMAKU_DURATION.
     */
    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        DanmakuContext ctx = context != null ? context : owner;
        float factor = ctx != null && ctx.scrollSpeedFactor > 0 ? ctx.scrollSpeedFactor : 1f;
        BaseDanmaku item;
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
                item = new BaseDanmaku(type);
                item.duration = (long) (COMMON_DANMAKU_DURATION * factor);
                break;
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                item = new BaseDanmaku(type);
                item.duration = COMMON_DANMAKU_DURATION;
                break;
            default:
                return null;
        }
        return item;
    }
}
