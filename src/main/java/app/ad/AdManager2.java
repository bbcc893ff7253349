/*
 * Wraps the openadsdk ad SDK behind one shared instance that starts the SDK, builds ad slots, and
 * loads splash, reward video, second reward video, full-screen video and express ads. Each load
 * method checks the app id and code id, stores a passed listener in a field, and hands an AdSlot
 * to a TTAdNative together with a load listener. The load listeners write the loaded ad back into
 * this object's fields and forward events to the stored listener. The show methods play whatever
 * ad is stored, and the clear methods drop ads and listeners so a later load is not skipped.
 */
package app.ad;

import app.ads.AdEventReporter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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

import app.manager.UserSession;
import app.ad.callback.AdListener;
import app.core.common.ad.listener.ExpressAdCallback;
import app.core.common.ad.listener.SplashAdListener;

import java.util.List;

public class AdManager2 {

    /**
     * Created lazily by getInstance. It is volatile so that a thread seeing it non-null at the
     * unsynchronized first check also sees the fully built object.
     */
    public static volatile AdManager2 instance;

    /**
     * Shared application-context TTAdNative. getAdNative creates it once and then reuses it. Every
     * load except a full-screen load given an activity uses it.
     */
    public static TTAdNative adNative;
    /**
     * Loaded ads waiting to be shown, where null means nothing is loaded. The load listeners fill
     * these in, and the clear methods reset them. For the first reward ad, its interaction
     * listener's close and error callbacks also reset it.
     */
    public TTSplashAd splashAd;
    public TTRewardVideoAd rewardVideoAd;
    public TTRewardVideoAd secondRewardVideoAd;
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTNativeExpressAd expressAd;


    /**
     * Listeners that receive events for the current load. Both reward slots share rewardListener,
     * so setting it for one slot also redirects the events of the other.
     */
    public SplashAdListener splashListener;
    public AdListener rewardListener;
    public AdListener fullScreenListener;

    /**
     * Set only in the SDK init success callback. While it stays false, every getAdManager call
     * runs initSdk again.
     */
    public boolean initialized = false;
    /**
     * Passed as the timeout argument of every splash load. setSplashTimeout changes it only for
     * loads started afterwards.
     */
    public int splashTimeout = 5000;

    // Accessors used by the load and interaction listeners.
    public static TTRewardVideoAd getRewardVideoAd(AdManager2 manager) {
        return manager.rewardVideoAd;
    }

    /**
     * Returns the stored ad so a caller can chain on it. The first reward ad's close and error
     * callbacks, and RewardLoadListener.onError, pass null here to discard the ad.
     */
    public static TTRewardVideoAd setRewardVideoAd(AdManager2 manager, TTRewardVideoAd ad) {
        manager.rewardVideoAd = ad;
        return ad;
    }

    public static AdListener getRewardListener(AdManager2 manager) {
        return manager.rewardListener;
    }

    public static TTRewardVideoAd getSecondRewardVideoAd(AdManager2 manager) {
        return manager.secondRewardVideoAd;
    }

    public static TTRewardVideoAd setSecondRewardVideoAd(AdManager2 manager, TTRewardVideoAd ad) {
        manager.secondRewardVideoAd = ad;
        return ad;
    }

    public static AdListener getFullScreenListener(AdManager2 manager) {
        return manager.fullScreenListener;
    }

    public static TTFullScreenVideoAd setFullScreenVideoAd(AdManager2 manager, TTFullScreenVideoAd ad) {
        manager.fullScreenVideoAd = ad;
        return ad;
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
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
     * Only starts initialization, which completes asynchronously. initialized turns true in the
     * success callback. The fail callback does nothing, so initialized stays false and the next
     * getAdManager call tries again.
     */
    public void initSdk(Context context) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            return;
        }
        TTAdSdk.init(context, buildConfig(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                initialized = true;
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * Config handed to TTAdSdk.init. Its app id is the same literal that each load method checks
     * before making a request.
     */
    public final TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(false)
                .appName("海盗船长")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * Returns the SDK manager right after starting init, without waiting for the success callback.
     * The caller may therefore get it while initialized is still false.
     */
    public TTAdManager getAdManager() {
        if (!initialized) {
            initSdk(MoiveApplication.getInstance().getContext());
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Lazily creates the static TTAdNative from the application context. Nothing in this class
     * resets it, so later calls return the same object.
     */
    @Deprecated
    public TTAdNative getAdNative() {
        if (adNative == null) {
            adNative = getAdManager().createAdNative(MoiveApplication.getInstance().getContext());
        }
        return adNative;
    }

    /**
     * A non-null activity gets a fresh TTAdNative on every call. A null activity falls back to the
     * shared application-context one.
     */
    public TTAdNative getAdNativeFor(Activity activity) {
        return activity != null ? getAdManager().createAdNative(activity) : getAdNative();
    }

    /**
     * A non-null listener replaces splashListener, while a null one keeps the previous listener,
     * so events go to whichever listener was set last. An empty codeId is reported with code 0
     * only to the passed listener, and no request is made.
     */
    public void loadSplashAd(String tag, String codeId, ViewGroup container, SplashAdListener listener) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            if (listener != null) listener.onAdError(0, "APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) listener.onAdError(0, "code id为空");
            return;
        }
        if (listener != null) splashListener = listener;
        if (TextUtils.isEmpty(codeId)) {
            if (splashListener != null) splashListener.onAdError(4, "无效ID");
            return;
        }
        // Without a container, an already loaded splash ad is kept.
        if (container != null || splashAd == null) {
            // The slot comes from buildRewardSlot with "splash" as its reward name. The load
            // listener captures tag, codeId and container for reporting and for inserting the
            // view.
            getAdNative().loadSplashAd(buildRewardSlot(codeId, "splash"), new SplashLoadListener(this, tag, codeId, container), splashTimeout);
        }
    }

    /**
     * Receives the splash load result. Errors and timeouts go to AdEventReporter under kind "5"
     * before reaching splashListener. splashListener is read from the manager at each callback
     * rather than captured, so a later setSplashListener or clearSplash changes who hears these
     * events.
     */
    private static class SplashLoadListener implements TTAdNative.SplashAdListener {
        private final AdManager2 manager;
        private final String tag;
        private final String id;
        private final ViewGroup container;

        SplashLoadListener(AdManager2 manager, String tag, String id, ViewGroup container) {
            this.manager = manager; this.tag = tag; this.id = id; this.container = container;
        }
        @Override
        public void onError(int code, String message) {
            AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(), id, code, message, tag);
            AdEventReporter.getInstance().reportAdEventWithCode("1", tag, "5", id, code + "", message);
            if (manager.splashListener != null) manager.splashListener.onAdError(code, message);
        }
        @Override
        public void onTimeout() {
            // The reporter records -2000 for a timeout, while the listener below receives 2001 for
            // the same event.
            AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(), id, -2000, "请求超时", tag);
            AdEventReporter.getInstance().reportAdEventWithCode("1", tag, "5", id, "-2000", "timeout");
            if (manager.splashListener != null) manager.splashListener.onAdError(2001, "请求超时");
        }
        @Override
        public void onSplashAdLoad(final TTSplashAd ad) {
            // A null ad reaches the listener as code 2002, and nothing is stored, so hasSplashAd
            // keeps its previous value.
            if (ad == null) {
                if (manager.splashListener != null) manager.splashListener.onAdError(2002, "无内容");
                return;
            }
            // Stored before any view is attached, so hasSplashAd turns true even when no container
            // was given to show it in.
            manager.splashAd = ad;
            View view = ad.getSplashView();
            if (container != null && view != null) {
                // Emptying the container first means repeated loads into the same container leave
                // exactly one splash view.
                container.removeAllViews();
                container.addView(view);
            }
            // Interaction events also go through the manager's current splashListener. Only
            // onAdShow is reported, as a display under kind "5".
            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (manager.splashListener != null) manager.splashListener.onAdClick();
                }
                @Override
                public void onAdShow(View view, int type) {
                    if (manager.splashListener != null) manager.splashListener.onAdShow();
                    AdEventReporter.getInstance().reportAdDisplay("1", tag, "5", id);
                }
                @Override
                public void onAdSkip() { if (manager.splashListener != null) manager.splashListener.onAdSkip(); }
                @Override
                public void onAdTimeOver() { if (manager.splashListener != null) manager.splashListener.onAdTimeOver(); }
            });
        }
    }

    /**
     * Loads with no listener, so events go to the previously set rewardListener. The request is
     * skipped while a first reward ad is already stored.
     */
    public void preloadRewardVideo(String tag, String codeId, String rewardName) {
        loadRewardVideo(tag, codeId, rewardName, null);
    }

    /**
     * An empty rewardName becomes "" before the slot is built. The ad arrives later through
     * RewardLoadListener, which stores it in rewardVideoAd, so hasRewardVideo stays false until
     * that callback runs.
     */
    public void loadRewardVideo(String tag, String codeId, String rewardName, AdListener listener) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            if (listener != null) listener.onAdError(0, "APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) listener.onAdError(0, "code id为空");
            return;
        }
        if (listener != null) rewardListener = listener;
        if (TextUtils.isEmpty(codeId)) {
            if (rewardListener != null) rewardListener.onAdError(4, "无效ID");
            return;
        }
        if (TextUtils.isEmpty(rewardName)) rewardName = "";
        // Without a new listener, an already loaded ad is kept.
        if (listener != null || rewardVideoAd == null) {
            getAdNative().loadRewardVideoAd(buildRewardSlot(codeId, rewardName), new RewardLoadListener(this, codeId, tag));
        }
    }

    public void preloadSecondRewardVideo(String tag, String codeId, String rewardName) {
        loadSecondRewardVideo(tag, codeId, rewardName, null);
    }

    /**
     * Same flow as loadRewardVideo, but the ad is stored in secondRewardVideoAd through
     * SecondRewardLoadListener and the slot comes from buildSecondRewardSlot. A passed listener
     * still replaces the shared rewardListener, so it also receives events from the first reward
     * ad.
     */
    public void loadSecondRewardVideo(String tag, String codeId, String rewardName, AdListener listener) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            if (listener != null) listener.onAdError(0, "APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) listener.onAdError(0, "code id为空");
            return;
        }
        if (listener != null) rewardListener = listener;
        if (TextUtils.isEmpty(codeId)) {
            if (rewardListener != null) rewardListener.onAdError(4, "无效ID");
            return;
        }
        if (TextUtils.isEmpty(rewardName)) rewardName = "";
        // Without a new listener, an already stored second ad is kept. Its interaction listener
        // never clears it, so such preloads stay skipped until clearSecondRewardVideo runs.
        if (listener != null || secondRewardVideoAd == null) {
            getAdNative().loadRewardVideoAd(buildSecondRewardSlot(codeId, rewardName), new SecondRewardLoadListener(this, codeId, tag));
        }
    }

    public void preloadFullScreenVideoAd(Activity activity, String tag, String codeId, String rewardName) {
        loadFullScreenVideoAd(activity, tag, codeId, rewardName, null);
    }

    /**
     * The only load that can use the activity's own TTAdNative, through getAdNativeFor.
     * FullScreenLoadListener takes tag before codeId, which is the reverse of the reward load
     * listeners' argument order.
     */
    public void loadFullScreenVideoAd(Activity activity, String tag, String codeId, String rewardName, AdListener listener) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            if (listener != null) listener.onAdError(0, "APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) listener.onAdError(0, "code id为空");
            return;
        }
        if (listener != null) fullScreenListener = listener;
        if (TextUtils.isEmpty(codeId)) {
            if (fullScreenListener != null) fullScreenListener.onAdError(4, "无效ID");
            return;
        }
        if (TextUtils.isEmpty(rewardName)) rewardName = "";
        if (listener != null || fullScreenVideoAd == null) {
            getAdNativeFor(activity).loadFullScreenVideoAd(buildFullScreenSlot(codeId, rewardName), new FullScreenLoadListener(this, tag, codeId));
        }
    }

    /**
     * The height passed to buildExpressSlot is 0. A new BannerExpressLoader is created per call,
     * so each request keeps its own callback.
     */
    public void loadBannerExpressAd(String tag, String codeId, float width, ExpressAdCallback listener) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            if (listener != null) listener.onError(0, "APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) listener.onError(4, "无效ID");
            return;
        }
        new BannerExpressLoader(listener).load(buildExpressSlot(codeId, width, 0), tag);
    }

    /**
     * Requests adNum ads at the given width. adNum goes into setAdCount unchecked.
     */
    public void loadNativeExpressAd(String tag, String codeId, int adNum, float width, ExpressAdCallback listener) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            if (listener != null) listener.onError(0, "APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) listener.onError(4, "无效ID");
            return;
        }
        new NativeExpressLoader(listener).load(buildNativeExpressSlot(codeId, adNum, width), tag);
    }

    /**
     * Builds the same slot as a native express load; only the SDK call and the reported kind "2"
     * differ.
     */
    public void loadInteractionExpressAd(String tag, String codeId, int adNum, float width, ExpressAdCallback listener) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            if (listener != null) listener.onError(0, "APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) listener.onError(4, "无效ID");
            return;
        }
        new InteractionExpressLoader(listener).load(buildNativeExpressSlot(codeId, adNum, width), tag);
    }

    /**
     * An empty codeId is reported with code 0, while the loaders called below report their own
     * empty-id case with code 4.
     */
    public void loadExpressAd(String tag, String type, String codeId, int adNum, float width, ExpressAdCallback listener) {
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")) {
            if (listener != null) listener.onError(0, "APP_ID为空");
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            if (listener != null) listener.onError(0, "code id为空");
            return;
        }
        // "1": native express, "2": interaction express, "3": banner express
        if (TextUtils.isEmpty(type)) type = "1";
        // Any type other than "1", "2" or "3" falls through every branch, so neither a load nor a
        // callback happens. For example, an empty type becomes "1" and runs loadNativeExpressAd.
        if ("1".equals(type)) {
            loadNativeExpressAd(tag, codeId, adNum, width, listener);
        } else if ("2".equals(type)) {
            loadInteractionExpressAd(tag, codeId, adNum, width, listener);
        } else if ("3".equals(type)) {
            loadBannerExpressAd(tag, codeId, width, listener);
        }
    }

    public void setFullScreenListener(AdListener listener) { this.fullScreenListener = listener; }

    public void setSplashListener(SplashAdListener listener) { this.splashListener = listener; }

    public void setRewardListener(AdListener listener) { this.rewardListener = listener; }

    /**
     * Drops the stored splash ad and listener. A splash view already added to a container stays in
     * it.
     */
    public void clearSplash() { splashListener = null; splashAd = null; }

    /**
     * Also nulls the shared rewardListener, so a loaded first reward ad loses its listener as
     * well.
     */
    public void clearSecondRewardVideo() { secondRewardVideoAd = null; rewardListener = null; }

    /**
     * Nulling the shared rewardListener also silences events from a loaded second reward ad.
     */
    public void clearRewardVideo() { rewardVideoAd = null; rewardListener = null; }

    /**
     * Returns this so the call can be chained with a load.
     */
    public AdManager2 setSplashTimeout(int timeout) { this.splashTimeout = timeout; return this; }

    public TTSplashAd getSplashAd() { return splashAd; }

    public boolean hasSplashAd() { return splashAd != null; }

    /**
     * Does nothing when no ad is stored or the activity is null or finishing. The stored ad is not
     * cleared here; the interaction listener's close or error callback clears it.
     */
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null && activity != null && !activity.isFinishing()) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    /**
     * secondRewardVideoAd stays set after playing, so calling this again replays the same object
     * until clearSecondRewardVideo runs.
     */
    public void showSecondRewardVideo(Activity activity) {
        if (secondRewardVideoAd != null && activity != null && !activity.isFinishing()) {
            secondRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    public void showFullScreenVideo(Activity activity) {
        if (fullScreenVideoAd != null && activity != null && !activity.isFinishing()) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    public boolean hasRewardVideo() { return rewardVideoAd != null; }
    public boolean hasSecondRewardVideo() { return secondRewardVideoAd != null; }
    public boolean hasFullScreenVideo() { return fullScreenVideoAd != null; }


    /**
     * An inner class, so its load callback can write the enclosing manager's expressAd. The
     * anonymous listener captures slot and tag to report the code id.
     */
    public class BannerExpressLoader {
        public ExpressAdCallback callback;
        public BannerExpressLoader(ExpressAdCallback callback) { this.callback = callback; }
        public void load(AdSlot slot, String tag) {
            getAdNative().loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdEventReporter.getInstance().reportAdEventWithCode("1", tag, "3", slot.getCodeId(), code + "", message);
                    if (callback != null) callback.onError(code, message);
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty list reaches the callback as code 0. Nothing is stored, and
                    // no request is reported.
                    if (list == null || list.size() == 0) { if (callback != null) callback.onError(0, "无内容"); return; }
                    // The request is reported only after a non-empty load, under kind "3".
                    AdEventReporter.getInstance().reportAdRequest("1", tag, "3", slot.getCodeId());
                    for (TTNativeExpressAd ad : list) {
                        ExpressAdRecord record = new ExpressAdRecord();
                        record.setTag(tag); record.setCodeId(slot.getCodeId()); record.setAdKind("3"); record.setAd(ad);
                    }
                    // With a callback, the whole list goes to it and expressAd is left untouched.
                    // Without one, only the first ad is kept in expressAd, replacing any earlier
                    // ad.
                    if (callback != null) callback.onAdsLoaded(list);
                    else expressAd = list.get(0);
                }
            });
        }
    }

    /**
     * Same flow as BannerExpressLoader, but it calls loadNativeExpressAd and reports under kind
     * "1". Without a callback, it likewise overwrites the shared expressAd with the first ad.
     */
    public class NativeExpressLoader {
        public final ExpressAdCallback callback;
        public NativeExpressLoader(ExpressAdCallback callback) { this.callback = callback; }
        public void load(AdSlot slot, String tag) {
            getAdNative().loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdEventReporter.getInstance().reportAdEventWithCode("1", tag, "1", slot.getCodeId(), code + "", message);
                    if (callback != null) callback.onError(code, message);
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.size() == 0) { if (callback != null) callback.onError(0, "无内容"); return; }
                    AdEventReporter.getInstance().reportAdRequest("1", tag, "1", slot.getCodeId());
                    for (TTNativeExpressAd ad : list) {
                        ExpressAdRecord record = new ExpressAdRecord();
                        record.setTag(tag); record.setCodeId(slot.getCodeId()); record.setAdKind("1"); record.setAd(ad);
                    }
                    if (callback != null) callback.onAdsLoaded(list);
                    else expressAd = list.get(0);
                }
            });
        }
    }

    /**
     * Same flow as BannerExpressLoader, but it calls loadInteractionExpressAd and reports under
     * kind "2".
     */
    public class InteractionExpressLoader {
        public final ExpressAdCallback callback;
        public InteractionExpressLoader(ExpressAdCallback callback) { this.callback = callback; }
        public void load(AdSlot slot, String tag) {
            getAdNative().loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdEventReporter.getInstance().reportAdEventWithCode("1", tag, "2", slot.getCodeId(), code + "", message);
                    if (callback != null) callback.onError(code, message);
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.size() == 0) { if (callback != null) callback.onError(0, "无内容"); return; }
                    AdEventReporter.getInstance().reportAdRequest("1", tag, "2", slot.getCodeId());
                    for (TTNativeExpressAd ad : list) {
                        ExpressAdRecord record = new ExpressAdRecord();
                        record.setTag(tag); record.setCodeId(slot.getCodeId()); record.setAdKind("2"); record.setAd(ad);
                    }
                    if (callback != null) callback.onAdsLoaded(list);
                    else expressAd = list.get(0);
                }
            });
        }
    }

    /**
     * Requests images at the screen size from ScreenUtils and tags the request with the current
     * user id. Unlike the reward slots, it sets no ad count and uses a reward amount of 200.
     */
    public final AdSlot buildFullScreenSlot(String codeId, String rewardName) {
        return new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .setRewardName(rewardName).setRewardAmount(200)
                .setOrientation(1).setUserID(UserSession.getInstance().getUserId())
                .build();
    }

    /**
     * Also used for splash loads. It asks for one ad with a reward amount of 3, orientation 1 and
     * the current user id.
     */
    public final AdSlot buildRewardSlot(String codeId, String rewardName) {
        return new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .setRewardName(rewardName).setRewardAmount(3)
                .setUserID(UserSession.getInstance().getUserId())
                .setOrientation(1).build();
    }

    /**
     * Identical to buildRewardSlot except that the orientation value is 2 instead of 1.
     */
    public final AdSlot buildSecondRewardSlot(String codeId, String rewardName) {
        return new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .setRewardName(rewardName).setRewardAmount(3)
                .setUserID(UserSession.getInstance().getUserId())
                .setOrientation(2).build();
    }

    /**
     * Express slots fix the accepted image size at 640 by 320 and carry no user id.
     */
    public final AdSlot buildExpressSlot(String codeId, float width, float height) {
        return new AdSlot.Builder()
                .setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320).build();
    }

    /**
     * Matches buildExpressSlot with height 0, except that the ad count comes from adNum instead of
     * being 1.
     */
    public final AdSlot buildNativeExpressSlot(String codeId, int adNum, float width) {
        return new AdSlot.Builder()
                .setCodeId(codeId).setSupportDeepLink(true).setAdCount(adNum)
                .setExpressViewAcceptedSize(width, 0).setImageAcceptedSize(640, 320).build();
    }
}
