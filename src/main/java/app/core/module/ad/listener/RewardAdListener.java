package app.core.module.ad.listener;

import app.ad.callback.AdListener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频页面的回调：由各平台广告管理器的 {@link AdListener} 回调转换而来
 */
public interface RewardAdListener extends AdListener {
    void onFullScreenVideoLoaded(TTFullScreenVideoAd fullScreenVideoAd);

    void onRewardVideoLoaded(TTRewardVideoAd rewardAd);

    /** 视频已播放完 */
    void onAdStart();

    /** 广告加载完成，可以展示 */
    void onAdReady();

    void onAdFailed(boolean noRewards, int ecpm, String rewardName);

    void onAdRewarded();

    @Override
    default void onVideoCached() {
        // Shared AdListener stages map onto page events: cached becomes ready and completed
        // becomes start.
        onAdReady();
    }

    @Override
    default void onVideoComplete() {
        onAdStart();
    }

    @Override
    default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // A failed verification calls onAdFailed with noRewards true and passes rewardAmount in
        // the ecpm slot.
        if (rewardVerify) {
            onAdRewarded();
        } else {
            onAdFailed(true, rewardAmount, rewardName);
        }
    }
}
