package app.ad.callback;

/**
 * 激励视频 / 全屏视频广告回调（穿山甲、广点通、快手共用）
 */
public interface AdListener {
    default void onAdLoaded() {}

    default void onVideoCached() {}

    default void onAdShow() {}

    default void onAdClicked() {}

    default void onAdClose() {}

    default void onVideoComplete() {}

    default void onSkippedVideo() {}

    default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {}

    /**
     * Only onAdError must be implemented. Every other stage defaults to doing nothing.
     */
    void onAdError(int code, String message);
}
