/*
 * Lazily created singleton of app-wide helpers: dp to pixel conversion, turning a time of day into
 * today's epoch millis, MIME lookup, intents to install an APK or launch an app, Glide image
 * loading, and a settable AppConfig2 held for other callers. Most methods catch their failures and
 * print or drop them, so callers get 0, false or no effect instead of an exception. installApk
 * uses getMimeType on older platforms, and DownloadManager calls installApk when no download
 * listener is set.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.config.AppConfig2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppUtils {
    /**
     * volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static AppUtils instance;
    public AppConfig2 config;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    public int dp2px(Context context,float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int)(dp * scale + 0.5f);
    }

    /**
     * Expects a time of day as HH:mm:ss and returns that moment today in the default time zone;
     * empty input or text that fails to parse yields 0.
     */
    public long timeToMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        long current = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date, so input "08:30:00" is parsed as today's date followed by " 08:30:00".
        String content = formatter.format(new Date(current));
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endDate = formatter.parse(content + " " + date);
            return endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public AppConfig2 getConfig() {
        return config;
    }

    public String getMimeType(File file) {
        String name = file.getName();
        // Takes the text after the last dot, lowercased, so "Update.APK" gives "apk"; with no dot,
        // lastIndexOf is -1 and the whole name is used. The lookup can return null for an unknown
        // extension.
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }


    public void setConfig(AppConfig2 config) {
        this.config = config;
    }

    public void installApk(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".UProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), getMimeType(apkFile));
            }
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    public void loadImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Caches on disk but skips the memory cache, so each load reads from disk or network.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(true);
        try {
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    public void loadRoundedImage(ImageView imageView, String url,int radius) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(true);
        try {
            RoundedCorners transformation = new RoundedCorners(radius);
            Glide.with(imageView.getContext()).load(url)
                    .apply(options)
                    .transform(transformation)
                    .into(imageView);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public boolean isAppInstalled(Context context,String pkgName) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        boolean flag = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leaves flag false.
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (RuntimeException re) {
        }
        return flag;
    }

    /**
     * context must be non-null, since it is used before the try; a missing package or a failure to
     * start is silently ignored.
     */
    public void launchApp(Context context,String pkgName) {
        PackageManager manager = context.getPackageManager();
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            Intent intent = manager.getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        } catch (Exception e){
        }
    }

}
