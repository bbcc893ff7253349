// Stand-in for the Tencent GDT ad SDK: an interstitial; show opens and exposes it, and it closes after a short delay; like the SDK, an ad that has been shown answers a later show with error 4015.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public final class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = GDTADManager.loadError(posId);
        GDTADManager.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
                listener.onRenderSuccess();
            }
        }, 0);
    }

    public void show(Activity activity) {
        if (shown) {
            GDTADManager.post(() -> listener.onNoAD(new AdError(4015, "ad has been shown, load it again")), 0);
            return;
        }
        shown = true;
        GDTADManager.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        }, 0);
        // Closes itself after SHOW_MILLIS; the real ad waits for the user to close it.
        GDTADManager.post(listener::onADClosed, GDTADManager.SHOW_MILLIS);
    }
}
