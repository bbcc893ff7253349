/*
 * Paints the text with a left-to-right linear gradient across the view's width, using one color
 * pair normally and another when selected. Colors start from resource defaults and can be
 * overridden by XML attributes or by the setters. Each setter calls invalidate so that the next
 * onDraw uses the new value. onSizeChanged supplies the width that onDraw needs for the gradient.
 */
package com.tencent.lolm.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.subsume.angle.framing.R;

public class GradientTextView extends AppCompatTextView {

    /**
     * Last width from onSizeChanged; it is 0 until the first layout pass and serves as the
     * gradient's end point in onDraw.
     */
    public int viewWidth;
    public int startColor;
    public int endColor;
    public int selectedStartColor;
    public int selectedEndColor;
    /**
     * Chooses which color pair onDraw uses; set from the gradient_selected attribute or from
     * setTextColorSelected.
     */
    public boolean selected;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults for a view built without attributes; when attributes are present, the same
        // resource colors act as fallbacks below.
        selectedStartColor = ContextCompat.getColor(getContext(), R.color.gradientStart);
        selectedEndColor = ContextCompat.getColor(getContext(), R.color.gradientEnd);
        startColor = ContextCompat.getColor(getContext(), R.color.color_99);
        endColor = ContextCompat.getColor(getContext(), R.color.color_99);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
            selected = typedArray.getBoolean(R.styleable.GradientTextView_gradient_selected, false);
            startColor = typedArray.getColor(R.styleable.GradientTextView_gradient_startColor, ContextCompat.getColor(getContext(), R.color.color_99));
            endColor = typedArray.getColor(R.styleable.GradientTextView_gradient_endColor, ContextCompat.getColor(getContext(), R.color.color_99));
            selectedStartColor = typedArray.getColor(R.styleable.GradientTextView_gradient_selectedStartColor, ContextCompat.getColor(getContext(), R.color.gradientStart));
            selectedEndColor = typedArray.getColor(R.styleable.GradientTextView_gradient_selectedEndColor, ContextCompat.getColor(getContext(), R.color.gradientEnd));
            // Recycled only after every attribute has been read.
            typedArray.recycle();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        // A new gradient is built on each draw, so width and color changes always take effect;
        // CLAMP extends the edge colors beyond 0 and viewWidth. With equal start and end colors,
        // as in the color_99 defaults, the text is one flat color.
        LinearGradient linearGradient = new LinearGradient(
                0,
                0,
                viewWidth,
                0, selected ? selectedStartColor : startColor,
                selected ? selectedEndColor : endColor,
                Shader.TileMode.CLAMP
        );
        // The shader is set on the text paint before super.onDraw so the text is drawn with it.
        textPaint.setShader(linearGradient);
        super.onDraw(canvas);
    }

    /**
     * Changes only which gradient is used; it does not call the View's own setSelected.
     */
    public void setTextColorSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public void setSelectedStartColor(int selectedStartColor) {
        this.selectedStartColor = selectedStartColor;
        invalidate();
    }

    public void setSelectedEndColor(int selectedEndColor) {
        this.selectedEndColor = selectedEndColor;
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }
}
