// Stand-in for the Pangle (ByteDance) ad SDK: a loaded reward video; showing it plays through to the reward and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        TTAdSdk.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoComplete();
                // The reward is always verified with the slot's values; the SDK can report
                // failure.
                l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                l.onAdClose();
            }
        }, 0);
    }
}
