package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.tencent.lolm.google.entity.PostConfig;
import com.umeng.crash.UCrash;

import ad.config.AdConfig;
import ad.listener.InterstitialAdListener;
import app.ad.ForegroundState;
import app.manager.AppLifecycleTracker;

/**
 * 广告调度器
 * 负责控制应用中何时显示插屏广告
 */
public class AdScheduler {
    /**
     * Lazily created with double-checked locking.
     */
    private volatile static AdScheduler instance = null;
    private Handler handler;
    /**
     * Starts at 1 and is incremented before it is tested, so the first counted call sees 2.
     */
    private int attemptCount = 1; // 尝试显示次数计数
    /**
     * Set when an interstitial is handed over or shown. Cleared on close or error.
     */
    private boolean showing; // 是否正在显示广告

    public static AdScheduler getInstance() {
        if (instance == null) {
            synchronized (AdScheduler.class) {
                if (instance == null) instance = new AdScheduler();
            }
        }
        return instance;
    }

    /**
     * 获取Handler
     */
    public Handler getHandler() {
        // Created lazily on the main looper, so every scheduled showAd runs on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 是否正在显示广告
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * 设置是否正在显示广告
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * 安排广告展示
     * @param time 延迟毫秒数
     */
    public void scheduleAd(long time) {
        // Any pending showAd is cancelled first, so only the latest schedule can fire. The handler
        // is null until the first post, so there is nothing to cancel before that.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }

        // 当前已有广告正在或已经展示
        if (isShowing()) return;
        // 开屏广告已显示
        if (ForegroundState.getInstance().isSplashShown()) return;
        // 处理页面已标记为加载
        if (AdvLauncher.getInstance().isLoaded()) return;

        // 尝试展示时次数+1
        ++attemptCount;
        // 满足次数条件时，UCrash开启则执行其动作，否则照常延迟展示
        boolean load = TextUtils.isEmpty(AdConfig.ttAppId)
                ? attemptCount % 3 == 0
                : attemptCount == 3;
        // Without a tt app id, this is true whenever the counter is a multiple of 3 (3, 6, 9…).
        // With one, it is true only when the counter equals 3, which is the second counted call.
        if (load) {
            // When UCrash reports true, its action runs and no ad is posted for this attempt.
            if (UCrash.getInstance().isTrue()) {
                UCrash.getInstance().action();
            } else {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAd();
                    }
                }, time);
            }
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            }, time);
        }
    }

    /**
     * 展示广告
     */
    private void showAd() {
        // 当前已有广告正在或已展示
        if (isShowing()) {
            return;
        }
        // 开屏广告已显示
        if (ForegroundState.getInstance().isSplashShown()) {
            return;
        }
        // 处理页面已标记为加载
        if (AdvLauncher.getInstance().isLoaded()) {
            return;
        }

        // The guards are repeated because the flags can change during the delay.
        PostConfig config = AdConfigManager.getInstance().getInsertConfig();
        // A missing config, source or code skips silently, and showing stays false.
        if (config == null
                || TextUtils.isEmpty(config.getAd_source())
                || TextUtils.isEmpty(config.getAd_code())) {
            return;
        }

        // A source that matches none of the three constants does nothing.
        if (AdConfig.ksAdSource.equals(config.getAd_source())) {
            AdManager.getInstance().loadInterstitialAd(config.getAd_code(), callback);
        }
        // 广点通
        else if (AdConfig.gdtAdSource.equals(config.getAd_source())) {
            AdManager3.getInstance().loadInterstitialOnTop(config.getAd_code(), callback);
        }
        else if (AdConfig.ttAdSource.equals(config.getAd_source())) {
            AdManager2.getInstance().loadNativeInteractionAd(config.getAd_code(), callback);
        }
    }

    public void scheduleAdAfterSeconds(double seconds) {
        // Zero or negative means no delay. 1.5 s becomes 1500 ms, and fractions of a millisecond
        // are truncated.
        long time = seconds > 0 ? (long) (seconds * 1000) : 0L;
        scheduleAd(time);
    }

    /**
     * One shared listener for all three sources. An ad is shown only on a live current activity,
     * and showing is set first so another schedule cannot overlap it.
     */
    private InterstitialAdListener callback = new InterstitialAdListener() {
        @Override
        public void onTouTiaoLoaded(TTNativeExpressAd touTiaoFeedAd) {
            // 判断activity是否正常可用
            Activity activity = AppLifecycleTracker.getInstance().getCurrentActivity();
            if (touTiaoFeedAd != null && activity != null && !activity.isFinishing()) {
                setShowing(true);
                touTiaoFeedAd.showInteractionExpressAd(activity);
            }
        }

        @Override
        public void onKuaishouLoaded(KsInterstitialAd ksInterstitialAd) {
            // 判断activity是否正常可用
            Activity activity = AppLifecycleTracker.getInstance().getCurrentActivity();
            if (ksInterstitialAd != null && activity != null && !activity.isFinishing()) {
                setShowing(true);
                // 竖屏播放，开启声音
                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                // Sound is enabled on the built config, not through the builder.
                playConfig.setVideoSoundEnable(true);
                ksInterstitialAd.showInterstitialAd(activity, playConfig);
            }
        }

        @Override
        public void onTencentLoaded(UnifiedInterstitialAD ad) {
            // 判断activity是否正常可用
            Activity activity = AppLifecycleTracker.getInstance().getCurrentActivity();
            if (ad != null && activity != null && !activity.isFinishing()) {
                setShowing(true);
                ad.show(activity);
            }
        }

        @Override
        public void onClick() {

        }

        @Override
        public void onShow() {
            setShowing(true);
        }

        @Override
        public void onClose() {
            // Clearing showing here is what lets the next scheduleAd show another ad.
            setShowing(false);
        }

        @Override
        public void onError(int errorCode, String msg) {
            setShowing(false);
        }
    };
}
