// Stand-in for the Kuaishou ad SDK: a loaded full-screen video; showing it plays through and closes.
package com.kwad.sdk.api;

import android.app.Activity;

public final class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** True until the ad has been shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        // No page opens; start, end and dismiss arrive together.
        KsAdSDK.post(() -> {
            FullScreenVideoAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        }, 0);
    }
}
