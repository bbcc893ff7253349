// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.android.DanmakuContext: settings of a danmaku view.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

/** Settings for a danmaku view; the setters return this for chaining. */
public class DanmakuContext {

    public static final int DANMAKU_STYLE_DEFAULT = -1;
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;
    public static final int DANMAKU_STYLE_PROJECTION = 3;

    /** Creates danmaku with this context's durations. */
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);

    public int danmakuStyle = DANMAKU_STYLE_DEFAULT;
    public float[] danmakuStyleValues = new float[0];
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;
    /** Max lines per danmaku type (null = no limit). */
    public Map<Integer, Integer> maximumLines;
    /** Per danmaku type, whether overlapping is prevented (null = not). */
    public Map<Integer, Boolean> overlappingEnablePair;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Style is one of DANMAKU_STYLE_*; values e.g. the stroke width or shadow radius. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.danmakuStyle = style;
        this.danmakuStyleValues = values != null ? values.clone() : new float[0];
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMergingEnabled = enabled;
        return this;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        this.maximumLines = pairs == null ? null : new HashMap<>(pairs);
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        this.overlappingEnablePair = pairs == null ? null : new HashMap<>(pairs);
        return this;
    }
}
