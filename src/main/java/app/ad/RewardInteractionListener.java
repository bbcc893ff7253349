/*
 * Forwards playback events of the first reward video ad to the manager's rewardListener, reading
 * it afresh at each callback. It reports display and render failures to AdEventReporter under kind
 * "4". The manager, tag and code id come from the RewardLoadListener that created it. On close or
 * video error it clears rewardVideoAd, so a later listener-less preload is not skipped.
 */
package app.ad;

import app.ads.AdEventReporter;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardLoadListener loadListener;
    public RewardInteractionListener(RewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }
    @Override
    public void onAdShow() {
        if (AdManager2.getRewardListener(loadListener.adManager) != null) AdManager2.getRewardListener(loadListener.adManager).onAdShow();
        AdEventReporter.getInstance().reportAdDisplay("1", loadListener.tag, "4", loadListener.codeId);
    }
    @Override
    public void onAdVideoBarClick() {}
    @Override
    public void onAdClose() {
        // Cleared before notifying, so a preload started inside the listener's onAdClose finds no
        // stored ad and goes ahead.
        AdManager2.setRewardVideoAd(loadListener.adManager, null);
        if (AdManager2.getRewardListener(loadListener.adManager) != null) AdManager2.getRewardListener(loadListener.adManager).onAdClose();
    }
    @Override
    public void onVideoComplete() {
        if (AdManager2.getRewardListener(loadListener.adManager) != null) AdManager2.getRewardListener(loadListener.adManager).onVideoComplete();
    }
    @Override
    public void onVideoError() {
        AdManager2.setRewardVideoAd(loadListener.adManager, null);
        AdEventReporter.getInstance().reportAdEventWithCode("1", loadListener.tag, "4", loadListener.codeId, "300", "渲染失败");
        // A failed video is still reported to the listener as completed.
        if (AdManager2.getRewardListener(loadListener.adManager) != null) AdManager2.getRewardListener(loadListener.adManager).onVideoComplete();
    }
    /**
     * errorCode and errorMsg are dropped; only the verify flag, amount and name are forwarded.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        if (AdManager2.getRewardListener(loadListener.adManager) != null) AdManager2.getRewardListener(loadListener.adManager).onRewardVerify(rewardVerify, rewardAmount, rewardName);
    }
    @Override
    public void onSkippedVideo() {
        if (AdManager2.getRewardListener(loadListener.adManager) != null) AdManager2.getRewardListener(loadListener.adManager).onSkippedVideo();
    }
}
