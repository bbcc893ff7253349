// Stand-in for the Tencent GDT ad SDK: a splash ad; showing puts a blank view in the container and dismisses it after a short delay.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public final class SplashAD {
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void preLoad() {
        load(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        load(container);
    }

    public void showAd(ViewGroup container) {
        GDTADManager.post(() -> show(container), 0);
    }

    private void load(ViewGroup showIn) {
        AdError error = GDTADManager.loadError(posId);
        GDTADManager.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
            if (showIn != null) {
                show(showIn);
            }
        }, 0);
    }

    private void show(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.addView(new FrameLayout(context));
        }
        listener.onADPresent();
        listener.onADExposure();
        // No onADTick countdown here; the real splash reports ticks before it is dismissed.
        GDTADManager.post(listener::onADDismissed, GDTADManager.SHOW_MILLIS);
    }
}
