// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.BaseDanmaku: one danmaku (text, time, style).
package master.flame.danmaku.danmaku.model;

/**
 * One danmaku: its text, its start time and how long it stays, and how it is drawn.
 * Created by {@code DanmakuContext.mDanmakuFactory.createDanmaku(type[, context])}.
 */
public class BaseDanmaku {

    /** Line break marker inside a danmaku's text (see DanmakuUtils.fillText). */
    public static final String DANMAKU_BR_CHAR = "/n";

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_SPECIAL = 7;

    /** Time the danmaku shows up (ms of play time). */
    private long time;

    /** Text to show. */
    public CharSequence text;

    /** The text split at DANMAKU_BR_CHAR, or null when it is one line. */
    public String[] lines;

    /** Text colour (ARGB). */
    public int textColor;

    /** Shadow / stroke colour (ARGB); 0 for none. */
    public int textShadowColor;

    /** Text size in px; -1 for the view's default. */
    public float textSize = -1;

    /** Space around the text in px. */
    public int padding = 0;

    /** Priority; 0 = normal. */
    public byte priority = 0;

    /** Whether it was sent live (not from the parsed data). */
    public boolean isLive;

    /** Position of the danmaku in its source. */
    public int index;

    /** How long it stays on screen in ms (set by the factory). */
    public long duration;

    /** One of the TYPE_* constants. */
    private final int type;

    private DanmakuTimer mTimer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The time at which it shows up (same as getTime()). */
    public long getActualTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    public void setTimer(DanmakuTimer timer) {
        this.mTimer = timer;
    }

    /** True once play time {@code ctime} is past the end of its window. */
    public boolean isTimeOut(long ctime) {
        return ctime - time >= duration;
    }

    /** True when play time {@code ctime} is outside its window [time, time + duration). */
    public boolean isOutside(long ctime) {
        return ctime < time || isTimeOut(ctime);
    }

    @Override
    public String toString() {
        return "BaseDanmaku{type=" + type + ", time=" + time + ", duration=" + duration + ", text=" + text + "}";
    }
}
