/*
 * Creates a FileDownloader task on each call and forwards its events to one shared
 * DownloadListener. The singleton holds the listener, the target directory and a downloading flag
 * that the callbacks set and clear. On completion, the file path is built from the task's
 * directory and file name. With no listener set, the file goes to AppUtils.installApk instead. An
 * error whose message is "timeout" restarts the same URL.
 */
package app.util2;

import android.text.TextUtils;

import app.config.listener.DownloadListener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.umeng.crash.UCrash;

import java.io.File;

public final class DownloadManager {
    public volatile static DownloadManager instance;
    public DownloadListener listener;
    public String path;
    /**
     * Set by pending, connected and progress, and cleared on completion or error; completed reads
     * it so that a file is not reported twice.
     */
    public boolean downloading = false;
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the static instance for chaining, which is this object only when it was obtained
     * through getInstance.
     */
    public DownloadManager setListener(DownloadListener listener) {
        this.listener = listener;
        return DownloadManager.instance;
    }

    public DownloadManager setPath(String path) {
        this.path = path;
        return DownloadManager.instance;
    }
    public void download(String url,String path){
        this.path = path;
        // An empty target path is reported as an error with id 0 and an empty message, and no task
        // is created.
        if (TextUtils.isEmpty(this.path)) {
            if (listener != null) {
                listener.onError(0, "", url);
            }
            return;
        }
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        // true makes FileDownloader treat path as a directory and pick the file name itself, which
        // is why the callbacks join getPath and getFilename.
        task.setPath(this.path,true);
        task.setListener(new FileDownloadListener(){
            @Override
            public void blockComplete(BaseDownloadTask task) {
                // Clearing the flag here lets completed, if it follows, return early instead of
                // calling onComplete or installing a second time.
                downloading = false;
                String apkPath = task.getPath() + File.separator + task.getFilename();
                File file = new File(apkPath);
                if (listener != null) {
                    listener.onComplete(file, task.getUrl());
                } else {
                    AppUtils.getInstance().installApk(UCrash.getInstance().getContext(), file);
                }
            }
            @Override
            public void completed(BaseDownloadTask task) {
                // blockComplete 已报告完成
                if (!downloading) {
                    return;
                }
                downloading = false;
                String apkPath = task.getPath() + File.separator + task.getFilename();
                File file = new File(apkPath);
                if (listener != null) {
                    listener.onComplete(file, task.getUrl());
                } else {
                    AppUtils.getInstance().installApk(UCrash.getInstance().getContext(), file);
                }
            }
            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                downloading = true;
                // Percent of bytes so far: 512 of 2048 gives 25; a negative total gives a negative
                // value, which is clamped to 0.
                int value = (int) (((float) soFarBytes / totalBytes) * 100);
                if (value < 0) {
                    value = 0;
                }
                if (listener != null) {
                    listener.onProgress(value, task.getUrl());
                }
            }
            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                downloading = false;
                //超时后重新下载
                if ("timeout".equals(e.getLocalizedMessage())) {
                    // Restarts the same URL into the directory stored now, so a setPath made in
                    // the meantime is used.
                    download(task.getUrl(), DownloadManager.this.path);
                }
                else {
                    if (listener != null) {
                        listener.onError(task.getId(), e.getLocalizedMessage(),  task.getUrl());
                    }
                }
            }
            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                int value = (int) (((float) soFarBytes / totalBytes) * 100);
                if (value < 0) {
                    value = 0;
                }
                if (listener != null) {
                    listener.onPause(value, task.getUrl());
                }
            }
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                downloading = true;
                if (listener != null) {
                    listener.onStart(task.getUrl());
                }
            }
            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                downloading = true;
                int value = (int) (((float) soFarBytes / totalBytes) * 100);
                if (listener != null) {
                    listener.onProgress(value, task.getUrl());
                }
            }
            @Override
            public void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        });
        task.start();
    }
    public boolean isDownloading() {
        return downloading;
    }
}
