/*
 * Inflates the texture-view layout into this FrameLayout and keeps its VideoTextureView. That view
 * reads this container's measured size when it measures itself.
 */
package com.tencent.lolm.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.subsume.angle.framing.R;

/**
 * 渲染
 */
public class TextureViewContainer extends FrameLayout {

    public VideoTextureView textureView;

    public TextureViewContainer(@NonNull Context context) {
        this(context, null);
    }

    public TextureViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_textureview_container, this);
        // Stays null if the inflated layout has no texture_view child.
        textureView = findViewById(R.id.texture_view);
    }

    public VideoTextureView getTextureView(){
        return textureView;
    }
}
