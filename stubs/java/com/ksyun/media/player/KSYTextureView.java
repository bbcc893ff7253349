// Stand-in for KSYun player SDK (com.ksyun.media.player): KSYTextureView, a video view owning a KSYMediaPlayer.
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A FrameLayout holding a TextureView; once the TextureView's SurfaceTexture is available
 * it becomes the output Surface of the owned KSYMediaPlayer. Player calls are handed on
 * to that player. Scaling mode 1 fits the video inside the view, 2 fills it (cropping),
 * 0 shows it at its own pixel size; the picture is centred in all cases.
 */
public class KSYTextureView extends FrameLayout {

    private static final int SCALE_NONE = 0;
    private static final int SCALE_TO_FIT = 1;
    private static final int SCALE_TO_FIT_WITH_CROPPING = 2;

    private final TextureView textureView;
    private final KSYMediaPlayer player;
    private Surface surface;
    private int scalingMode = SCALE_TO_FIT;
    private int videoWidth;
    private int videoHeight;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        player = new KSYMediaPlayer.Builder(context).build();
        player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                videoWidth = width;
                videoHeight = height;
                updateTransform();
            }
        });
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                releaseSurface();
                surface = new Surface(surfaceTexture);
                try {
                    player.setSurface(surface);
                } catch (RuntimeException ignored) {
                    // player already released
                }
                updateTransform();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                updateTransform();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                try {
                    player.setSurface(null);
                } catch (RuntimeException ignored) {
                    // player already released
                }
                releaseSurface();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        player.setDataSource(fd, offset, length);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
        releaseSurface();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
        updateTransform();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /** The TextureView stretches the picture over its bounds; this matrix restores the chosen aspect. */
    private void updateTransform() {
        // the TextureView fills this view (minus padding); it may not be laid out yet
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float shownWidth;
        float shownHeight;
        if (scalingMode == SCALE_NONE) {
            shownWidth = videoWidth;
            shownHeight = videoHeight;
        } else {
            float fitX = (float) viewWidth / videoWidth;
            float fitY = (float) viewHeight / videoHeight;
            float scale = scalingMode == SCALE_TO_FIT_WITH_CROPPING ? Math.max(fitX, fitY) : Math.min(fitX, fitY);
            shownWidth = videoWidth * scale;
            shownHeight = videoHeight * scale;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(shownWidth / viewWidth, shownHeight / viewHeight, viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
    }
}
