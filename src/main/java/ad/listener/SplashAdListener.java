package ad.listener;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * The Kuaishou overload can receive a null ad, because AdManager forwards the SDK result without a
 * check. posid repeats the placement id of the current request.
 */
public interface SplashAdListener extends AdErrorListener {
    /**
     * 头条开屏广告加载成功回调
     * @param ad
     */
    void onSuccess(TTSplashAd ad);

    /**
     * 快手开屏广告加载成功回调
     * @param ad
     * @param posid
     */
    void onSuccess(KsSplashScreenAd ad,String posid);

    /**
     * 广点通开屏广告加载成功回调
     * @param ad
     */
    void onSuccess(SplashAD ad);
    /**
     * 倒计时结束
     */
    void onTimeOut();

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告展示
     */
    void onShow();

    /**
     * 广告关闭
     */
    void onClose();
}
