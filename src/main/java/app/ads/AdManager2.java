/*
 * Loads splash, reward video, full-screen video, interstitial, banner and feed ads through one ad
 * SDK loader that is created lazily and shared by all of them. Each public load method first
 * checks that AdConfig.ttAppId and the code id are non-empty, and otherwise reports a localized
 * error with code 0 to the caller. It then builds an AdSlot and requests the ad asynchronously.
 * Splash, reward, full-screen and native interstitial ads share fields that hold one loaded ad and
 * one listener. A result that arrives while a listener is set goes straight to that listener; a
 * result that arrives with no listener is parked in the field, and the next load call returns it
 * at once. Banner, interaction and feed requests go through a new inner loader object per call and
 * keep no shared state.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ad.config.AdConfig;
import ad.listener.FeedAdListener;
import ad.listener.InterstitialAdListener;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;
import app.cache.AppInfoManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

/**
 * Only instance is volatile, and no other field is locked. The SDK callbacks below read the
 * listener fields at the moment they fire, so a new load call that replaces a listener redirects
 * the callbacks of a request that is still in flight.
 */
public final class AdManager2 {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile AdManager2 instance;
    /**
     * Set by initSdk. getAdManager calls initSdk while this is still null.
     */
    public TTAdManager adManager;
    /**
     * Created once from the manager on first use and reused for every request.
     */
    public TTAdNative adNative;
    /**
     * Holds a splash ad only when it finished loading while splashCallback was null. The next
     * loadSplashAd returns it, and clearSplashCache resets it.
     */
    public TTSplashAd splashAd;
    /**
     * Holds a reward ad that loaded with no listener set. It is handed out by the next
     * loadRewardVideoAd and nulled on close, on a load error or on a playback error.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Holds a full-screen ad that loaded with no listener set. It stays until clearFullScreenCache
     * runs.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Holds an interstitial that loaded while no listener was set. The next
     * loadNativeInteractionAd renders it instead of requesting again. It is nulled on dismiss, on
     * render failure or on a load error.
     */
    public TTNativeExpressAd nativeExpressAd;
    /**
     * The listener that splash SDK callbacks report to. loadSplashAd and setSplashCallback replace
     * it, and it is cleared together with the cached splash ad.
     */
    public SplashAdListener splashCallback;
    /**
     * Shared by the reward flow and the full-screen flow. Starting one while the other is pending
     * makes both report to the newest listener, and clearing either flow nulls it for both.
     */
    public RewardAdListener videoCallback;
    /**
     * Replaced by each loadNativeInteractionAd that passes validation. The interstitial callbacks
     * read it when they fire.
     */
    public InterstitialAdListener nativeExpressCallback;

    /**
     * The unsynchronized first check keeps the common path lock-free. The second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static AdManager2 getInstance() {
        if (instance == null) {
            synchronized (AdManager2.class) {
                if (instance == null) {
                    instance = new AdManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Lets a caller attach or swap the listener for a splash request already in flight, because
     * the splash callbacks read this field only when they run.
     */
    public void setSplashCallback(SplashAdListener callback) {
        splashCallback = callback;
    }

    /**
     * Initializes the SDK lazily with the context from MoiveApplication. It can still return null
     * when AdConfig.ttAppId is empty, because initSdk then returns without setting the field.
     */
    public TTAdManager getAdManager() {
        if (adManager == null) {
            initSdk(MoiveApplication.getInstance().getContext());
        }
        return adManager;
    }

    /**
     * Always goes through obtainAdNative with the context from MoiveApplication, so every request
     * in this class shares one cached loader.
     */
    public TTAdNative getAdNative() {
        return obtainAdNative(MoiveApplication.getInstance().getContext());
    }

    /**
     * Creates the loader only once. A later call with a different context still gets the loader
     * built from the first context.
     */
    public TTAdNative obtainAdNative(Context aContext) {
        if (adNative == null) {
            this.adNative = getAdManager().createAdNative(aContext);
        }
        return adNative;
    }

    /**
     * Returns the parked splash ad, or null when none is waiting.
     */
    public TTSplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * Registers the SDK and sets adManager. With an empty app id it does nothing, which leaves
     * adManager null and makes getAdManager try again on the next call.
     */
    public void initSdk(Context aContext) {
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            return;
        }
        //执行SDK注册(AppID,Context)
        TTAdSdk.init(aContext, new TTAdConfig.Builder()
                .appId(AdConfig.ttAppId)
                .useTextureView(false) //不使用TextureView控件播放视频
                .appName(AdConfig.appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //关闭调试日志
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build(), new TTAdSdk.InitCallback() {
            // Assigns the same manager again once the asynchronous init reports success.
            @Override
            public void success() {
                adManager = TTAdSdk.getAdManager();
            }

            // The failure code and message are dropped. adManager keeps the value assigned
            // synchronously after init returns.
            @Override
            public void fail(int code, String msg) {

            }
        });
        //初始化回调是异步的，广告加载器不必等它
        adManager = TTAdSdk.getAdManager();
    }

    /**
     * After validation, each call gets a fresh BannerExpressLoader, so overlapping banner requests
     * keep separate listeners and never touch the shared fields.
     */
    public void loadBannerAd(String codeId, float width, float height, FeedAdListener callback) {
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null)
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (callback != null)
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        new BannerExpressLoader().load(codeId, width, height, callback);
    }

    /**
     * 加载全屏视频广告
     *
     * @param codeId   广告id
     * @param callback 广告回调
     */
    public void loadFullScreenVideoAd(final String codeId, final RewardAdListener callback) {
        // Both validation errors use code 0 and AdConfig.fullScreenAdType, and they return before
        // videoCallback or the cache are touched.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null)
                callback.onLoadError(AdConfig.fullScreenAdType,0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (callback != null)
                callback.onLoadError(AdConfig.fullScreenAdType,0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        // Set before the cache check, so the callbacks of this request, or of one already running,
        // reach this listener.
        videoCallback = callback;
        // A parked ad is given to the caller without clearing the field. Repeated calls before a
        // close or an error therefore return the same ad object.
        if (fullScreenVideoAd != null) {
            if (callback != null) {
                callback.onTouTiaoFullScreenLoaded(fullScreenVideoAd);
            }
            return;
        }
        // onLoading fires only when a network request is actually about to be made, not for a
        // cached ad.
        if (callback != null) {
            callback.onLoading();
        }
        // Asks for one ad, with the accepted image size set to the screen width and height from
        // ScreenUtils.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .setRewardName("活跃") //奖励的名称
                .setRewardAmount(10000)  //奖励的数量
                .setOrientation(1) //期望视频的播放方向
                .build();
        // The listener below is anonymous and reads videoCallback at the time each event arrives,
        // not the callback argument.
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int error, String message) {
                // Reports to whichever listener is current, then drops both the cached ad and the
                // listener.
                if (videoCallback != null) {
                    videoCallback.onLoadError(AdConfig.fullScreenAdType,error, message);
                }
                clearFullScreenCache();
            }

            //视频资源缓存到本地的回调，不使用
            @Override
            public void onFullScreenVideoCached() {
            }

            //视频广告素材加载完成
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The interaction listener is attached before the ad is handed out, so show,
                // click, close and completion events reach videoCallback whoever displays the ad.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (videoCallback != null) {
                            videoCallback.onShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the video bar is reported as a plain onClick.
                        if (videoCallback != null) {
                            videoCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Clearing after the close callback makes the next load call request a
                        // fresh ad instead of returning the used one.
                        if (videoCallback != null) {
                            videoCallback.onClose();
                        }
                        clearFullScreenCache();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (videoCallback != null) {
                            videoCallback.onVideoComplete();
                        }
                    }

                    // A skip is not forwarded. The close event that follows still runs onAdClose.
                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // With a listener present, the ad goes straight to it and is not stored. Without
                // one, it is parked for the next loadFullScreenVideoAd call.
                if (videoCallback != null) {
                    videoCallback.onTouTiaoFullScreenLoaded(ad);
                } else {
                    fullScreenVideoAd = ad;
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });


    }

    /**
     * Uses a per-call InteractionExpressLoader that passes back the raw list.
     * loadNativeInteractionAd, by contrast, renders and caches a single ad.
     */
    public void loadInteractionExpressAd(String codeId, float width, float height, FeedAdListener callback) {
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null)
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (callback != null)
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        new InteractionExpressLoader().load(codeId, width, height, callback);
    }

    /**
     * 加载插屏广告
     *
     * @param codeId     广告id
     * @param adListener 广告回调
     */

    public void loadNativeInteractionAd(String codeId, InterstitialAdListener adListener) {
        // The checks match the other loaders: code 0 and a localized string, and the listener may
        // be null.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (adListener != null)
                adListener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (adListener != null)
                adListener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        // Replaced before the cache check, so the parked ad's interaction listener reports to this
        // caller.
        nativeExpressCallback = adListener;
        //当nativeExpressAd不为空，说明已经加载好广告,只需要调用render即可
        if (nativeExpressAd != null) {
            // When adListener is null, the parked ad is neither rendered nor cleared and stays for
            // a later call. When a listener is present, success arrives through onRenderSuccess,
            // not here.
            if (adListener != null) {
                nativeExpressAd.render();
            }
            return;
        }
        // Width is the screen width in dp minus 60 and height is passed as 0. For example, a 360
        // dp wide screen gives 300 by 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.getInstance().getScreenWidthDp() - 60.0F, 0.0F) //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();

        // Errors and successes in this flow are also sent to AdEventReporter with source
        // AdConfig.ttAdSource and the interstitial type.
        getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                //广告请求加载失败上报
                AdEventReporter.getInstance().reportAdEventWithCode(AdConfig.ttAdSource,"0", AdConfig.interstitialAdType, codeId, errorCode + "", msg);
                // The failure is reported, then any parked ad is dropped so the next call issues a
                // new request.
                if (nativeExpressCallback != null) {
                    nativeExpressCallback.onError(errorCode, msg);
                }
                nativeExpressAd = null;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The request event is reported only when at least one ad came back.
                if (ads != null && ads.size() > 0) {
                    //广告请求加载成功上报
                    AdEventReporter.getInstance().reportAdRequest(AdConfig.ttAdSource,"0", AdConfig.interstitialAdType, codeId);
                    // Only the first ad in the list is used, matching the ad count of 1 in the
                    // slot.
                    TTNativeExpressAd ad = ads.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (nativeExpressCallback != null) {
                                nativeExpressCallback.onClick();
                            }
                        }

                        // Dismissal clears the parked ad, so the next call loads a new one. The
                        // listener field is left as it is.
                        @Override
                        public void onAdDismiss() {
                            if (nativeExpressCallback != null) {
                                nativeExpressCallback.onClose();
                            }
                            nativeExpressAd = null;
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            //广告展示上报
                            AdEventReporter.getInstance().reportAdDisplay(AdConfig.ttAdSource,"0", AdConfig.interstitialAdType, codeId);
                            // The display event is reported before the caller's onShow.
                            if (nativeExpressCallback != null) {
                                nativeExpressCallback.onShow();
                            }
                        }

                        // The render failure's code and message are swapped into the onError(code,
                        // msg) order, and the ad is dropped.
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            if (nativeExpressCallback != null) {
                                nativeExpressCallback.onError(code, msg);
                            }
                            nativeExpressAd = null;
                        }

                        // The caller learns of a loaded ad only here, after rendering succeeds.
                        // The reported width and height are not passed on.
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (nativeExpressCallback != null) {
                                nativeExpressCallback.onTouTiaoLoaded(ad);
                            }
                        }
                    });
                    //渲染成功后才回调
                    if (nativeExpressCallback != null) {
                        // Rendering leads to onRenderSuccess or onRenderFail above. The ad itself
                        // is not stored in this branch.
                        ad.render();
                    } else {
                        // With no listener, the ad is kept unrendered until the next
                        // loadNativeInteractionAd renders it.
                        nativeExpressAd = ad;
                    }
                } else {
                    // A null or empty list is reported with code 0 and the unknown-ad string.
                    if (nativeExpressCallback != null) {
                        nativeExpressCallback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });
    }

    /**
     * 加载激励视频广告
     *
     * @param codeId   广告id
     * @param callback 广告回调
     */
    public void loadRewardVideoAd(String codeId, final RewardAdListener callback) {
        // Validation mirrors the full-screen flow but uses AdConfig.rewardAdType.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null)
                callback.onLoadError(AdConfig.rewardAdType,0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (callback != null)
                callback.onLoadError(AdConfig.rewardAdType,0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        // Set before the cache check, so a pending request's callbacks reach this listener.
        videoCallback = callback;
        // A parked reward ad is handed over without clearing the field. It is reset only by close,
        // a load error or a playback error.
        if (rewardVideoAd != null) {
            if (callback != null)
                callback.onTouTiaoRewardLoaded(rewardVideoAd);
            return;
        }
        // onLoading is announced only when a new request will actually be sent.
        if (callback != null) {
            callback.onLoading();
        }
        //创建激励视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .setRewardName("活跃") //奖励的名称
                .setRewardAmount(10000)  //奖励的数量
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告
        getAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //广告请求加载失败上报
                AdEventReporter.getInstance().reportAdEventWithCode(AdConfig.ttAdSource,"0", AdConfig.rewardAdType, codeId, code + "", message);
                // After the failure event, the code and message also go to handleErrorCode
                // together with a context and the same source id "0".
                AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getContext(),codeId,code,message,"0");
                if (videoCallback != null) {
                    videoCallback.onLoadError(AdConfig.rewardAdType, code, message);
                }
                // Drops both the ad and the shared listener, which also detaches a listener
                // waiting on a full-screen request.
                clearRewardVideoCache();
            }


            @Override
            public void onRewardVideoCached() {
            }

            //视频广告素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //广告请求加载成功上报
                AdEventReporter.getInstance().reportAdRequest(AdConfig.ttAdSource,"0", AdConfig.rewardAdType, codeId);

                //设置广告互动监听回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //广告展示上报
                        AdEventReporter.getInstance().reportAdDisplay(AdConfig.ttAdSource,"0", AdConfig.rewardAdType, codeId);
                        // Display is reported first, then onShow reaches the current listener.
                        if (videoCallback != null)
                            videoCallback.onShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (videoCallback != null)
                            videoCallback.onClick();
                    }

                    @Override
                    public void onAdClose() {
                        // The ad is cleared before notifying and the listener is nulled after, so
                        // onClose still reaches the caller while the next load issues a fresh
                        // request.
                        rewardVideoAd = null;
                        if (videoCallback != null)
                            videoCallback.onClose();
                        videoCallback = null;
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        if (videoCallback != null)
                            videoCallback.onVideoComplete();
                    }

                    // A playback error is reported through onLoadError with code 0 and the
                    // play-error template formatted with an empty string, then the cache is reset.
                    @Override
                    public void onVideoError() {
                        if (videoCallback != null) {
                            videoCallback.onLoadError(AdConfig.rewardAdType, 0, String.format(AppInfoManager.getInstance().getStrings().getAd_play_error(), ""));
                        }
                        clearRewardVideoCache();
                    }

                    //奖励验证回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,String message) {
                        // Forwards only a verified reward. The amount, name, error code and
                        // message from the SDK are not passed on.
                        if (videoCallback != null && rewardVerify)
                            videoCallback.onRewardVerify();
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                });
                // A present listener receives the ad directly. Otherwise it is parked in
                // rewardVideoAd for the next loadRewardVideoAd.
                if (videoCallback != null) {
                    videoCallback.onTouTiaoRewardLoaded(ad);
                } else {
                    rewardVideoAd = ad;
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * 加载开屏广告
     *
     * @param codeId   广告id
     * @param callback 广告回调
     */
    public void loadSplashAd(String codeId, SplashAdListener callback) {
        // The checks return before splashCallback is replaced, so a pending splash keeps its
        // listener on invalid input.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null)
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (callback != null)
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        // Stored in the shared field so the callbacks, which read it when they fire, reach this
        // caller.
        splashCallback = callback;
        // A parked splash ad is returned through onSuccess without a new request, and the field
        // stays set until a skip, time over, error or timeout clears it.
        if (splashAd != null) {
            if (callback != null) {
                callback.onSuccess(splashAd);
            }
            return;
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setOrientation(1) //期望视频的播放方向
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .build();
        //请求开屏广告，超时时间5000毫秒
        getAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            //请求广告出错回调
            @Override
            public void onError(int code, String message) {
                //广告请求加载失败上报
                AdEventReporter.getInstance().reportAdEventWithCode(AdConfig.ttAdSource,"0", AdConfig.splashAdType, codeId, code + "", message);
                // The error is reported, then clearSplashCache drops both the ad and the listener.
                if (splashCallback != null)
                    splashCallback.onError(code, message);
                clearSplashCache();
            }

            //请求广告完成回调
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //广告请求加载成功上报
                AdEventReporter.getInstance().reportAdRequest(AdConfig.ttAdSource,"0", AdConfig.splashAdType, codeId);
                //设置SplashAd的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks are forwarded without clearing anything, so later events from the
                        // same ad still arrive.
                        if (splashCallback != null)
                            splashCallback.onClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //广告展示上报
                        AdEventReporter.getInstance().reportAdDisplay(AdConfig.ttAdSource,"0", AdConfig.splashAdType, codeId);
                        if (splashCallback != null)
                            splashCallback.onShow();
                    }

                    // A skip and the end of the countdown both map to onClose and clear the splash
                    // state.
                    @Override
                    public void onAdSkip() {
                        if (splashCallback != null)
                            splashCallback.onClose();
                        clearSplashCache();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (splashCallback != null)
                            splashCallback.onClose();
                        clearSplashCache();
                    }
                });
                // A listener present at load time receives the ad directly. Otherwise the ad waits
                // in splashAd for the next loadSplashAd.
                if (splashCallback != null) {
                    splashCallback.onSuccess(ad);
                } else {
                    splashAd = ad;
                }
            }

            //请求广告超时回调
            @Override
            public void onTimeout() {
                // The timeout is reported as onTimeOut and then clears ad and listener, the same
                // as an error.
                if (splashCallback != null)
                    splashCallback.onTimeOut();
                clearSplashCache();
            }
        }, 5000);
    }

    /**
     * The count and view size go into the slot as given, and the caller receives the whole list.
     * Nothing is cached, and no ad events are reported to AdEventReporter.
     */
    public void loadNativeExpressAd(String codeId, int adCount, float width, float height, final FeedAdListener callback) {
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null)
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (callback != null)
                callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            return;
        }
        new NativeExpressLoader().load(codeId, adCount, width, height, callback);
    }

    /**
     * An inner, non-static class, so it can call getAdNative on the manager. Each instance keeps
     * its own callback, so overlapping feed requests do not overwrite each other's listener.
     */
    public class NativeExpressLoader {
        public FeedAdListener callback;

        /**
         * The list reaches the caller unrendered. Rendering and interaction listeners are left to
         * the receiver of onTouTiaoFeedLoaded.
         */
        public void load(String codeId, int adCount, float width, float height, final FeedAdListener callback1) {
            callback = callback1;
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                    .setAdCount(adCount) //请求广告数量
                    .build();
            getAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null)
                        callback.onError(code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list becomes an onError with code 0 and the unknown-ad
                    // string, so the caller always gets exactly one of the two callbacks.
                    if (ads != null && ads.size() > 0) {
                        if (callback != null) {
                            callback.onTouTiaoFeedLoaded(ads);
                        }
                    } else {
                        if (callback != null)
                            callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            });
        }
    }

    /**
     * Same pattern as NativeExpressLoader, but with a fixed count of one and an accepted image
     * size of 640 by 320, requested through the banner call.
     */
    public class BannerExpressLoader {
        public FeedAdListener callback;

        public void load(String codeId, float width, float height, FeedAdListener callback1) {
            callback = callback1;
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                    .setImageAcceptedSize(640, 320)
                    .build();
            // The result handling matches the feed loader: SDK errors are passed through, and an
            // empty list becomes code 0.
            getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null)
                        callback.onError(code, message);

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads != null && ads.size() > 0) {
                        if (callback != null) {
                            callback.onTouTiaoFeedLoaded(ads);
                        }
                    } else {
                        if (callback != null)
                            callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());

                    }
                }
            });
        }

    }

    /**
     * Same pattern as BannerExpressLoader with no image size, requested through the interstitial
     * call. The list goes back to the caller unrendered.
     */
    public class InteractionExpressLoader {
        public FeedAdListener callback;

        public void load(String codeId, float width, float height, FeedAdListener callback1) {
            callback = callback1;
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                    .setAdCount(1)
                    .build();
            // No AdEventReporter events are sent here, unlike the cached interstitial flow.
            getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null)
                        callback.onError(code, message);

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads != null && ads.size() > 0) {
                        if (callback != null) {
                            callback.onTouTiaoFeedLoaded(ads);
                        }
                    } else {
                        if (callback != null)
                            callback.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());

                    }
                }
            });
        }

    }


    /**
     * Also nulls the shared videoCallback, so it detaches a reward video listener if one was set
     * in the meantime.
     */
    public void clearFullScreenCache() {
        fullScreenVideoAd = null;
        videoCallback = null;
    }

    /**
     * Clears the reward ad and the shared listener together, so a pending full-screen request
     * loses its listener as well.
     */
    public void clearRewardVideoCache() {
        rewardVideoAd = null;
        videoCallback = null;
    }

    /**
     * Called after an error, timeout, skip or time over, so the next loadSplashAd always issues a
     * new request.
     */
    public void clearSplashCache() {
        splashAd = null;
        splashCallback = null;
    }
}
