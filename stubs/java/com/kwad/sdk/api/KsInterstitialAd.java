// Stand-in for the Kuaishou ad SDK: a loaded interstitial; showing it reports onAdShow, then closes after a short delay.
package com.kwad.sdk.api;

import android.app.Activity;

public final class KsInterstitialAd {
    private AdInteractionListener listener;
    private boolean shown;

    KsInterstitialAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, 0);
        // No interstitial is shown; onAdClosed comes by itself after SHOW_MILLIS.
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        }, KsAdSDK.SHOW_MILLIS);
    }
}
