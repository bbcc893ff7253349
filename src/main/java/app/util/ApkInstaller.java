/*
 * Downloads APKs through FileDownloader, hands finished files to the system package installer, and
 * checks installed or downloaded packages. download stores the target directory in downloadDir and
 * names each file by the MD5 of its URL plus ".apk". It forwards task events to the one shared
 * DownloadListener; when no listener is set, a finished file is installed directly. getApkFile and
 * isDownloaded rebuild the same name from downloadDir, so a check finds only files saved under the
 * directory that is currently set. Duplicate completion reports are filtered through
 * lastCompleteTime and currentUrl, which all tasks share.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import app.config.listener.DownloadListener;

import lib.points.sdk.api.PointsSdk;

import java.io.File;

/**
 * apk安装工具(包名最新版本查询，安装，下载）.
 */
final public class ApkInstaller {

    public volatile static ApkInstaller instance;

    public String downloadDir;

    /**
     * Only one listener exists at a time; each callback reads this field when it fires, so events
     * go to whichever listener is set at that moment.
     */
    public DownloadListener listener;

    /**
     * Together with currentUrl, shared by both completion callbacks of every task to drop repeated
     * completion reports.
     */
    public long lastCompleteTime = 0L;

    public String currentUrl;

    public static ApkInstaller getInstance() {
        // Double-checked locking on the volatile field creates a single instance.
        if (instance == null) {
            synchronized (ApkInstaller.class) {
                if (instance == null) {
                    instance = new ApkInstaller();
                }
            }
        }
        return instance;
    }

    public ApkInstaller setDownloadDir(String downloadDir) {
        // Returns the singleton for chaining; download overwrites this value whenever it receives
        // a non-empty savePath.
        this.downloadDir = downloadDir;
        return instance;
    }

    public ApkInstaller setListener(DownloadListener listener) {
        this.listener = listener;
        return instance;
    }




    /**
     * 判断是否安装应用
     *
     * @param context 上下文
     * @param packageName 包名
     * @return 布尔
     */
    public boolean isInstalled(Context context, String packageName) {
        AppLogger.logApi("isInstallApk-->packageName:" + packageName);
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean ret = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // ret false; any other throwable is likewise treated as not installed.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            ret = true;
        } catch (PackageManager.NameNotFoundException exp) {
            exp.printStackTrace();
        } catch (Throwable exp) {
            exp.printStackTrace();
        }
        return ret;
    }

    /**
     * 安装apk文件
     *
     * @param context 上下文
     * @param src     文件
     */
    public void installApk(Context context, File src) {
        if (context == null) {
            return;
        }
        if (src == null || !src.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getFileUri may add a read-grant flag to this intent, so it must receive the same
            // intent that is started.
            intent.setDataAndType(getFileUri(context, intent, src),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException exp) {
            exp.printStackTrace();
        } catch (Throwable exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 启动指定包名的应用
     *
     * @param context 上下文
     * @param appPackageName 包名
     */
    public void launchApp(Context context, String appPackageName) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(appPackageName)) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // A missing package throws here, and the catch below swallows it, so nothing is
            // launched.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
            if (packageInfo == null) {
                return;
            }
            // A package with no launcher activity yields null here, and nothing is started.
            Intent intent = packageManager.getLaunchIntentForPackage(appPackageName);
            if (intent == null) {
                return;
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载应用
     *
     * @param downloadUrl 下载路径
     * @param savePath    存储路径
     */
    public void download(String downloadUrl, final String savePath) {
        // A non-empty savePath replaces downloadDir for this call and later ones. If both are
        // empty, the listener gets onError with code 0 and no task is created.
        if (!TextUtils.isEmpty(savePath)) {
            downloadDir = savePath;
        }
        if (TextUtils.isEmpty(downloadDir)) {
            if (listener != null) {
                listener.onError(0, "存储路径错误", downloadUrl);
            }
            return;
        }

        BaseDownloadTask task = FileDownloader.getImpl().create(downloadUrl);
        // false tells FileDownloader that the path is the final file, not a directory.
        task.setPath(buildFilePath(downloadDir, downloadUrl), false);
        task.setListener(new FileDownloadListener() {
            @Override
            public void blockComplete(BaseDownloadTask task) {
                long currentTime = System.currentTimeMillis();
                // 500ms内同一链接的重复完成回调直接忽略
                if ((currentTime - lastCompleteTime < 500 && task.getUrl().equals(currentUrl))) {
                    lastCompleteTime = currentTime;
                    currentUrl = task.getUrl();
                    return;
                }
                lastCompleteTime = currentTime;
                currentUrl = task.getUrl();

                String targetFilePath = task.getPath();
                File file = new File(targetFilePath);
                if (listener != null) {
                    listener.onComplete(file, task.getUrl());
                } else {
                    // With no listener, the file goes straight to the installer, using the context
                    // that PointsSdk provides.
                    installApk(PointsSdk.getInstance().getContext(), file);
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // Shares its state with blockComplete, so when both callbacks fire for one URL
                // within 500 ms, only the first one is reported.
                long currentTime = System.currentTimeMillis();
                // 500ms内同一链接的重复完成回调直接忽略
                if ((currentTime - lastCompleteTime < 500 && task.getUrl().equals(currentUrl))) {
                    lastCompleteTime = currentTime;
                    currentUrl = task.getUrl();
                    return;
                }
                lastCompleteTime = currentTime;
                currentUrl = task.getUrl();
                String targetFilePath = task.getPath();
                File file = new File(targetFilePath);
                if (listener != null) {
                    listener.onComplete(file, task.getUrl());
                } else {
                    installApk(PointsSdk.getInstance().getContext(), file);
                }
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                // The float cast avoids integer division: 512 of 2048 bytes gives 0.25*100, which
                // is 25. A negative result is clamped to 0.
                int percent = (int) ((float) soFarBytes / totalBytes * 100);
                if (percent < 0) {
                    percent = 0;
                }
                if (listener != null) {
                    listener.onProgress(percent, task.getUrl());
                }
            }

            /**
             * 下载出错，超时则重新下载
             * @param task
             * @param throwable
             */
            @Override
            public void error(BaseDownloadTask task, Throwable throwable) {
                AppLogger.logApi("error-->" + throwable.getMessage());
                // A restart happens only when the localized message is exactly "timeout". It calls
                // download again with the same URL and the current downloadDir, which builds a new
                // task, and the listener is not told about the timeout.
                if ("timeout".equals(throwable.getLocalizedMessage())) {
                    download(task.getUrl(), downloadDir);
                } else {
                    if (listener != null) {
                        listener.onError(task.getId(), throwable.getLocalizedMessage(), task.getUrl());
                    }
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Same percentage rule as in connected.
                int percent = (int) ((float) soFarBytes / totalBytes * 100);
                if (percent < 0) {
                    percent = 0;
                }
                if (listener != null) {
                    listener.onPause(percent, task.getUrl());
                }
            }

            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // pending is reported as onStart, before any bytes have arrived.
                if (listener != null) {
                    listener.onStart(task.getUrl());
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Unlike connected and paused, this percentage is not clamped at 0.
                int percent = (int) ((float) soFarBytes / totalBytes * 100);
                if (listener != null) {
                    listener.onProgress(percent, task.getUrl());
                }
            }

            @Override
            public void retry(BaseDownloadTask task, Throwable throwable, int retryTimes, int soFarBytes) {
            }

            @Override
            public void warn(BaseDownloadTask task) {
                AppLogger.logApi("warn-->");
            }
        });
        task.start();

    }

    /**
     * 删除监听器
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * 获得文件的uri地址
     *
     * @param context 上下文
     * @return uri的地址
     */
    public final Uri getFileUri(Context context, Intent intent, File src) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".LsFileProvider", src);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(src);
        }
        return uri;
    }

    /**
     * 获取apk文件放置路径
     *
     * @param file 文件路径
     * @return apk路径
     */
    public File getApkFile(String file) {
        // Returns null until downloadDir has been set, either by setDownloadDir or by download.
        if (TextUtils.isEmpty(downloadDir)) {
            return null;
        }
        return new File(downloadDir, toApkFileName(file));
    }

    /**
     * 生成对应的apk文件名
     *
     * @param url 地址
     * @return apk文件名
     */
    public String toApkFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A given URL always maps to the same name; that is how getApkFile and isDownloaded find
        // what download saved.
        return Md5Util.md5(url) + ".apk";
    }

    /**
     * 建立文件路径：文件名取下载地址的MD5
     *
     * @param fileDir  文件存放目录
     * @param fileName 文件名
     * @return 文件路径
     */
    public final String buildFilePath(String fileDir, String fileName) {
        if (!TextUtils.isEmpty(fileDir) && !TextUtils.isEmpty(fileName)) {
            // Builds downloadDir + separator + MD5 name. fileDir is only checked for emptiness,
            // and download passes downloadDir itself here. When either argument is empty, fileDir
            // is returned unchanged.
            fileDir = downloadDir + File.separator + toApkFileName(fileName);
        }
        return fileDir;
    }

    /**
     * 是否已经下载应用
     *
     * @param context 上下文
     * @param url     下载路径
     * @return 布尔
     */
    public boolean isDownloaded(Context context, String url) {
        if (context == null) {
            return false;
        }
        File file = getApkFile(url);
        // A file counts as downloaded only if it is a regular file whose archive parses with a
        // positive versionCode; anything else reads as not downloaded.
        if (file != null && file.isFile() && file.exists()) {
            return getVersionCode(context.getApplicationContext(), file.getAbsoluteFile()) > 0;
        }
        return false;
    }

    public int getVersionCode(Context context, File apkFile) {
        if (context == null) {
            return 0;
        }
        int versionCode = 0;
        // The signature check skips non-archive files before PackageManager is asked;
        // getPackageArchiveInfo returns null for files it cannot parse, which gives 0.
        if (apkFile.exists() && SdkSettings.getInstance().isZipFile(apkFile)) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                            PackageManager.GET_ACTIVITIES);
            versionCode = packageInfo == null ? 0 : packageInfo.versionCode;
        }
        return versionCode;
    }
}
