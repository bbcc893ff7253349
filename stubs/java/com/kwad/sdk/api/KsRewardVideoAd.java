// Stand-in for the Kuaishou ad SDK: a loaded reward video; showing it plays through to the reward and closes.
package com.kwad.sdk.api;

import android.app.Activity;

public final class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** True until the ad has been shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        // All callbacks fire at once here; the real SDK spreads them over playback.
        KsAdSDK.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onRewardVerify();
                l.onPageDismiss();
            }
        }, 0);
    }
}
