// Stand-in for the Pangle (ByteDance) ad SDK: entry point; init records the config and answers the init callback later on the main looper, as the SDK does.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.function.BiConsumer;

public final class TTAdSdk {
    static final String TAG = "TTAdSdk";
    static final int ERROR_NO_CODE_ID = 40006;
    static final int ERROR_NO_FILL = 20001;
    static final long SHOW_MILLIS = 3000;

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;
    private static volatile boolean noFillForTest;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        Log.i(TAG, "init appId=" + (adConfig == null ? null : adConfig.appId));
        if (callback != null) {
            // Always reports success, with nothing set up; the SDK can call fail.
            post(callback::success, 0);
        }
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Test switch: while on, every load answers the error callback with a "no fill" error. */
    public static void setNoFillForTest(boolean noFill) {
        noFillForTest = noFill;
    }

    static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Answers a load on the main looper: the error callback for an empty code id or no fill, else fill. */
    static void answerLoad(AdSlot slot, BiConsumer<Integer, String> onError, Runnable fill) {
        if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            post(() -> onError.accept(ERROR_NO_CODE_ID, "code id is empty"), 0);
        } else if (noFillForTest) {
            post(() -> onError.accept(ERROR_NO_FILL, "no fill"), 0);
        } else {
            // Any other load fills at once with no network request, unlike the SDK.
            post(fill, 0);
        }
    }

    /** Runs the task once, the first time the view is attached to a window (when the ad is on screen). */
    static void onFirstShow(View view, Runnable task) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(task, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
