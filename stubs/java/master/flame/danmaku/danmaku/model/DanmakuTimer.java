// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.DanmakuTimer: the play clock of a danmaku view.
package master.flame.danmaku.danmaku.model;

/** Holds the current play time (ms) of a danmaku view. */
public class DanmakuTimer {

    /** Current play time in milliseconds. */
    public long currMillisecond;

    private long lastInterval;

    public DanmakuTimer() {
    }

    public DanmakuTimer(long curr) {
        this.currMillisecond = curr;
    }

    /** Sets the time; returns the step from the previous time. */
    public long update(long curr) {
        lastInterval = curr - currMillisecond;
        currMillisecond = curr;
        return lastInterval;
    }

    /** Moves the time forward by {@code mills}. */
    public long add(long mills) {
        return update(currMillisecond + mills);
    }

    public long lastInterval() {
        return lastInterval;
    }
}
