package app.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTRewardInteractionListener
        implements TTRewardVideoAd.RewardAdInteractionListener {

    public final TTRewardLoadListener loadListener;

    public TTRewardInteractionListener(TTRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClose() {
        RewardAdManager.setTtAd(loadListener.manager, null);
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onAdClose();
        }
        RewardAdManager.assignCallback(loadListener.manager, null);
    }

    @Override
    public void onAdShow() {
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onAdShow();
        }
        AdStatReporter.getInstance().reportShown("1", loadListener.source,
                "4", loadListener.adCode);
    }

    @Override
    public void onAdVideoBarClick() {
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onAdClick();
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
        RewardAdManager.setTtAd(loadListener.manager, null);
        AdStatReporter.getInstance().reportPlayFailed("1", loadListener.source,
                "4", loadListener.adCode, "300", "渲染失败");
        if (RewardAdManager.getCallback(loadListener.manager) != null) {
            RewardAdManager.getCallback(loadListener.manager).onVideoComplete();
        }
    }
}
