/*
 * Defines callbacks for feed and banner requests, with one loaded callback per ad SDK carrying
 * that SDK's ad objects, while failures arrive through the inherited onError. AdManager's feed
 * loader calls onKuaishouFeedLoaded with the whole non-empty list, otherwise onError.
 */
package ad.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public interface FeedAdListener extends AdErrorListener {
    /**
     * 广点通信息流广告加载成功回调
     * @param ad
     */
    void onTencentFeedLoaded(NativeExpressADView ad);

    /**
     * 头条信息流广告加载成功回调
     * @param ad
     */
    void onTouTiaoFeedLoaded(List<TTNativeExpressAd> ad);

    /**
     * 快手信息流广告加载成功回调
     * @param ad
     */
    void onKuaishouFeedLoaded(List<KsFeedAd> ad);

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广点通横幅广告加载成功回调
     */
    void onTencentBannerLoaded(UnifiedBannerView ad);

}
