package app.core.common.ad.listener;

import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 开屏广告回调（穿山甲、快手）
 */
public interface SplashAdListener {
    /**
     * Only onAdError is required. The other splash events default to no action.
     */
    void onAdError(int code, String message);

    default void onSplashScreenAdLoad(String id, KsSplashScreenAd ad) {}

    default void onAdShow() {}

    default void onAdClick() {}

    default void onAdSkip() {}

    default void onAdTimeOver() {}
}
