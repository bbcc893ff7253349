/*
 * Defines callbacks for interstitial ads: one loaded callback per SDK ad type, plus click, show
 * and close events and the inherited onError. In AdManager three different SDK events (close, skip
 * and page dismiss) each map to onClose.
 */
package ad.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public interface InterstitialAdListener extends AdErrorListener{
    /**
     * 头条插屏广告加载成功回调
     * @param ad
     */
    void onTouTiaoLoaded(TTNativeExpressAd ad);

    /**
     * 快手插屏广告加载成功回调
     * @param ad
     */
    void onKuaishouLoaded(KsInterstitialAd ad);

    /**
     * 广点通插屏广告加载成功回调
     * @param ad
     */
    void onTencentLoaded(UnifiedInterstitialAD ad);

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广告展示
     */
    void onShow();
}
