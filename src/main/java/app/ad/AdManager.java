/*
 * Wraps the KsAdSDK load manager in one process-wide object that requests feed, full-screen,
 * reward and splash ads and forwards SDK callbacks to app listeners. Each load method first checks
 * the app id and the position id, then builds a KsScene from the position id that AppConfig2
 * returns and registers anonymous SDK listeners that report to AdEventReporter and relay to the
 * stored listener fields. Full-screen and both reward ads are cached in fields, so the expected
 * order is load, then check the enable method or wait for onAdLoaded, then show. The listener
 * fields are shared state: any later load, setter or release call changes where events of earlier
 * requests go.
 */
package app.ad;

import app.ads.AdEventReporter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.tencent.lolm.MoiveApplication;

import java.util.List;

import app.ad.callback.AdListener;
import app.media.core.ad.listener.FeedAdListener;
import app.core.common.ad.listener.SplashAdListener;
import app.config.AppConfig2;

/**
 * 快手广告管理器
 */
public class AdManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object;
     * the field is public and not final, so other code can also replace or clear it.
     */
    public volatile static AdManager instance = null;

    // 双激励广告对象（主要和备用）
    public KsRewardVideoAd rewardVideoAd;
    /**
     * A second reward slot that is loaded, checked and shown on its own, but whose events are
     * delivered through the same rewardListener as the primary slot.
     */
    public KsRewardVideoAd backupRewardVideoAd;
    /**
     * Shared by both reward slots; replaced by every reward load given a non-null listener and by
     * setRewardListener, and set to null by either release method.
     */
    public AdListener rewardListener;

    // 开屏广告对象
    public KsSplashScreenAd splashAd;
    /**
     * Receives splash results; when it is null at the moment a splash ad arrives, the ad is parked
     * in splashAd instead.
     */
    public SplashAdListener splashListener;

    // 全屏广告对象
    public KsFullScreenVideoAd fullScreenVideoAd;
    /**
     * Read at event time by every full-screen callback, so events go to whichever listener is
     * stored when they fire, not necessarily the one passed to the load that started them.
     */
    public AdListener fullScreenListener;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static AdManager getInstance() {
        if (null == instance) {
            synchronized (AdManager.class) {
                if (null == instance) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取信息流广告
     * @param id 广告位ID
     * @param num 要请求的广告数目
     * @param listener 广告回调监听
     */
    public void loadFeedAds(String id, int num, final FeedAdListener listener) {
        // When the app id guard trips, the caller gets error code 0 and no request is sent to the
        // SDK; the same guard opens every load method and init.
        if (TextUtils.isEmpty("YOUR_KS_APP_ID")) {
            if (null != listener) {
                listener.onError(0, "APP_ID为空");
            }
            return;
        }
        if (TextUtils.isEmpty(id)) {
            if (null != listener) {
                listener.onError(0, "code id为空");
            }
            return;
        }
        try {
            // The scene is built from the position id that AppConfig2 maps id to, not from id
            // itself; adNum asks for up to num ads in one response.
            KsScene scene = new KsScene.Builder(AppConfig2.getInstance().getPosId(id))
                    .adNum(num)
                    .build();
            // The load is asynchronous: this method returns at once and the listener is told later
            // through one of the two callbacks below.
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (null != listener) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // A null or empty result is turned into error -1, so listener.onFeedAdLoad is
                    // only ever called with at least one ad.
                    if (list == null || list.size() <= 0) {
                        if (null != listener) {
                            listener.onError(-1, "为空");
                        }
                        return;
                    }
                    // Each ad is set to play muted and not to start on its own over mobile data
                    // before the list is handed to the caller.
                    for (KsFeedAd ads : list) {
                        ads.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(false)
                                .dataFlowAutoStart(false)
                                .build());
                    }
                    if (null != listener) {
                        listener.onFeedAdLoad(list);
                    }
                }
            });
        } catch (Throwable e) {
            // Any Throwable thrown while building the scene or starting the request is reported as
            // code 0; getMessage may be null, so listeners should not assume a message.
            e.printStackTrace();
            if (null != listener) {
                listener.onError(0, e.getMessage());
            }
        }
    }

    /**
     * 获取快手全屏视频广告
     * @param id 广告位ID
     * @param listener 监听
     */
    public void loadFullScreenAd(String id, AdListener listener) {
        if (TextUtils.isEmpty("YOUR_KS_APP_ID")) {
            if (null != listener) {
                listener.onAdError(0, "APP_ID为空");
            }
            return;
        }
        if (TextUtils.isEmpty(id)) {
            if (null != listener) {
                listener.onAdError(0, "code id为空");
            }
            return;
        }
        try {
            // A null listener keeps the previously stored one, so a reload can be started without
            // rebinding callbacks.
            if (listener != null) {
                fullScreenListener = listener;
            }
            // If an ad is already cached no new request is made; the else branch reports the
            // cached object as loaded.
            if (fullScreenVideoAd == null) {
                KsScene scene = new KsScene.Builder(AppConfig2.getInstance().getPosId(id)).build();
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Clearing the cache on a load failure makes the next loadFullScreenAd
                        // call send a fresh request.
                        fullScreenVideoAd = null;
                        if (fullScreenListener != null) {
                            fullScreenListener.onAdError(code, message);
                        }
                    }

                    @Override
                    public void onRequestResult(int p1) {
                        //请求结果回调，一般不需要关注
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        // 记录全屏广告加载成功数据 - 使用快手
                        AdEventReporter.getInstance().reportAdRequest("5", "5", "5", id);
                        if (list != null && list.size() > 0) {
                            //缓存第一个广告
                            fullScreenVideoAd = list.get(0);
                            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    if (fullScreenListener != null) {
                                        fullScreenListener.onAdClicked();
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    // Dismissal clears the cache, so after one full-screen ad has
                                    // been shown the next load fetches a new one instead of
                                    // reusing it.
                                    fullScreenVideoAd = null;
                                    if (fullScreenListener != null) {
                                        fullScreenListener.onAdClose();
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    if (fullScreenListener != null) {
                                        fullScreenListener.onSkippedVideo();
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    if (fullScreenListener != null) {
                                        fullScreenListener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    // A playback error also clears the cache; only the first error
                                    // code is forwarded, with an empty message, and the second
                                    // code is dropped.
                                    fullScreenVideoAd = null;
                                    if (fullScreenListener != null) {
                                        fullScreenListener.onAdError(i, "");
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    // 记录全屏广告显示数据 - 使用快手
                                    AdEventReporter.getInstance().reportAdDisplay("5", "5", "5", id);
                                    if (fullScreenListener != null) {
                                        fullScreenListener.onAdShow();
                                    }
                                }
                            });
                            // onAdLoaded is sent only after the interaction listener is attached,
                            // so a caller that shows the ad from this callback receives all play
                            // events.
                            if (fullScreenListener != null) {
                                fullScreenListener.onAdLoaded();
                            }
                        } else if (fullScreenListener != null) {
                            fullScreenListener.onAdError(-1, "为空");
                        }
                    }
                });
            } else {
                // The cached path calls onAdLoaded synchronously and without checking isAdEnable;
                // callers that need a playable ad can use isFullScreenVideoAdEnable or rely on
                // showFullScreenVideoAd, which does check.
                if (fullScreenListener != null) {
                    fullScreenListener.onAdLoaded();
                }
            }
        } catch (Throwable e) {
            // Failures are reported to fullScreenListener, the stored field, so a null listener
            // argument still lets a previously set listener hear the error.
            e.printStackTrace();
            if (fullScreenListener != null) {
                fullScreenListener.onAdError(0, e.getMessage());
            }
        }
    }

    /**
     * 获取快手激励广告
     * @param id 广告位ID
     * @param listener 监听
     * @param tag 标签
     */
    public void loadRewardVideoAd(String id, AdListener listener, String tag) {
        if (TextUtils.isEmpty("YOUR_KS_APP_ID")) {
            if (null != listener) {
                listener.onAdError(0, "APP_ID为空");
            }
            return;
        }
        if (TextUtils.isEmpty(id)) {
            if (null != listener) {
                listener.onAdError(0, "code id为空");
            }
            return;
        }
        try {
            if (listener != null) {
                // The primary and backup reward loads write the same field: if loadRewardVideoAd
                // is called with A and then loadBackupRewardVideoAd with B, every later primary
                // event, including A's pending load result, goes to B.
                rewardListener = listener;
            }
            // An existing cached reward ad short-circuits the request, just as the full-screen
            // path does.
            if (rewardVideoAd == null) {
                KsScene scene = new KsScene.Builder(AppConfig2.getInstance().getPosId(id)).build();
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // 记录广告错误数据 - 使用快手
                        AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(), id, i, s, tag);
                        rewardVideoAd = null;
                        if (rewardListener != null) {
                            rewardListener.onAdError(i, s);
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        //请求结果回调，一般不需要关注
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                        // 记录广告加载成功数据 - 使用快手
                        AdEventReporter.getInstance().reportAdRequest("5", "5", "4", id);
                        if (list != null && list.size() > 0) {
                            // Only the first ad is cached; the rest of the list is ignored.
                            rewardVideoAd = list.get(0);
                            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    if (rewardListener != null) {
                                        rewardListener.onAdClicked();
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    // Unlike the full-screen path, dismissal does not clear
                                    // rewardVideoAd; the cache is emptied only by a load error, a
                                    // play error or releaseRewardVideoAd, so a later load reports
                                    // onAdLoaded for the same object.
                                    if (rewardListener != null) {
                                        rewardListener.onAdClose();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    // On a play error the cached ad is dropped so the next load
                                    // requests a new one; the listener gets the first code with an
                                    // empty message.
                                    rewardVideoAd = null;
                                    if (rewardListener != null) {
                                        rewardListener.onAdError(i, "");
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    if (rewardListener != null) {
                                        rewardListener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    // 记录广告显示数据 - 使用快手
                                    AdEventReporter.getInstance().reportAdDisplay("5", "5", "4", id);
                                    if (rewardListener != null) {
                                        rewardListener.onAdShow();
                                    }
                                }

                                @Override
                                public void onVideoSkipToEnd(long p0) {
                                    //视频跳转回调
                                }

                                @Override
                                public void onRewardVerify() {
                                    if (rewardListener != null) {
                                        // The SDK callback carries no arguments, so the listener
                                        // always receives the fixed values true, 100 and an empty
                                        // string.
                                        rewardListener.onRewardVerify(true, 100, "");
                                    }
                                }

                                @Override
                                public void onRewardStepVerify(int p0, int p1) {
                                    //激励视频奖励次数回调 int p0 当前奖励次数 int p1 激励视频次数
                                }
                            });
                            if (rewardListener != null) {
                                rewardListener.onAdLoaded();
                            }
                        } else if (rewardListener != null) {
                            rewardListener.onAdError(-1, "为空");
                        }
                    }
                });
            } else {
                // The cached path reports success immediately without checking isAdEnable;
                // isRewardVideoAdEnable or showRewardVideoAd performs that check.
                if (rewardListener != null) {
                    rewardListener.onAdLoaded();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Errors thrown while starting the request go to the stored rewardListener with code 0
            // and a possibly null message.
            if (rewardListener != null) {
                rewardListener.onAdError(0, e.getMessage());
            }
        }
    }

    /**
     * 获取备用快手激励广告
     * @param id 广告位ID
     * @param listener 监听
     * @param tag 标签
     */
    public void loadBackupRewardVideoAd(String id, AdListener listener, String tag) {
        if (TextUtils.isEmpty("YOUR_KS_APP_ID")) {
            if (null != listener) {
                listener.onAdError(0, "APP_ID为空");
            }
            return;
        }
        if (TextUtils.isEmpty(id)) {
            if (null != listener) {
                listener.onAdError(0, "code id为空");
            }
            return;
        }
        try {
            if (listener != null) {
                // The backup load overwrites the same rewardListener used by the primary slot, so
                // pending primary callbacks are redirected to this listener too.
                rewardListener = listener;
            }
            // The backup slot has its own cache check, so primary and backup requests do not block
            // each other.
            if (backupRewardVideoAd == null) {
                KsScene scene = new KsScene.Builder(AppConfig2.getInstance().getPosId(id)).build();
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // 记录广告错误数据 - 使用快手
                        AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(), id, i, s, tag);
                        backupRewardVideoAd = null;
                        if (rewardListener != null) {
                            rewardListener.onAdError(i, s);
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        //请求结果回调，一般不需要关注
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                        // 记录广告加载成功数据 - 使用快手
                        AdEventReporter.getInstance().reportAdRequest("5", "5", "4", id);
                        if (list != null && list.size() > 0) {
                            // Only the first ad in the list fills the backup slot.
                            backupRewardVideoAd = list.get(0);
                            backupRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    if (rewardListener != null) {
                                        rewardListener.onAdClicked();
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    // Dismissal leaves backupRewardVideoAd cached;
                                    // releaseBackupRewardVideoAd or an error is needed to force a
                                    // fresh request.
                                    if (rewardListener != null) {
                                        rewardListener.onAdClose();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    // A play error empties only the backup slot; the primary slot
                                    // is not touched.
                                    backupRewardVideoAd = null;
                                    if (rewardListener != null) {
                                        rewardListener.onAdError(i, "");
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    if (rewardListener != null) {
                                        rewardListener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    // 记录广告显示数据 - 使用快手
                                    AdEventReporter.getInstance().reportAdDisplay("5", "5", "4", id);
                                    if (rewardListener != null) {
                                        rewardListener.onAdShow();
                                    }
                                }

                                @Override
                                public void onVideoSkipToEnd(long p0) {
                                    //视频跳转回调
                                }

                                @Override
                                public void onRewardVerify() {
                                    if (rewardListener != null) {
                                        // Like the primary slot, reward verification is always
                                        // relayed with the fixed values true, 100 and an empty
                                        // string.
                                        rewardListener.onRewardVerify(true, 100, "");
                                    }
                                }

                                @Override
                                public void onRewardStepVerify(int p0, int p1) {
                                    //激励视频奖励次数回调 int p0 当前奖励次数 int p1 激励视频次数
                                }
                            });
                            if (rewardListener != null) {
                                rewardListener.onAdLoaded();
                            }
                        } else if (rewardListener != null) {
                            rewardListener.onAdError(-1, "为空");
                        }
                    }
                });
            } else {
                // A cached backup ad is reported as loaded at once, without an isAdEnable check.
                if (rewardListener != null) {
                    rewardListener.onAdLoaded();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Setup failures are reported through the shared rewardListener with code 0.
            if (rewardListener != null) {
                rewardListener.onAdError(0, e.getMessage());
            }
        }
    }

    /**
     * 获取快手开屏广告
     * @param id 广告位ID
     * @param adContainer 容器
     * @param splashListener 监听
     */
    public void loadSplashAd(final String tag, final String id, ViewGroup adContainer, SplashAdListener splashListener) {
        if (TextUtils.isEmpty("YOUR_KS_APP_ID")) {
            if (null != splashListener) {
                splashListener.onAdError(0, "APP_ID为空");
            }
            return;
        }
        // The listener is stored before the id check, so an empty-id error goes to it, or, when
        // the argument is null, to a listener stored by an earlier call.
        if (splashListener != null) {
            this.splashListener = splashListener;
        }
        if (TextUtils.isEmpty(id)) {
            if (this.splashListener != null) {
                // An empty id is reported here with code 4, while the other load methods use 0 for
                // the same case.
                this.splashListener.onAdError(4, "无效ID");
            }
            return;
        }
        try {
            KsScene scene = new KsScene.Builder(AppConfig2.getInstance().getPosId(id)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Splash failures are sent to AdEventReporter with the SDK code turned into a
                    // string and the SDK message.
                    AdEventReporter.getInstance().reportAdEventWithCode("5", tag, "6", id, "" + code, message);
                    if (AdManager.this.splashListener != null) {
                        AdManager.this.splashListener.onAdError(code, message);
                    }
                }

                @Override
                public void onRequestResult(int i) {
                    //请求结果回调，一般不需要关注
                }

                @Override
                public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ad) {
                    // 记录开屏广告加载成功数据 - 使用快手
                    AdEventReporter.getInstance().reportAdRequest("5", tag, "6", id);
                    // The SDK marks the ad @NonNull, so this null check is only a guard.
                    if (ad != null) {
                        if (AdManager.this.splashListener != null) {
                            // When a listener is present the ad is handed over and not cached;
                            // splashAd is written only when no listener is stored.
                            AdManager.this.splashListener.onSplashScreenAdLoad(id, ad);
                        } else {
                            splashAd = ad;
                        }
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            if (this.splashListener != null) {
                this.splashListener.onAdError(0, e.getMessage());
            }
        }
    }

    // getter 和 setter 方法
    public KsSplashScreenAd getSplashAd() {
        // Returns only an ad parked when no splash listener was set; this class never clears it,
        // so it can be an ad from an earlier load.
        return splashAd;
    }

    public boolean isFullScreenVideoAdEnable() {
        // True only when an ad is cached and the SDK still reports it playable; a cached but
        // expired ad gives false.
        return fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable();
    }

    public boolean isRewardVideoAdEnable() {
        // Same check for the primary reward slot; showRewardVideoAd applies it again before
        // showing.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    public boolean isBackupRewardVideoAdEnable() {
        // Same check for the backup slot, which showBackupRewardVideoAd also repeats.
        return backupRewardVideoAd != null && backupRewardVideoAd.isAdEnable();
    }

    /**
     * 快手SDK初始化
     * @param context 上下文
     */
    public void init(Context context) {
        // The same app id guard as in the load methods; when it trips the SDK is not initialised
        // and later loads fail in the SDK or are caught as Throwable.
        if (TextUtils.isEmpty("YOUR_KS_APP_ID")) {
            return;
        }
        initSdk(context, "YOUR_KS_APP_ID");
    }

    /**
     * 快手SDK初始化
     * @param context 上下文
     * @param appid 快手应用的appid
     */
    public void initSdk(Context context, String appid) {
        // Builds the SDK config with the given app id, a fixed app name, notifications enabled and
        // debug mode off, then initialises the SDK once with it.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appid)
                .appName("海盗船长")
                .showNotification(true)
                .debug(false)
                .build());
    }

    // 资源清理方法
    public void releaseRewardVideoAd() {
        // Dropping the cached ad makes the next loadRewardVideoAd send a fresh request; the shared
        // listener is cleared too, which also silences backup-slot events.
        rewardVideoAd = null;
        rewardListener = null;
    }

    public void releaseBackupRewardVideoAd() {
        // Clears the shared rewardListener as well, so pending primary reward events are also
        // dropped until a new listener is set.
        backupRewardVideoAd = null;
        rewardListener = null;
    }

    public void requestSplashAd(String tag, String id, SplashAdListener splashListener) {
        // Passes a null container; loadSplashAd does not use the container, so both entry points
        // behave the same.
        loadSplashAd(tag, id, null, splashListener);
    }

    public void setFullScreenListener(AdListener fullScreenListener) {
        // Replacing the listener redirects events of a full-screen ad that is already loading or
        // playing.
        this.fullScreenListener = fullScreenListener;
    }

    public void setRewardListener(AdListener rewardListener) {
        // Redirects events from both reward slots, since they share this field.
        this.rewardListener = rewardListener;
    }

    public void setSplashListener(SplashAdListener splashListener) {
        // A listener set here before a splash ad arrives decides whether the ad is handed over or
        // parked in splashAd.
        this.splashListener = splashListener;
    }

    public void showFullScreenVideoAd(KsVideoPlayConfig videoPlayConfig, Activity activity) {
        // Shows only when the cached ad is still playable; otherwise the listener gets error code
        // 0 and nothing is shown.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        } else {
            if (fullScreenListener != null) {
                fullScreenListener.onAdError(0, "无内容");
            }
        }
    }

    public void showRewardVideoAd(KsVideoPlayConfig videoPlayConfig, Activity activity) {
        // A missing or expired primary ad is reported as error 0 instead of being shown or
        // reloaded.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            if (rewardListener != null) {
                rewardListener.onAdError(0, "无内容");
            }
        }
    }

    public void showBackupRewardVideoAd(KsVideoPlayConfig videoPlayConfig, Activity activity) {
        // The backup slot reports a missing or expired ad through the shared rewardListener, the
        // same listener the primary slot uses.
        if (backupRewardVideoAd != null && backupRewardVideoAd.isAdEnable()) {
            backupRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            if (rewardListener != null) {
                rewardListener.onAdError(0, "无内容");
            }
        }
    }
}
