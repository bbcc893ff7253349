/*
 * Holds the SdkConfig and a cached OAID, persisting values through AppPreferences. The app id and
 * secret key come from the config when one is set; otherwise they come from the copies setConfig
 * saved earlier. The debug and online flags have no saved copy and read false without a config.
 * The class also provides a file-signature check, used before APKs are parsed, and a reflective
 * lookup of the current Application.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import lib.points.sdk.api.model.SdkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * SDK基础工具类.
 */
final public class SdkSettings {

    public volatile static SdkSettings instance;

    public SdkConfig config;

    /**
     * Cached OAID; getOaid refills it from AppPreferences when it is empty.
     */
    public String oaid;

    /**
     * Compared against a file's first four bytes in isZipFile, as is zipEndHeader.
     */
    public byte[] zipLocalHeader = new byte[]{0x50, 0x4B, 0x03, 0x04};

    public byte[] zipEndHeader = new byte[]{0x50, 0x4B, 0x05, 0x06};

    public static SdkSettings getInstance() {
        if (instance == null) {
            synchronized (SdkSettings.class) {
                if (instance == null) {
                    instance = new SdkSettings();
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        if (this.config != null) {
            return this.config.getAppId();
        }
        // With no config set, falls back to the value setConfig stored under "app_id".
        return AppPreferences.getInstance().getString("app_id");
    }

    public void init(Application app) {
    }

    public void saveImei(String imei) {
        AppPreferences.getInstance().putString("imei", imei);
    }

    public void saveOaid(String oaid) {
        this.oaid = oaid;
        AppPreferences.getInstance().putString("oaid", oaid);
    }

    public String getOaid() {
        // An empty cache triggers a preferences read; saveOaid updates both the cache and the
        // stored value.
        if (TextUtils.isEmpty(this.oaid)) {
            this.oaid = AppPreferences.getInstance().getString("oaid");
        }
        return this.oaid;
    }

    public String getSecretKey() {
        if (this.config != null) {
            return this.config.getSecretKey();
        }
        return AppPreferences.getInstance().getString("secret_key");
    }

    public boolean isDebugMode() {
        if (this.config != null) {
            return this.config.isDebug();
        }
        return false;
    }

    public boolean isOnline() {
        if (this.config != null) {
            return this.config.isOnline();
        }
        return false;
    }

    public boolean isZipFile(File apkFile) {
        if (apkFile == null) {
            return false;
        } else if (apkFile.isDirectory()) {
            return false;
        } else {
            boolean result = false;
            InputStream in = null;
            try {
                in = new FileInputStream(apkFile);
                byte[] pre4Chars = new byte[4];
                int i = in.read(pre4Chars, 0, 4);
                // A read that returns fewer than four bytes, such as one on a file shorter than
                // four bytes, gives false. Only a match with one of the two signatures gives true.
                result = (i == 4) && (Arrays.equals(zipLocalHeader, pre4Chars) || Arrays.equals(zipEndHeader, pre4Chars));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
            return result;
        }
    }

    /**
     * 获取AppContext
     *
     * @return Context
     */
    public Context findAppContext() {
        //通过反射获取Application Context,需要Application 环境
        try {
            // Uses reflection on ActivityThread.currentActivityThread().getApplication(); any
            // failure, including a missing class or method, returns null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at = activityThread.getMethod("currentActivityThread").invoke(activityThread);
            return (Context) at.getClass().getMethod("getApplication").invoke(at);
        } catch (Exception e) {
            return null;
        }
    }

    public void setConfig(SdkConfig aConfig) {
        // aConfig must be non-null, since its getters are called at once; the app id and secret
        // key are saved so the getters can fall back to them when no config is set.
        this.config = aConfig;
        AppPreferences.getInstance().putString("app_id", aConfig.getAppId());
        AppPreferences.getInstance().putString("secret_key", aConfig.getSecretKey());
    }
}
