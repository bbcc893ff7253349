package app.config.listener;

import java.io.File;

/**
 * 下载进度监听接口
 */
public interface DownloadListener {

    /**
     * 开始下载
     *
     * @param url 下载地址
     */
    void onStart(String url);

    /**
     * 下载进度
     *
     * @param progress 进度
     * @param url      下载地址
     */
    void onProgress(int progress, String url);

    /**
     * 下载完成
     *
     * @param file 文件
     * @param url  下载地址
     */
    void onComplete(File file, String url);

    /**
     * 下载异常
     *
     * @param code 错误编码
     * @param msg  错误信息
     * @param url  下载地址
     */
    void onError(int code, String msg, String url);

    /**
     * 暂停下载
     *
     * @param progress 进度
     * @param url      下载地址
     */
    void onPause(int progress, String url);

    /**
     * 恢复下载
     *
     * @param progress 进度
     * @param url      下载地址
     */
    void onResume(int progress, String url);

}
