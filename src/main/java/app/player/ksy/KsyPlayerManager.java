/*
 * Holds one shared KSYMediaPlayer-based player, tracks its state as an int in playerState, and
 * forwards player and TextureView events to a single PlayerCallback. play dispatches on that
 * state, and prepare builds the player lazily from the listener's context, sets the data source
 * and prepares it asynchronously. onPrepared attaches a Surface made from the cached
 * SurfaceTexture, starts a 100 ms progress timer and starts playback. reset cancels the timer,
 * releases the player and drops the container, so a later prepare builds a new player. prepare
 * needs a listener and onPrepared needs a container, so setListener and setContainer must come
 * first.
 */
package app.player.ksy;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import app.player.callback.PlayerCallback;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.tencent.lolm.player.base.BasePlayer;
import com.tencent.lolm.player.view.DanmuPaserView;
import com.tencent.lolm.player.view.TextureViewContainer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>标题：金山云播放器</p>
 */
public class KsyPlayerManager
        implements
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener,
        TextureView.SurfaceTextureListener {

    // 0 空闲, 1 缓冲, 2 播放, 4 暂停, 5 出错
    public int playerState = 0;
    /**
     * Starts at 3; nothing here changes it, and setContainer also passes the literal 3 to the
     * texture view.
     */
    public int displayType = 3;

    /**
     * Created lazily by getInstance; the constructor is the default public one, so other instances
     * can still be made directly.
     */
    public volatile static KsyPlayerManager instance;

    /**
     * 同步锁
     */
    public static synchronized KsyPlayerManager getInstance() {
        // The synchronized method already holds the class lock, so this block re-enters the same
        // lock and adds no further ordering.
        synchronized (KsyPlayerManager.class) {
            if (instance == null) {
                instance = new KsyPlayerManager();
            }
        }
        return instance;
    }

    public KSYMediaPlayer mediaPlayer;
    public Surface surface;
    /**
     * Kept across releasePlayer so a new Surface can be built from it for the next prepared
     * player.
     */
    public SurfaceTexture surfaceTexture;

    public DanmuPaserView danmuView;// 弹幕
    public TextureViewContainer container;

    public PlayerCallback listener;
    public BasePlayer mainPlayer;
    public BasePlayer subPlayer;

    public boolean looping;
    public String url;
    public Timer timer;
    public PlaybackTimerTask timerTask;
    /**
     * Counts timer ticks since the last cancelTimers, which sets it back to 0.
     */
    public long tickCount;

    /**
     * Creates the timer only when no task exists, so the repeated calls from onPrepared, resume
     * and onSeekComplete never stack timers. The first tick runs at once and then every 100 ms on
     * the Timer's own thread, not the main thread.
     */
    public final void startTimer() {
        if (timerTask == null) {
            timer = new Timer();
            timerTask = new PlaybackTimerTask();
            timer.schedule(timerTask, 0, 100);
        }
    }

    /**
     * <p>功能描述：停止播放</p>
     */
    public void reset() {
        // The timer is cancelled first, so later ticks cannot see mediaPlayer as null and report
        // an error. The listener then always gets onReset, even when no player existed.
        cancelTimers();
        releasePlayer();
        playerState = 0;
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * <p>方法描述：取消在线程中运行的播放计时器</p>
     */
    public final void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tickCount = 0;
    }

    /**
     * <p>功能描述：通知播放状态</p>
     */
    public void notifyState() {
        // Replays the current state to the listener. State 5 is reported with code 0 and an empty
        // message because the original error details are not kept. Values without a case, such as
        // 3, report nothing.
        switch (playerState) {
            case 1:
                if (listener != null) {
                    listener.onBuffering();// 正在缓冲
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onPlaying();// 正在播放
                }
                break;
            case 0:
                if (listener != null) {
                    listener.onReset();
                }
                break;
            case 4:
                if (listener != null) {
                    listener.onPause();// 暂停播放
                }
                break;
            case 5:
                if (listener != null) {
                    listener.onError(0, "");// 提示播放出错
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built once with the first context given; later contexts are ignored.
     */
    public DanmuPaserView getDanmuView(Context context) {
        if (danmuView == null) {
            danmuView = new DanmuPaserView(context);
        }
        return danmuView;
    }

    /**
     * Returns 0 when there is no player or when the call throws.
     */
    public long getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public BasePlayer getSubPlayer() {
        return subPlayer;
    }

    public BasePlayer getMainPlayer() {
        return mainPlayer;
    }

    public TextureViewContainer getContainer() {
        return container;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * The player is built from the application context and registers this object for every player
     * callback. looping is read only here, so a later setLooping affects only the next player
     * built. A failure is only logged, which leaves mediaPlayer null, and prepare's catch then
     * reports the error.
     */
    public void initPlayer(Context context) {
        try {
            mediaPlayer = new KSYMediaPlayer
                    .Builder(context.getApplicationContext())
                    .build();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopPlayback() {
        reset();
    }

    /**
     * Only state 2 gives a real pause. Any other state with a player, for example 1 while
     * buffering, stops the player and resets it completely.
     */
    public void pause() {
        if (!TextUtils.isEmpty(url)) {
            if (mediaPlayer != null) {
                if (playerState == 2) {
                    mediaPlayer.pause();
                    playerState = 4;
                    if (listener != null) {
                        listener.onPause();// 暂停播放
                    }
                } else {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    reset();
                }
            }
        }
    }

    /**
     * Acts as a toggle: paused resumes, playing pauses, and idle or error prepares again. While
     * buffering (1) it does nothing. Without a player it asks the listener through onRequestPlay,
     * since reset has nulled the player after any stop or error.
     */
    public void play() {
        if (!TextUtils.isEmpty(url)) {
            if (mediaPlayer != null) {
                switch (playerState) {
                    case 4:
                        resume();
                        break;
                    case 2:
                        pause();
                        break;
                    case 0:
                    case 5:
                        prepare(url);
                        break;
                    default:
                        break;
                }
            } else {
                if (listener != null) {
                    listener.onRequestPlay(url);
                }
            }
        } else {
            playerState = 0;
            if (listener != null) {
                listener.onIdle();
            }
        }

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (listener != null) {
            listener.onBufferUpdate(percent);
        }
    }

    /**
     * reset already sets state 0 and calls onReset. The finally block makes sure onFinished still
     * follows even if the teardown throws.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        try {
            cancelTimers();
            reset();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            playerState = 0;
            if (listener != null) {
                listener.onFinished();// 播放完成
            }
        }
    }

    /**
     * The listener first gets onReset from reset and then onError with state 5. The extra code
     * becomes the message text, so extra 5 gives "5".
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        cancelTimers();
        reset();
        playerState = 5;
        if (listener != null) {
            listener.onError(what, extra + "");// 提示播放出错
        }
        return true;
    }

    /**
     * Only the buffering start and end events change the state, to 1 and 2; returning false leaves
     * every event otherwise unhandled.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            playerState = 1;
            if (listener != null) {
                listener.onBuffering();// 正在缓冲
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            playerState = 2;
            if (listener != null) {
                listener.onPlaying();// 正在播放
            }
        }
        return false;
    }

    /**
     * The old Surface is released before a new one is made from the cached texture. If no texture
     * is cached yet, playback starts with no surface attached. Without a container the player is
     * never started and the state stays 1.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (container != null) {
            if (surfaceTexture != null) {
                if (this.surface != null) {
                    surface.release();
                    this.surface = null;
                }
                this.surface = new Surface(surfaceTexture);
                iMediaPlayer.setSurface(surface);
            }
            startTimer();
            iMediaPlayer.start();
            playerState = 2;
            if (listener != null) {
                listener.onPlaying();// 正在播放
            }
        } else {
            if (listener != null) {
                listener.onError(0, "container is null");// 提示播放出错
            }
        }
    }

    /**
     * A seek while playing or paused leaves the state as it is; from any other state it restarts
     * the timer and reports playing.
     */
    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (playerState == 2) {
            return;
        }
        if (playerState != 4) {
            startTimer();
            playerState = 2;
            if (listener != null) {
                listener.onPlaying();// 正在播放
            }
        }
    }

    /**
     * The first texture is cached. A later TextureView, such as one in a new container, is given
     * the cached texture back, so the Surface the player draws on stays the same.
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
        } else {
            if (container != null) {
                container.getTextureView().setSurfaceTexture(this.surfaceTexture);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * Returns false while a texture is cached so the TextureView does not release it, and true
     * only when none is cached.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        // do nothing
    }

    /**
     * Passes the decoded video size to the texture view so it can lay itself out; nothing happens
     * without a container.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        if (container != null) {
            container.getTextureView().setVideoSize(width, height);
        }
    }

    /**
     * Acts only from state 4, the paused state, and restarts the progress timer before starting
     * the player.
     */
    public void resume() {
        if (!TextUtils.isEmpty(url)) {
            if (mediaPlayer != null) {
                if (playerState == 4) {
                    startTimer();
                    playerState = 2;
                    mediaPlayer.start();
                    if (listener != null) {
                        listener.onPlaying();// 正在播放
                    }
                }
            }
        }
    }

    /**
     * Detaches only from a ViewGroup parent; other parents and any exception leave the view where
     * it is.
     */
    public void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            try {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                } else if (view.getParent() instanceof ViewParent) {
                    // do nothing
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The finally block detaches and drops the container and nulls the player and surface even if
     * stop, reset or release throws. surfaceTexture is deliberately kept for reuse.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                try {
                    // 停止播放
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // 重置
                    mediaPlayer.reset();
                    mediaPlayer.release();// 释放底层播放器
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } finally {
                removeFromParent(container);
                if (surface != null) {
                    surface.release();
                }
                container = null;
                mediaPlayer = null;
                surface = null;
            }
        }
    }

    /**
     * <p>功能描述：跳转到指定播放位置</p>
     */
    public void seekTo(long position) {
        // On API level 26 and above it calls the two-argument overload with false, otherwise the
        // one-argument one; without a player it does nothing.
        if (mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(position, false);
            } else {
                mediaPlayer.seekTo(position);
            }
        }
    }

    public void setSubPlayer(BasePlayer subPlayer) {
        this.subPlayer = subPlayer;
    }

    /**
     * Returns the shared instance for chaining, not necessarily this.
     */
    public KsyPlayerManager setLooping(boolean looping) {
        this.looping = looping;
        return instance;
    }

    public void setMainPlayer(BasePlayer mainPlayer) {
        this.mainPlayer = mainPlayer;
    }

    /**
     * Calls notifyState at once, so a newly attached listener learns the current state straight
     * away.
     */
    public KsyPlayerManager setListener(PlayerCallback listener) {
        this.listener = listener;
        notifyState();
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The surface texture listener is registered here, so the container must be set before its
     * TextureView gets its texture, or onSurfaceTextureAvailable is missed.
     */
    public void setContainer(TextureViewContainer container) {
        this.container = container;
        if (container != null) {
            container.getTextureView().setSurfaceTextureListener(this);
            container.setDrawingCacheEnabled(false);
            container.getTextureView().setVideoDisplayType(3);
        }
    }

    /**
     * The url is stored even when it is empty. The listener is required because its context builds
     * the player. Buffering is reported before the asynchronous prepare, and any exception moves
     * the state to 5 with onError. An empty url or a missing listener also sets state 5, but with
     * onIdle, so a later play call prepares again.
     */
    public void prepare(String url) {
        this.url = url;
        if (!TextUtils.isEmpty(url) && listener != null) {
            try {
                playerState = 1;
                if (listener != null) {
                    listener.onBuffering();// 正在缓冲
                }
                if (mediaPlayer == null) {
                    initPlayer(listener.getContext());
                }
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                playerState = 5;
                if (listener != null) {
                    listener.onError(0, throwable.getMessage());// 提示播放出错
                }
            }
        } else {
            playerState = 5;
            if (listener != null) {
                listener.onIdle();
            }
        }
    }

    /**
     * Reports progress only while the player is playing. If the player is gone it reports an error
     * with the fixed text. Catching RuntimeException keeps a throwing player call from ending the
     * Timer thread, which would stop all later ticks.
     */
    public class PlaybackTimerTask extends TimerTask {

        @Override
        public void run() {
            tickCount++;
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        if (listener != null) {
                            listener.onProgress(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError(0, "container is null");// 提示播放出错
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
