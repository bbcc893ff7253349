/*
 * Holds one shared instance that requests reward, full-screen, feed, interstitial and splash ads
 * through KsAdSDK's load manager and relays SDK events to app listeners. Each load method checks
 * AdConfig.ksAppId and the position id, reports a missing one to the caller's listener, then hands
 * over a cached ad or starts an asynchronous request. Except for feed ads, each ad kind keeps its
 * current listener in a field that SDK callbacks read when they fire, so events reach whichever
 * caller registered last; reward and full-screen ads share that field. An ad arriving while that
 * field is null is cached for the next load of its kind.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.tencent.lolm.MoiveApplication;

import java.util.List;

import ad.config.AdConfig;
import ad.listener.FeedAdListener;
import ad.listener.InterstitialAdListener;
import ad.listener.RewardAdListener;
import ad.listener.SplashAdListener;
import app.cache.AppInfoManager;

public final class AdManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads; being public and writable, it can also be replaced directly.
     */
    public static volatile AdManager instance;

    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched from KsAdSDK on every call rather than stored, so each request uses whatever loader
     * the SDK holds at that moment.
     */
    public final KsLoadManager getLoadManager() {
        return KsAdSDK.getLoadManager();
    }

    /**
     * 激励视频和全屏视频广告接口
     */
    public RewardAdListener rewardListener;

    /**
     * Reward ad that loaded while rewardListener was null, handed to the next loadRewardAd caller;
     * reset by the ad's page-dismiss and play-error callbacks, by a load error and by
     * clearRewardAd.
     */
    public KsRewardVideoAd rewardAd;

    /**
     * 全屏视频广告
     */

    public KsFullScreenVideoAd fullScreenAd;

    /**
     * 开屏广告接口
     */
    public SplashAdListener splashListener;

    /**
     * Splash ad that loaded while splashListener was null; handing it out does not reset it, so it
     * stays until clearSplashAd or a splash load error.
     */
    public KsSplashScreenAd splashAd;

    /**
     * Replaces the listener without starting a load, so callbacks of a request already in flight
     * go to the new listener.
     */
    public void setSplashListener(SplashAdListener listener) {
        this.splashListener = listener;
    }

    /**
     * Returns only an ad cached because no listener was set when it arrived; an ad delivered
     * straight to a listener is never stored here.
     */
    public KsSplashScreenAd getSplashAd() {
        return splashAd;
    }

    /**
     * 插屏广告接口
     */
    public InterstitialAdListener interstitialListener;

    /**
     * Interstitial ad that loaded while interstitialListener was null; nulled by the load-error,
     * close, page-dismiss and play-error callbacks, but not by skipping.
     */
    public KsInterstitialAd interstitialAd;

    /**
     * 初始化广告SDK，非强制，没有appId也不会进行申请
     */
    public void init(Context context) {

        // An empty app id ends setup silently; each load method checks the same field and reports
        // it to its listener instead of calling the SDK.
        if (TextUtils.isEmpty(AdConfig.ksAppId)) {
            return;
        }

        SdkConfig config = new SdkConfig.Builder()
                .appId(AdConfig.ksAppId)
                .appName(AdConfig.appName)
                .appKey("")
                .debug(false)
                .showNotification(true)
                .build();
        KsAdSDK.init(context, config);
    }

    /**
     * 激励视频广告
     *
     * @param postId
     * @param listener
     */
    public void loadRewardAd(String postId, RewardAdListener listener) {

        // Both guards return before rewardListener is touched, so a rejected call leaves an
        // earlier listener and cached ad in place.
        if (TextUtils.isEmpty(AdConfig.ksAppId)) {
            if (listener != null) {
                listener.onLoadError(AdConfig.rewardAdType, 0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onLoadError(AdConfig.rewardAdType, 0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Set before the cache check, even to null, because the interaction callbacks attached to
        // a cached ad read this field when they fire.
        this.rewardListener = listener;

        // The cached ad is handed over but not cleared, so repeated calls return the same object
        // until it is dismissed or clearRewardAd runs.
        if (rewardAd != null) {
            if (listener != null) {
                listener.onKuaishouRewardLoaded(rewardAd);
            }
            return;
        }

        // onLoading fires only when a network request is really started, never on a cache hit or a
        // rejected call.
        if (listener != null) {
            listener.onLoading();
        }

        // parseAdId turns the string into the SDK's long position id; a non-numeric id such as
        // "ad1" makes Long.parseLong throw NumberFormatException here, before any callback.
        KsScene scene = new KsScene.Builder(parseAdId(postId)).build();
        getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdEventReporter.getInstance().reportAdEventWithCode(AdConfig.ksAdSource,
                        "0",
                        AdConfig.rewardAdType,
                        postId,
                        i + "",
                        s);
                AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getContext(), postId, i, s, "0");
                // Read at callback time, so the listener of the latest loadRewardAd or
                // loadFullScreenAd call is told, not necessarily the one passed here.
                if (rewardListener != null) {
                    rewardListener.onLoadError(AdConfig.rewardAdType, i, s);
                }
                // Clears the ad and the shared listener, so a full-screen request still in flight
                // loses its listener as well.
                clearRewardAd();
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Counted as a served request before the list is checked, so an empty result is
                // reported too.
                AdEventReporter.getInstance().reportAdRequest(AdConfig.ksAdSource,
                        "0",
                        AdConfig.rewardAdType,
                        postId);
                // Only the first ad is used even when the SDK returns several.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd rewardVideoAd = list.get(0);
                    // Attached before the ad is handed out, so every event from showing it goes
                    // through whatever listener rewardListener holds at that moment.
                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (rewardListener != null) {
                                rewardListener.onClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            // The ad is dropped before onClose and the listener after it, so a
                            // listener registered from inside onClose is set back to null on
                            // return.
                            rewardAd = null;
                            if (rewardListener != null) {
                                rewardListener.onClose();
                            }
                            rewardListener = null;
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            if (rewardListener != null) {
                                // The first play-error code serves both as errorCode and as the
                                // argument formatted into the ad_play_error template from
                                // AppInfoManager.
                                rewardListener.onLoadError(AdConfig.rewardAdType, i, String.format(AppInfoManager.getInstance().getStrings().getAd_play_error(), i));
                            }
                            clearRewardAd();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (rewardListener != null) {
                                rewardListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoSkipToEnd(long l) {

                        }

                        // Display is reported and onShow fired when playback starts, not when the
                        // ad is handed to the listener.
                        @Override
                        public void onVideoPlayStart() {
                            AdEventReporter.getInstance().reportAdDisplay(AdConfig.ksAdSource,
                                    "0",
                                    AdConfig.rewardAdType,
                                    postId);
                            if (rewardListener != null) {
                                rewardListener.onShow();
                            }
                        }

                        // Passed straight through; the step-verify and skip-to-end events above
                        // are ignored.
                        @Override
                        public void onRewardVerify() {
                            if (rewardListener != null) {
                                rewardListener.onRewardVerify();
                            }
                        }

                        @Override
                        public void onRewardStepVerify(int i, int i1) {

                        }

                    });
                    // With a listener present the ad goes straight to it and is not cached; with
                    // none it is stored in rewardAd for the next loadRewardAd.
                    if (rewardListener != null) {
                        rewardListener.onKuaishouRewardLoaded(rewardVideoAd);
                    } else {
                        rewardAd = rewardVideoAd;
                    }
                } else {
                    // A null or empty list becomes an error with code 0 and caches nothing; unlike
                    // the onError path it keeps the listener.
                    if (rewardListener != null) {
                        rewardListener.onLoadError(AdConfig.rewardAdType, 0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });

    }

    /**
     * 全屏视频广告
     *
     * @param postId
     * @param listener
     */
    public void loadFullScreenAd(String postId, RewardAdListener listener) {

        // A missing app id goes to onLoadError with the full-screen type, while a missing position
        // id goes to the plain onError inherited from AdErrorListener.
        if (TextUtils.isEmpty(AdConfig.ksAppId)) {
            if (listener != null) {
                listener.onLoadError(AdConfig.fullScreenAdType, 0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Unlike loadRewardAd, a null listener keeps the previous one, so a cached or new ad may
        // reach an earlier caller of either video load.
        if (listener != null) {
            this.rewardListener = listener;
        }

        // The cached ad stays set after this hand-over; only dismissal, a play error, a load error
        // or clearFullScreenAd clear it.
        if (fullScreenAd != null) {
            if (rewardListener != null) {
                rewardListener.onKuaishouFullScreenLoaded(fullScreenAd);
            }
            return;
        }
        if (rewardListener != null) {
            rewardListener.onLoading();
        }

        KsScene scene = new KsScene.Builder(parseAdId(postId)).build();
        getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // No event reports are sent on this path; the error only reaches the listener
                // before clearFullScreenAd drops the ad and the shared listener.
                if (rewardListener != null) {
                    rewardListener.onLoadError(AdConfig.fullScreenAdType, i, s);
                }
                clearFullScreenAd();
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list != null && list.size() > 0) {
                    KsFullScreenVideoAd kuaishouAds = list.get(0);
                    kuaishouAds.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (rewardListener != null) {
                                rewardListener.onClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            if (rewardListener != null) {
                                rewardListener.onClose();
                            }
                            // onClose runs first, then the ad and the shared reward listener are
                            // cleared.
                            clearFullScreenAd();
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            if (rewardListener != null) {
                                rewardListener.onLoadError(AdConfig.fullScreenAdType, i, String.format(AppInfoManager.getInstance().getStrings().getAd_play_error(), i));
                            }
                            clearFullScreenAd();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (rewardListener != null) {
                                rewardListener.onVideoComplete();
                            }
                        }

                        // A skipped full-screen video is reported as onRewardVerify, since
                        // RewardAdListener has no skip callback.
                        @Override
                        public void onSkippedVideo() {
                            if (rewardListener != null) {
                                rewardListener.onRewardVerify();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (rewardListener != null) {
                                rewardListener.onShow();
                            }
                        }

                    });
                    // Same hand-over rule as the reward path: a present listener receives the ad,
                    // otherwise it is cached in fullScreenAd.
                    if (rewardListener != null) {
                        rewardListener.onKuaishouFullScreenLoaded(kuaishouAds);
                    } else {
                        fullScreenAd = kuaishouAds;
                    }
                } else {
                    if (rewardListener != null) {
                        rewardListener.onLoadError(AdConfig.fullScreenAdType, 0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });

    }

    /**
     * As an inner class each loader reaches the outer parseAdId and getLoadManager; loadFeedAd
     * makes a fresh loader per call, so concurrent feed requests keep their own listeners and
     * nothing is cached.
     */
    public class FeedLoader {
        /**
         * 信息流广告接口
         */
        public FeedAdListener feedListener;

        /**
         * Does no validation itself; loadFeedAd rejects an empty app id or position id before
         * creating a loader.
         */
        public void load(String postId, int adNum, FeedAdListener listener) {
            this.feedListener = listener;

            // adNum asks the SDK for that many feed ads in one request; the list received is
            // passed on whole, whatever its size.
            KsScene scene = new KsScene.Builder(parseAdId(postId))
                    .adNum(adNum) // 请求广告数量
                    .build();
            // Unlike the reward, interstitial and splash paths, feed results and errors are not
            // sent to AdEventReporter.
            getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (feedListener != null) {
                        feedListener.onError(i, s);
                    }
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // A null or empty list becomes onError with code 0.
                    if (list != null && list.size() > 0) {
                        if (feedListener != null) {
                            feedListener.onKuaishouFeedLoaded(list);
                        }
                    } else {
                        if (feedListener != null) {
                            feedListener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());
                        }
                    }
                }
            });
        }

    }


    /**
     * 信息流广告
     *
     * @param postId
     * @param feedListener
     */
    public void loadFeedAd(String postId, int adNum, FeedAdListener feedListener) {
        // Both guards report through onError with code 0 and return before a loader exists.
        if (TextUtils.isEmpty(AdConfig.ksAppId)) {
            if (feedListener != null) {
                feedListener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (feedListener != null) {
                feedListener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        FeedLoader loader = new FeedLoader();
        loader.load(postId, adNum, feedListener);

    }

    /**
     * 插屏广告
     *
     * @param postId
     */

    public void loadInterstitialAd(String postId, InterstitialAdListener listener) {

        // Rejected calls return before interstitialListener is touched, so an earlier listener and
        // cached ad stay in place.
        if (TextUtils.isEmpty(AdConfig.ksAppId)) {
            if (listener != null) {
                listener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Overwritten even with null, and no clear method resets it, so it keeps the latest caller
        // until the next call.
        interstitialListener = listener;
        // The cached ad is handed out but kept, so it can be handed out again until it closes, is
        // dismissed or fails to play.
        if (interstitialAd != null) {
            if (listener != null) {
                listener.onKuaishouLoaded(interstitialAd);
            }
            return;
        }
        KsScene scene = new KsScene.Builder(parseAdId(postId)).build();
        getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                AdEventReporter.getInstance().reportAdEventWithCode(AdConfig.ksAdSource,
                        "0",
                        AdConfig.interstitialAdType,
                        postId,
                        i + "",
                        s);
                if (interstitialListener != null) {
                    interstitialListener.onError(i, s);
                }
                // Only the cached ad is dropped; unlike the video paths the listener is kept.
                interstitialAd = null;
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                AdEventReporter.getInstance().reportAdRequest(AdConfig.ksAdSource,
                        "0",
                        AdConfig.interstitialAdType,
                        postId);
                if (list != null && list.size() > 0) {
                    KsInterstitialAd kuaishouAds = list.get(0);
                    kuaishouAds.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (interstitialListener != null) {
                                interstitialListener.onClick();
                            }
                        }

                        // onAdClosed, onSkippedAd and onPageDismiss each call onClose, so a
                        // listener can see onClose more than once for one ad if the SDK raises
                        // several of them.
                        @Override
                        public void onAdClosed() {
                            if (interstitialListener != null) {
                                interstitialListener.onClose();
                            }
                            interstitialAd = null;
                        }

                        // Skipping reports a close but leaves interstitialAd as it is.
                        @Override
                        public void onSkippedAd() {
                            if (interstitialListener != null) {
                                interstitialListener.onClose();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            if (interstitialListener != null) {
                                interstitialListener.onError(i, String.format(AppInfoManager.getInstance().getStrings().getAd_play_error(), i));
                            }
                            interstitialAd = null;
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        // The display is reported when the SDK says the ad is shown, then onShow
                        // fires.
                        @Override
                        public void onAdShow() {
                            AdEventReporter.getInstance().reportAdDisplay(AdConfig.ksAdSource,
                                    "0",
                                    AdConfig.interstitialAdType,
                                    postId);
                            if (interstitialListener != null) {
                                interstitialListener.onShow();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            if (interstitialListener != null) {
                                interstitialListener.onClose();
                            }
                            interstitialAd = null;
                        }
                    });
                    // A present listener receives the ad directly; otherwise it is cached for the
                    // next loadInterstitialAd.
                    if (interstitialListener != null) {
                        interstitialListener.onKuaishouLoaded(kuaishouAds);
                    } else {
                        interstitialAd = kuaishouAds;
                    }
                } else {
                    if (interstitialListener != null) {
                        interstitialListener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });


    }

    /**
     * 开屏广告
     *
     * @param postId
     */
    public void loadSplashAd(String postId, SplashAdListener listener) {

        if (TextUtils.isEmpty(AdConfig.ksAppId)) {
            if (listener != null) {
                listener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onError(0, AppInfoManager.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Set even to null before the cache check, so a splash ad that arrives later is cached
        // rather than delivered.
        this.splashListener = listener;

        // The cached ad goes out with the current call's postId, which can differ from the id it
        // was loaded for; splashAd stays set.
        if (splashAd != null) {
            if (listener != null) {
                listener.onSuccess(splashAd, postId);
            }
            return;
        }

        KsScene scene = new KsScene.Builder(parseAdId(postId)).build();
        // Unlike the video paths, no loading callback fires before the request.
        getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                AdEventReporter.getInstance().reportAdEventWithCode(AdConfig.ksAdSource,
                        "0",
                        AdConfig.splashAdType,
                        postId,
                        i + "",
                        s);
                if (splashListener != null) {
                    splashListener.onError(i, s);
                }
                // Only the cached ad is dropped; splashListener stays until clearSplashAd.
                splashAd = null;
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                AdEventReporter.getInstance().reportAdRequest(AdConfig.ksAdSource,
                        "0",
                        AdConfig.splashAdType,
                        postId);
                // The ad is nullable per the annotation and is passed on or cached without a null
                // check.
                if (splashListener != null) {
                    splashListener.onSuccess(ksSplashScreenAd, postId);
                } else {
                    splashAd = ksSplashScreenAd;
                }
            }
        });

    }

    /**
     * Also clears the shared rewardListener, so a reward request in flight stops reporting too.
     */
    public void clearFullScreenAd() {
        fullScreenAd = null;
        rewardListener = null;
    }

    /**
     * Also clears the shared listener, which a pending full-screen load relies on as well.
     */
    public void clearRewardAd() {
        rewardAd = null;
        rewardListener = null;
    }

    /**
     * Nothing in this class calls it, so splashListener and a cached splash ad persist until
     * callers do.
     */
    public void clearSplashAd() {
        splashAd = null;
        splashListener = null;
    }

    /**
     * Null or empty gives 0, e.g. parseAdId("") returns 0 and parseAdId("123") returns 123; each
     * load path rejects empty ids before calling it, and a non-numeric id makes Long.parseLong
     * throw NumberFormatException.
     */
    public final long parseAdId(String postId) {
        if (!TextUtils.isEmpty(postId)) {
            return Long.parseLong(postId);
        }
        return 0;
    }
}
