package app.player.callback;

import android.content.Context;

/**
 * 播放器控制回调
 */
public interface PlayerCallback {
    /**
     * 播放器上下文
     */
    Context getContext();

    /**
     * 请求播放
     */
    void onRequestPlay(String url);

    /**
     * 没有可播放的地址
     */
    void onIdle();

    /**
     * 正在加载播放
     */
    void onBuffering();

    /**
     * 正在播放
     */
    void onPlaying();

    /**
     * 正在暂停
     */
    void onPause();

    /**
     * 播放完成
     */
    void onFinished();

    /**
     * 播放进度
     */
    void onProgress(long duration, long position);

    /**
     * 加载更新
     */
    void onBufferUpdate(int percent);

    /**
     * 恢复默认
     */
    void onReset();

    /**
     * 播放错误
     */
    void onError(int what, String msg);
}
