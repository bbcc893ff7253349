package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.lolm.MoiveApplication;

public class PrefsStore {
    public static volatile PrefsStore instance;

    public static PrefsStore getInstance() {
        synchronized (PrefsStore.class) {
            if (instance == null) {
                instance = new PrefsStore();
            }
            return instance;
        }
    }

    public final SharedPreferences getPrefs() {
        // Needs MoiveApplication.onCreate to have run, since getInstance returns the instance set
        // there.
        return MoiveApplication.getInstance().getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as empty. apply writes asynchronously.
        return getPrefs().getString(key, "");
    }

    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
