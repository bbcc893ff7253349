package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK本地存储(SharedPreferences).
 */
final public class AppPreferences {

    public volatile static AppPreferences instance;

    public Context context;

    /**
     * Double-checked lazy singleton. volatile makes the published instance visible to other
     * threads.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * 未初始化时通过反射取Application
     *
     * @return SharedPreferences，取不到Context时为null
     */
    public SharedPreferences getPrefs() {
        if (this.context == null) {
            // Without init, the context is taken from SdkSettings and kept.
            this.context = SdkSettings.getInstance().findAppContext();
        }
        if (this.context == null) {
            // With no context there is no store: reads give "" and writes are dropped.
            return null;
        }
        return this.context.getSharedPreferences("points_sdk_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
