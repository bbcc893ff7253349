package app.core.common.ad.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲模板广告回调
 */
public interface ExpressAdCallback {
    void onError(int code, String message);

    /**
     * Callers treat onError and onAdsLoaded each as the end of one load.
     */
    void onAdsLoaded(List<TTNativeExpressAd> ads);
}
