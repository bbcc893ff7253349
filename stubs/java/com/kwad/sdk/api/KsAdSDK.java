// Stand-in for the Kuaishou ad SDK: entry point; init records the config, getLoadManager hands out the loader.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.BiConsumer;

public final class KsAdSDK {
    static final int ERROR_NO_POS_ID = 40004;
    static final int ERROR_NO_FILL = 40003;
    static final long SHOW_MILLIS = 3000;

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static volatile SdkConfig config;
    private static volatile boolean noFillForTest;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        Log.i("KsAdSDK", "init appId=" + (sdkConfig == null ? null : sdkConfig.appId));
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Test switch: while on, every load answers the error callback with a "no fill" error. */
    public static void setNoFillForTest(boolean noFill) {
        noFillForTest = noFill;
    }

    static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Answers a load on the main looper: the error callback for a missing position id or no fill, else fill. */
    static void answerLoad(KsScene scene, BiConsumer<Integer, String> onError, Runnable fill) {
        // Nothing is requested: the answer is posted at once, whereas the SDK fetches ads over the
        // network.
        if (scene == null || scene.posId <= 0) {
            post(() -> onError.accept(ERROR_NO_POS_ID, "posId is empty"), 0);
        } else if (noFillForTest) {
            post(() -> onError.accept(ERROR_NO_FILL, "no fill"), 0);
        } else {
            post(fill, 0);
        }
    }
}
