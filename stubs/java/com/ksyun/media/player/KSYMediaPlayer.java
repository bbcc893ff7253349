// Stand-in for KSYun player SDK (com.ksyun.media.player): KSYMediaPlayer handing everything to android.media.MediaPlayer.
package com.ksyun.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Wraps one android.media.MediaPlayer. MediaPlayer's callbacks are forwarded to the
 * listeners set here, with this player as the first argument.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    private final MediaPlayer player;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer(context);
        }
    }

    KSYMediaPlayer(Context context) {
        this.player = new MediaPlayer();
        final KSYMediaPlayer self = this;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(self);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(self);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(self, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(self);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    // MediaPlayer gives no sample aspect ratio, so this always reports 1/1,
                    // whereas the SDK reports the stream's own ratio.
                    onVideoSizeChangedListener.onVideoSizeChanged(self, width, height, 1, 1);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(self, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(self, what, extra);
            }
        });
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        player.setDataSource(fd, offset, length);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        player.start();
    }

    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    @Override
    public void stop() throws IllegalStateException {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        player.seekTo((int) msec);
    }

    /** accurate = seek to the exact frame, otherwise to the nearest earlier key frame. */
    public void seekTo(long msec, boolean accurate) throws IllegalStateException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player.seekTo(msec, accurate ? MediaPlayer.SEEK_CLOSEST : MediaPlayer.SEEK_PREVIOUS_SYNC);
        } else {
            // Below Android O the accurate flag is ignored here and MediaPlayer picks the frame;
            // the SDK honours the flag on every version.
            player.seekTo((int) msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
