// Stand-in for Umeng crash reporting: custom logs are logged and kept in memory (CUSTOM_LOGS) instead of being sent.
package com.umeng.umcrash;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UMCrash {
    /** Custom logs recorded so far, as "type: content". */
    public static final List<String> CUSTOM_LOGS = new CopyOnWriteArrayList<>();

    private UMCrash() {
    }

    public static void generateCustomLog(String content, String type) {
        String log = type + ": " + content;
        CUSTOM_LOGS.add(log);
        Log.i("UMCrash", "custom log " + log);
    }
}
