/*
 * Forwards the playback events of a loaded TT reward ad to the RewardAdManager's current callback.
 * It reaches the manager, ad code and source tag through the TTRewardLoadListener that created it.
 * Close and video error drop the manager's ttAd so the next load requests a new ad, and displays
 * and video errors are also reported to AdEventReporter.
 */
package app.ad;

import app.ads.AdEventReporter;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTRewardInteractionListener
        implements TTRewardVideoAd.RewardAdInteractionListener {

    public final TTRewardLoadListener loadListener;

    public TTRewardInteractionListener(TTRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClose() {
        // The ad is cleared before the listener is notified and the callback is detached
        // afterwards, so a later showAd cannot replay a closed ad.
        RewardAdManager.setTtAd(loadListener.manager, null);
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onAdClose();
        }
        RewardAdManager.assignCallback(loadListener.manager, null);
    }

    @Override
    public void onAdShow() {
        // Each forwarding method re-reads the callback through the manager, so a callback swapped
        // in after loading still receives events.
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onAdShow();
        }
        AdEventReporter.getInstance().reportAdDisplay("1", loadListener.source,
                "4", loadListener.adCode);
    }

    @Override
    public void onAdVideoBarClick() {
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onAdClicked();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                               String rewardName, int errorCode, String errorMsg) {
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager)
                    .onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }
    }

    @Override
    public void onSkippedVideo() {
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onSkippedVideo();
        }
    }

    @Override
    public void onVideoComplete() {
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        // A video error drops the ad and reports code "300". The listener receives onVideoComplete
        // rather than an error, and the callback stays attached.
        RewardAdManager.setTtAd(loadListener.manager, null);
        AdEventReporter.getInstance().reportAdEventWithCode("1", loadListener.source,
                "4", loadListener.adCode, "300", "渲染失败");
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onVideoComplete();
        }
    }
}
