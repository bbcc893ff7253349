package com.tencent.lolm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ad.AdManager2;
import app.ad.AdPreloader;
import app.ad.ForegroundState;
import app.ad.WelcomeAdManager;
import app.ad.callback.AdListener;
import app.ads.AdManager;
import app.ads.AdManager3;
import app.ads.AdScheduler;
import app.manager.AppLifecycleTracker;
import app.config.AppConfig2;
import app.util2.CrashHandler;

import com.tencent.lolm.google.entity.PostConfig;

public class MoiveApplication extends Application implements AppLifecycleTracker.AppStateListener {
    /**
     * Set in onCreate and null before that, so getInstance must not run earlier.
     */
    public static MoiveApplication instance;

    public static MoiveApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so everything started below can reach the application through getInstance.
        instance = this;
        new CrashHandler();
        AdManager.getInstance().init(this);
        AdManager3.getInstance().init(this);
        // Registers this application for foreground and background changes.
        AppLifecycleTracker.init(this).addListener(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /** 用户状态变化（如领取试用）后的渠道 */
    public void updateObservable(String channel) {
        AppConfig2.getInstance().setChannel(channel);
    }

    /** 回到前台：按 foreground_global 的权重依次展示全屏视频、插屏或开屏广告 */
    @Override
    public void onForeground() {
        ForegroundState state = ForegroundState.getInstance();
        // Type 3 shows the welcome ad, 1 schedules an insert ad after a delay, and 2 shows a
        // full-screen video. Other values show nothing.
        int type = state.getNextAdType();
        if (type == 3) {
            // Each branch uses up one unit of its weight before showing. The full-screen branch
            // does this through setWeights, keeping the other weights.
            state.decrementSplash();
            WelcomeAdManager.getInstance().launchWelcomeAd(this, new WelcomeAdManager.LifecycleCallback() {
                @Override
                public void onCreate() {
                    // The splash flag follows the welcome page's create and destroy.
                    state.setSplashShown(true);
                }

                @Override
                public void onDestroy() {
                    state.setSplashShown(false);
                }
            });
        } else if (type == 1) {
            state.decrementInsert();
            AdScheduler.getInstance().scheduleAdAfterSeconds(state.getDelayedInsert());
        } else if (type == 2) {
            state.setWeights(state.fullWeight - 1, state.insertWeight, state.splashWeight);
            showFullScreenAd(AppLifecycleTracker.getInstance().getCurrentActivity());
        }
    }

    @Override
    public void onBackground() {
    }

    public final void showFullScreenAd(Activity activity) {
        PostConfig config = AdPreloader.getInstance().getFull();
        // Sources "1" and "5" use different managers, and other sources show nothing. Errors are
        // ignored, so a failed load skips the ad.
        if ("1".equals(config.getAd_source())) {
            AdManager2.getInstance().loadFullScreenVideoAd(activity, "0", config.getAd_code(), "1", new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shown as soon as it loads, on the activity that was current when the app
                    // came to the foreground.
                    AdManager2.getInstance().showFullScreenVideo(activity);
                }

                @Override
                public void onAdShow() {
                    // Marks that a full-screen ad was seen.
                    ForegroundState.getInstance().setFullShown(true);
                }

                @Override
                public void onAdError(int code, String message) {
                }
            });
        } else if ("5".equals(config.getAd_source())) {
            app.ad.AdManager.getInstance().loadFullScreenAd(config.getAd_code(), new AdListener() {
                @Override
                public void onAdLoaded() {
                    app.ad.AdManager.getInstance().showFullScreenVideoAd(null, activity);
                }

                @Override
                public void onAdShow() {
                    ForegroundState.getInstance().setFullShown(true);
                }

                @Override
                public void onAdError(int code, String message) {
                }
            });
        }
    }
}
