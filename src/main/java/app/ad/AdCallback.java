package app.ad;

/**
 * 激励视频结果回调
 */
public abstract class AdCallback {
    /** @param success 是否获得奖励 */
    public void onResult(boolean success) {
    }

    /**
     * @param isReward      是否获得奖励
     * @param isShowSuccess 广告是否展示成功
     */
    public void onReward(boolean isReward, boolean isShowSuccess) {
    }
}
