package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.utils.ScreenUtils;

import ad.config.AdConfig;
import ad.listener.FeedAdListener;
import ad.listener.InterstitialAdListener;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;
import app.cache.AppInfoManager;
import app.manager.AppLifecycleTracker;

import java.util.List;
import java.util.Map;

/**
 * 广点通
 */
public class AdManager3 {

    /**
     * Held in a volatile field so the double-checked locking in getInstance never hands out a
     * partly built instance.
     */
    private volatile static AdManager3 instance = null;

    /**
     * One ad and one listener per format. A later load call replaces the listener, so an earlier
     * caller stops getting that ad's events.
     */
    private InterstitialAdListener interstitialCallback;
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Separates an interstitial that is still loading from one that is ready. Only onADReceive
     * sets it to true.
     */
    private boolean interstitialLoaded;
    private SplashAdListener splashCallback;
    private SplashAD splashAd;
    private RewardAdListener rewardCallback;
    private RewardVideoAD rewardAd;
    private boolean rewardLoaded;

    public static AdManager3 getInstance() {
        if (instance == null) {
            synchronized (AdManager3.class) {
                if (instance == null) instance = new AdManager3();
            }
        }
        return instance;
    }

    /**
     * Null before loadSplash, and again after the splash is dismissed or fails.
     */
    public SplashAD getSplashAd() {
        return splashAd;
    }

    /**
     * 初始化广告SDK
     */
    public void init(Context context) {
        // Without an app id the SDK is never initialised. Each load method then reports the
        // unknown-appid error instead of calling the SDK.
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            return;
        }
        GlobalSetting.setChannel(999);
        GDTADManager.getInstance().initWith(context, AdConfig.gdtAppId);
    }

    /**
     * 加载Banner广告
     * @param activity Activity
     * @param adId 广告位ID
     * @param callback 回调
     */
    public void loadBanner(final Activity activity, String adId, final FeedAdListener callback) {
        // The checks run in order: app id, ad id, then activity. The first one that fails reports
        // code 0 with a localized message and stops the load.
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }
        // Each call gets its own loader, so two banners never share a view or a listener.
        new BannerLoader().load(activity, adId, callback);
    }

    /**
     * Banner广告加载辅助类
     */
    public class BannerLoader {
        private FeedAdListener callback;
        private UnifiedBannerView bannerView;

        public void load(Activity activity, String adId, FeedAdListener callback) {
            this.callback = callback;
            // The view is handed to the caller only in onADReceive, after the SDK has filled it.
            bannerView = new UnifiedBannerView(activity, adId, new UnifiedBannerADListener() {
                @Override
                public void onADReceive() {
                    if (BannerLoader.this.callback != null) {
                        BannerLoader.this.callback.onTencentBannerLoaded(bannerView);
                    }
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                    if (BannerLoader.this.callback != null) {
                        BannerLoader.this.callback.onClose();
                    }
                    // The reference is dropped once the banner closes. The loader holds nothing
                    // after close or failure.
                    bannerView = null;
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    if (BannerLoader.this.callback != null) {
                        BannerLoader.this.callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                    bannerView = null;
                }
            });

            // Loading starts only after the listener is attached, so no callback can be missed.
            bannerView.loadAD();
        }
    }

    /**
     * 加载插屏广告
     * @param activity Activity
     * @param adId 广告位ID
     * @param callback 回调
     */
    public void loadInterstitial(final Activity activity, final String adId, InterstitialAdListener callback) {
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }

        // The listener is replaced before the reuse check. A caller arriving during an in-flight
        // load receives that load's result.
        this.interstitialCallback = callback;

        // 已加载好、未展示的广告可以重复使用；加载中的广告加载好后回调
        if (interstitialAd != null) {
            // If the ad is still loading, nothing is sent now. onADReceive later delivers it to
            // the newest listener.
            if (interstitialCallback != null && interstitialLoaded) {
                interstitialCallback.onTencentLoaded(interstitialAd);
            }
            return;
        }

        // Reset before a new ad is created, so the reuse check never treats a fresh load as ready.
        interstitialLoaded = false;
        interstitialAd = new UnifiedInterstitialAD(activity, adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdEventReporter.getInstance().reportAdRequest(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.interstitialAdType,
                        adId);
                // The flag is set before the listener runs, so a load call made from inside
                // onTencentLoaded reuses this ad.
                interstitialLoaded = true;
                if (interstitialCallback != null) {
                    interstitialCallback.onTencentLoaded(interstitialAd);
                }
            }

            @Override
            public void onADExposure() {
                AdEventReporter.getInstance().reportAdDisplay(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.interstitialAdType,
                        adId);
                if (interstitialCallback != null) {
                    interstitialCallback.onShow();
                }
            }

            @Override
            public void onADClicked() {
                if (interstitialCallback != null) {
                    interstitialCallback.onClick();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADClosed() {
                if (interstitialCallback != null) {
                    interstitialCallback.onClose();
                }
                // Dropping the ad after close forces a fresh load next time. interstitialLoaded
                // stays true here, but the next load resets it before creating the ad.
                interstitialAd = null;
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                AdEventReporter.getInstance().reportAdEventWithCode(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.interstitialAdType,
                        adId,
                        adError.getErrorCode() + "",
                        adError.getErrorMsg());
                if (interstitialCallback != null) {
                    interstitialCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // A failed ad is dropped so the next call retries instead of waiting on it.
                interstitialAd = null;
            }
        });

        interstitialAd.loadAD(); // 加载广告
    }

    /**
     * 在当前页面显示插屏广告
     * @param adId 广告位ID
     * @param callback 回调
     */
    public void loadInterstitialOnTop(final String adId, InterstitialAdListener callback) {
        // The current activity may be null or finishing. loadInterstitial then reports the context
        // error.
        loadInterstitial(AppLifecycleTracker.getInstance().getCurrentActivity(), adId, callback);
    }

    /**
     * 加载激励视频广告
     * @param adId 广告位ID
     * @param callback 回调
     */
    public void loadRewardVideo(final String adId, RewardAdListener callback) {
        // There is no activity check, because the reward ad is built on the application context.
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (callback != null) {
                callback.onLoadError(AdConfig.rewardAdType, 0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (callback != null) {
                callback.onLoadError(AdConfig.rewardAdType, 0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        rewardCallback = callback;

        // 已加载过的广告可以重复使用；加载中的广告加载好后回调
        if (rewardAd != null && !rewardAd.hasShown()) {
            // A shown reward ad is never reused. Once hasShown() is true, a new ad replaces it.
            if (rewardCallback != null && rewardLoaded) rewardCallback.onTencentRewardLoaded(rewardAd);
            return;
        }

        // onLoading fires only when a new request actually starts, not when an ad is reused.
        if (rewardCallback != null) rewardCallback.onLoading();
        rewardLoaded = false;
        rewardAd = new RewardVideoAD(MoiveApplication.getInstance().getContext(), adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {
                AdEventReporter.getInstance().reportAdRequest(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.rewardAdType,
                        adId);
                // Readiness is signalled on onVideoCached, not onADLoad, so callers get the ad
                // only once its video can play.
                rewardLoaded = true;
                // The ad can already be null if clearRewardVideo ran before the video finished
                // caching.
                if (rewardAd != null) {
                    if (rewardCallback != null) rewardCallback.onTencentRewardLoaded(rewardAd);
                } else {
                    if (rewardCallback != null) {
                        rewardCallback.onLoadError(AdConfig.rewardAdType, 0, "ad is null");
                    }
                }
            }

            @Override
            public void onADShow() {
                AdEventReporter.getInstance().reportAdDisplay(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.rewardAdType,
                        adId);
                if (rewardCallback != null) rewardCallback.onShow();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (rewardCallback != null) rewardCallback.onRewardVerify();
            }

            @Override
            public void onADClick() {
                if (rewardCallback != null) rewardCallback.onClick();
            }

            @Override
            public void onVideoComplete() {
                if (rewardCallback != null) rewardCallback.onVideoComplete();
            }

            @Override
            public void onADClose() {
                // Closing ends this ad's life: the ad and its listener are both dropped, so the
                // next load builds a new one.
                rewardAd = null;
                if (rewardCallback != null) rewardCallback.onClose();
                rewardCallback = null;
            }

            @Override
            public void onError(AdError adError) {
                AdEventReporter.getInstance().reportAdEventWithCode(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.rewardAdType,
                        adId,
                        adError.getErrorCode() + "",
                        adError.getErrorMsg());
                // The error goes to the event report and also to handleErrorCode, before the
                // listener hears of it.
                AdEventReporter.getInstance().handleErrorCode(
                        MoiveApplication.getInstance().getContext(),
                        adId,
                        adError.getErrorCode(),
                        adError.getErrorMsg(),
                        "0");
                if (rewardCallback != null) {
                    rewardCallback.onLoadError(AdConfig.rewardAdType, adError.getErrorCode(), adError.getErrorMsg());
                }
                // Cleared last, so the listener still receives onLoadError first.
                clearRewardVideo();
            }
        });

        rewardAd.loadAD(); // 加载广告
    }

    /**
     * 加载并显示开屏广告
     * @param adId 广告位ID
     * @param containerView 广告容器
     * @param callback 回调
     */
    public void loadSplash(String adId, ViewGroup containerView, SplashAdListener callback) {
        // There is no activity check, because the splash is built on the application context.
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        this.splashCallback = callback;

        // 已加载过的开屏广告：有回调则回调，否则显示到容器上
        if (splashAd != null) {
            // For an existing splash, a listener takes the ad itself. With no listener, the ad is
            // shown in the container. With neither, nothing happens.
            if (splashCallback != null) {
                splashCallback.onSuccess(splashAd);
            } else {
                if (containerView != null) splashAd.showAd(containerView);
            }
            return;
        }

        splashAd = new SplashAD(MoiveApplication.getInstance().getContext(), adId, new SplashADListener() {
            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                if (splashCallback != null) splashCallback.onClick();
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {
                AdEventReporter.getInstance().reportAdDisplay(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.splashAdType,
                        adId);
                if (splashCallback != null) splashCallback.onShow();
            }

            @Override
            public void onADDismissed() {
                // The listener hears onClose before clearSplash drops both the ad and the
                // listener.
                if (splashCallback != null) splashCallback.onClose();
                clearSplash();
            }

            @Override
            public void onNoAD(AdError adError) {
                AdEventReporter.getInstance().reportAdEventWithCode(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.splashAdType,
                        adId,
                        adError.getErrorCode() + "",
                        adError.getErrorMsg());
                if (splashCallback != null) {
                    splashCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                clearSplash();
            }

            @Override
            public void onADLoaded(long expireTime) {
                // A request is counted on load. The display is counted separately on exposure.
                AdEventReporter.getInstance().reportAdRequest(
                        AdConfig.gdtAdSource,
                        "0",
                        AdConfig.splashAdType,
                        adId);
            }
        });

        // With a container the ad is fetched and shown at once. Without one it only preloads. A
        // later call with a container and no listener then shows it.
        if (containerView != null) {
            splashAd.fetchAndShowIn(containerView); // 拉取广告并显示到容器上
        } else {
            splashAd.preLoad(); // 预加载开屏广告数据
        }
    }

    /**
     * 加载信息流广告
     * @param activity Activity
     * @param adId 广告位ID
     * @param maxCount 一次拉取的广告个数
     * @param adWidth 广告宽度（dp）
     * @param callback 回调
     */
    public void loadNativeExpress(final Activity activity, String adId, final int maxCount, final float adWidth, final FeedAdListener callback) {
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }
        // Each call gets its own loader, so several feed slots can load at the same time.
        new NativeExpressLoader().load(activity, adId, maxCount, adWidth, callback);
    }

    /**
     * 信息流广告加载辅助类（Express模式）
     */
    public class NativeExpressLoader {
        private FeedAdListener callback;
        private NativeExpressAD nativeAd;

        public void load(final Activity activity, String adId, int maxCount, float adWidth, FeedAdListener callback) {
            // 宽度由dp换算，高度自适应
            this.callback = callback;
            // The width is in dp and converted to px here; the height is left to the SDK. For
            // example, 300f dp on a density-2 screen gives 600 px.
            nativeAd = new NativeExpressAD(activity,
                    new ADSize(ScreenUtils.getInstance().dpToPx(adWidth), ADSize.AUTO_HEIGHT),
                    adId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first returned view is rendered, even when maxCount asked for more.
                    // An empty or null list reports the unknown-ad error.
                    if (list != null && list.size() > 0) {
                        // 一般用第一个返回的View即可
                        list.get(0).render();
                    } else {
                        if (NativeExpressLoader.this.callback != null) {
                            NativeExpressLoader.this.callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());
                        }
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    if (NativeExpressLoader.this.callback != null) {
                        NativeExpressLoader.this.callback.onTencentFeedLoaded(nativeExpressADView);
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    if (NativeExpressLoader.this.callback != null) {
                        NativeExpressLoader.this.callback.onError(0, "render fail");
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    if (NativeExpressLoader.this.callback != null) {
                        NativeExpressLoader.this.callback.onClose();
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView
                                                        nativeExpressADView) {

                }

                @Override
                public void onNoAD(AdError adError) {
                    if (NativeExpressLoader.this.callback != null) {
                        NativeExpressLoader.this.callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                    // Only a failed load drops nativeAd. After a successful load it stays
                    // referenced by this loader.
                    nativeAd = null;
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            // Video settings must be applied before loadAD: autoplay on Wi-Fi only, and muted.
            nativeAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .build());
            nativeAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);

            // 拉取广告，成功调用后，在回调中进行渲染
            nativeAd.loadAD(maxCount);
        }
    }

    /**
     * 清除激励视频相关
     */
    public void clearRewardVideo() {
        // rewardLoaded is not reset here. The next load resets it before creating an ad.
        rewardAd = null;
        rewardCallback = null;
    }

    /**
     * 清除开屏相关
     */
    public void clearSplash() {
        splashAd = null;
        splashCallback = null;
    }

    /**
     * Lets a later caller take over the events of a pending splash. Passing null silences them.
     */
    public void setSplashCallback(SplashAdListener splashCallback) {
        this.splashCallback = splashCallback;
    }
}
