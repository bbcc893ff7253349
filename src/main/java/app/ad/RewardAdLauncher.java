package app.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ad.callback.AdListener;
import app.ads.AdvLauncher;
import app.manager.AppLifecycleTracker;

import com.tencent.lolm.google.entity.PostConfig;

/**
 * 激励视频入口：按配置的平台加载并播放激励视频，结果交给 AdCallback
 */
public class RewardAdLauncher {
    public static volatile RewardAdLauncher instance;
    public RewardAdManager manager = new RewardAdManager();

    /**
     * Singleton created under the class lock, which is taken on every call.
     */
    public static RewardAdLauncher getInstance() {
        synchronized (RewardAdLauncher.class) {
            if (instance == null) {
                instance = new RewardAdLauncher();
            }
            return instance;
        }
    }

    public void requestAd(PostConfig config, String name, String position, String scene, AdCallback callback) {
        // Plain request with fallback "0", so there is no retry.
        requestAdOrFallback(config, name, position, scene, "0", callback);
    }

    /**
     * @param fallback "1" 时加载失败换用备用配置（AdPreloader.getRewardAlternate）再试一次
     */
    public void requestAdOrFallback(PostConfig config, String name, String position, String scene, String fallback, AdCallback callback) {
        // The ad is shown as soon as its video is cached, on whatever activity is current at that
        // moment.
        manager.preloadWithCallback(config, new AdListener() {
            // Each request gets its own listener, so these flags only record what happened during
            // this request.
            boolean shown, rewarded;

            @Override
            public void onVideoCached() {
                Activity activity = AppLifecycleTracker.getInstance().getCurrentActivity();
                manager.showAd(activity);
            }

            @Override
            public void onAdShow() {
                shown = true;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                rewarded = rewardVerify;
            }

            @Override
            public void onAdClose() {
                // onReward gets both flags before onResult gets only the reward flag.
                callback.onReward(rewarded, shown);
                callback.onResult(rewarded);
            }

            @Override
            public void onAdError(int code, String message) {
                // An alternate is looked up only when fallback is "1" and config is non-null. The
                // retry passes "0", so there is at most one retry.
                PostConfig alternate = "1".equals(fallback) && config != null
                        ? AdPreloader.getInstance().getRewardAlternate(config.getAd_type(), config.getAd_code()) : null;
                if (alternate != null) {
                    // 等当前平台的错误回调结束（它会清掉回调）后再换用备用配置
                    new Handler(Looper.getMainLooper()).post(() -> requestAdOrFallback(alternate, name, position, scene, "0", callback));
                } else {
                    // Without an alternate the caller gets a failed result, with shown as observed
                    // so far.
                    callback.onReward(false, shown);
                    callback.onResult(false);
                }
            }
        });
    }

    /** 打开激励视频页面（展示标题和封面），页面关闭时回调结果 */
    public void requestRewardAd(PostConfig config, String title, String cover, String name, String position, AdCallback callback) {
        AdvLauncher.getInstance().launch(config.getAd_type(), position, title, cover, new AdvLauncher.ResultCallback() {
            @Override
            public void onResult(boolean result) {
                // The page result counts as both rewarded and shown.
                callback.onReward(result, result);
                callback.onResult(result);
            }
        });
    }
}
