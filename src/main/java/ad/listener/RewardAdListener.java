package ad.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Used for both reward and full-screen video, and AdManager holds a single instance for the two.
 * In onLoadError, adName receives an AdConfig ad type code, and code 0 marks a failure found
 * locally. For full-screen video a skip is reported as onRewardVerify.
 */
public interface RewardAdListener extends AdErrorListener {

    /**
     * 广告正在加载
     */
    void onLoading();

    /**
     * 视频播放完成
     */
    void onVideoComplete();

    /**
     * 头条激励视频广告加载成功回调
     *
     * @param ad
     */
    void onTouTiaoRewardLoaded(TTRewardVideoAd ad);

    /**
     * 头条全屏视频广告加载成功回调
     *
     * @param ad
     */
    void onTouTiaoFullScreenLoaded(TTFullScreenVideoAd ad);

    /**
     * 快手全屏视频广告加载成功回调
     *
     * @param ad
     */
    void onKuaishouFullScreenLoaded(KsFullScreenVideoAd ad);

    /**
     * 广点通激励视频广告加载成功回调
     *
     * @param ad
     */
    void onTencentRewardLoaded(RewardVideoAD ad);

    /**
     * 快手激励视频广告回调
     *
     * @param ad
     */
    void onKuaishouRewardLoaded(KsRewardVideoAd ad);

    /**
     * 广告加载失败
     *
     * @param adName
     * @param errorCode
     * @param errorMsg
     */
    void onLoadError(String adName, int errorCode, String errorMsg);

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广告完播验证
     */
    void onRewardVerify();

    /**
     * 广告展示
     */
    void onShow();
}
