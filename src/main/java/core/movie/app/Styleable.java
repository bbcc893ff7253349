package core.movie.app;

import com.subsume.angle.framing.R;

/**
 * 自定义控件属性
 */
public final class Styleable {
    /** endColor, selected, selectedEndColor, selectedStartColor, startColor */
    public static final int[] GradientTextView = R.styleable.GradientTextView;
}
