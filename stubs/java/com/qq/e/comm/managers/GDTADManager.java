// Stand-in for the Tencent GDT ad SDK: entry point; initWith records the app id. Also holds the stand-ins' shared plumbing.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public final class GDTADManager {
    /** How long a splash or interstitial stays on screen before it closes by itself. */
    public static final long SHOW_MILLIS = 3000;

    private static final GDTADManager INSTANCE = new GDTADManager();
    private static volatile boolean noFillForTest;

    private volatile Context context;
    private volatile String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        Log.i("GDTADManager", "initWith appId=" + appId);
        return true;
    }

    /** Test switch: while on, every load answers the error callback with a "no fill" error. */
    public static void setNoFillForTest(boolean noFill) {
        noFillForTest = noFill;
    }

    /** Stand-in plumbing: the error a load of this position answers with (decided when the load is asked for), or null when it fills. */
    public static AdError loadError(String posId) {
        if (posId == null || posId.isEmpty()) {
            return new AdError(4003, "posId is empty");
        }
        if (noFillForTest) {
            return new AdError(5004, "no fill");
        }
        return null;
    }

    /** Stand-in plumbing: runs the task on the main looper after the delay. */
    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
