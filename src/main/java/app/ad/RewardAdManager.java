/*
 * Loads and shows rewarded video ads from three networks, keeping at most one loaded ad per
 * network in ttAd, gdtAd and ksAd, and routing their events to one shared AdListener in callback.
 * A load method sends a request only when that network's field is empty. The ad is kept until it
 * closes or fails, and is then cleared so the next load can fetch a fresh one. showAd tries KS
 * first, then TT, then GDT. The static accessors let TTRewardLoadListener and
 * TTRewardInteractionListener read and write these fields.
 */
package app.ad;

import app.ads.AdEventReporter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

import app.ad.callback.AdListener;
import app.config.AppConfig2;
import app.manager.UserSession;

public class RewardAdManager {
    public TTRewardVideoAd ttAd;
    /**
     * One listener is shared by all three networks. Each clear method, each ad close and several
     * failure paths null it, so it must be set again before the next load or show.
     */
    public AdListener callback;
    public RewardVideoAD gdtAd;
    public KsRewardVideoAd ksAd;

    public RewardAdManager() {
    }

    /**
     * Static accessors let the TT listener classes, which hold only a manager reference, read and
     * replace ttAd and callback. The setters return the value they stored.
     */
    public static TTRewardVideoAd getTtAd(RewardAdManager manager) {
        return manager.ttAd;
    }

    public static TTRewardVideoAd setTtAd(RewardAdManager manager, TTRewardVideoAd ad) {
        manager.ttAd = ad;
        return ad;
    }

    public static AdListener getCallback(RewardAdManager manager) {
        return manager.callback;
    }

    public static AdListener assignCallback(RewardAdManager manager, AdListener adListener) {
        manager.callback = adListener;
        return adListener;
    }

    /**
     * Builds the TT request for one ad sized to the full screen, with a reward amount of 3 under
     * rewardName, the current user id from UserSession and orientation value 1.
     */
    public final AdSlot buildAdSlot(String codeId, String rewardName) {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .setRewardName(rewardName)
                .setRewardAmount(3)
                .setUserID(UserSession.getInstance().getUserId())
                .setOrientation(1);
        return builder.build();
    }

    /**
     * A KS ad counts as available only while it is loaded and isAdEnable still reports true. TT
     * and GDT ads count as present as soon as their field is non-null.
     */
    public boolean isKsAdAvailable() {
        return this.ksAd != null && this.ksAd.isAdEnable();
    }

    public boolean hasAnyAd() {
        return hasTtAd() || hasGdtAd() || isKsAdAvailable();
    }

    public boolean hasTtAd() {
        return this.ttAd != null;
    }

    public boolean hasGdtAd() {
        return this.gdtAd != null;
    }

    /**
     * Each clear method also nulls the shared callback, so clearing any one network detaches the
     * listener from the other two as well.
     */
    public void clearAllAds() {
        clearTtAd();
        clearKsAd();
        clearGdtAd();
    }

    public void clearKsAd() {
        this.ksAd = null;
        callback = null;
    }

    public void clearTtAd() {
        this.ttAd = null;
        callback = null;
    }

    public void clearGdtAd() {
        callback = null;
        this.gdtAd = null;
    }

    /**
     * Preloads one ad chosen by ad_source: "1" loads TT, "3" loads GDT and "5" loads KS, all with
     * tag "5". TT and GDT also get the reward name "预缓存". A null config, an empty source or any
     * other value does nothing, and events go to whatever callback is already set.
     */
    public void preloadFromConfig(PostConfig postConfig) {
        if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source())) {
            return;
        } else if ("1".equals(postConfig.getAd_source())) {
            loadTtAd("5", postConfig.getAd_code(), "预缓存");
            return;
        } else if ("3".equals(postConfig.getAd_source())) {
            loadGdtAd(MoiveApplication.getInstance().getApplicationContext(), postConfig.getAd_code(), "预缓存", "5");
            return;
        } else if ("5".equals(postConfig.getAd_source())) {
            loadKsAd(postConfig.getAd_code(), "5");
        }
    }

    /**
     * Uses the same dispatch as preloadFromConfig, but stores the listener first so that load
     * errors and the cached notification reach it. The listener stays set even when the config
     * turns out to be unusable.
     */
    public void preloadWithCallback(PostConfig postConfig, AdListener adListener) {
        this.callback = adListener;
        if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source())) {
            return;
        } else if ("1".equals(postConfig.getAd_source())) {
            loadTtAd("5", postConfig.getAd_code(), "预缓存");
            return;
        } else if ("3".equals(postConfig.getAd_source())) {
            loadGdtAd(MoiveApplication.getInstance().getApplicationContext(), postConfig.getAd_code(), "预缓存", "5");
            return;
        } else if ("5".equals(postConfig.getAd_source())) {
            loadKsAd(postConfig.getAd_code(), "5");
        }
    }

    public void setCallback(AdListener adListener) {
        this.callback = adListener;
    }

    /**
     * Reports error code 0 when no KS ad is held or the SDK says it is no longer enabled;
     * otherwise shows the ad with the given play config.
     */
    public void showKsAd(KsVideoPlayConfig ksVideoPlayConfig, Activity activity) {
        if (this.ksAd == null || !this.ksAd.isAdEnable()) {
            if (this.callback != null) {
                this.callback.onAdError(0, "无内容");
                return;
            }
            return;
        }
        this.ksAd.showRewardVideoAd(activity, ksVideoPlayConfig);
    }

    /**
     * Tries the networks in a fixed order (KS, then TT, then GDT) and shows only the first one
     * available; the KS ad is shown with a null play config. The callback gets an error only when
     * no ad is loaded.
     */
    public void showAd(Activity activity) {
        if (isKsAdAvailable()) {
            showKsAd(null, activity);
        } else if (hasTtAd()) {
            showTtAd(activity);
        } else if (hasGdtAd()) {
            showGdtAd();
        } else if (this.callback != null) {
            this.callback.onAdError(0, "无内容");
        }
    }

    /**
     * A null or finishing activity is rejected with error code 0 before the SDK show call, the
     * same as a missing ad.
     */
    public void showTtAd(Activity activity) {
        if (this.ttAd == null || activity == null || activity.isFinishing()) {
            if (this.callback != null) {
                this.callback.onAdError(0, "无效");
                return;
            }
            return;
        }
        this.ttAd.showRewardVideoAd(activity);
    }

    /**
     * GDT reports a missing ad with error code 8 instead of the 0 used by the other show methods.
     */
    public void showGdtAd() {
        if (this.gdtAd != null) {
            this.gdtAd.showAD();
        } else if (this.callback != null) {
            this.callback.onAdError(8, "无内容");
        }
    }

    /**
     * Requests one KS reward ad for the position id that AppConfig2 maps from adCode. An error is
     * reported only when the app id string is empty, and the request is skipped silently while an
     * ad is already held.
     */
    public void loadKsAd(String adCode, String tag) {
        if (TextUtils.isEmpty("YOUR_KS_APP_ID")) {
            if (this.callback != null) {
                this.callback.onAdError(0, "APP_ID为空");
            }
        } else if (this.ksAd != null) {
        } else {
            KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(AppConfig2.getInstance().getPosId(adCode)).build(), new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // On failure the error is reported with the tag and the ad slot is freed. The
                    // listener is detached before it is notified, so a listener that registers a
                    // new callback from inside onAdError keeps it.
                    AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(), adCode, code, message, tag);
                    RewardAdManager.this.ksAd = null;
                    AdListener listener = RewardAdManager.this.callback;
                    RewardAdManager.this.callback = null;
                    if (listener != null) {
                        listener.onAdError(code, message);
                    }
                }

                @Override
                public void onRequestResult(int i) {
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                    // The request is reported as answered before the list is checked. A null or
                    // empty list leaves ksAd unset and sends no callback at all.
                    AdEventReporter.getInstance().reportAdRequest("5", "5", "4", adCode);
                    if (list != null && list.size() > 0) {
                        // Only the first ad in the list is kept. Its interaction listener is
                        // attached before onVideoCached fires, so the listener can show the ad
                        // right away.
                        RewardAdManager.this.ksAd = list.get(0);
                        RewardAdManager.this.ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                if (RewardAdManager.this.callback != null) {
                                    RewardAdManager.this.callback.onAdClicked();
                                }
                            }

                            @Override
                            public void onPageDismiss() {
                                // Dismissing the ad frees the slot, so the next loadKsAd sends a
                                // new request. The listener is told before it is detached.
                                RewardAdManager.this.ksAd = null;
                                if (RewardAdManager.this.callback != null) {
                                    RewardAdManager.this.callback.onAdClose();
                                }
                                RewardAdManager.this.callback = null;
                            }

                            @Override
                            public void onRewardVerify() {
                                if (RewardAdManager.this.callback != null) {
                                    // KS supplies no amount or name here, so the reward is
                                    // reported as verified with a fixed amount of 100 and an empty
                                    // name.
                                    RewardAdManager.this.callback.onRewardVerify(true, 100, "");
                                }
                            }

                            @Override
                            public void onRewardStepVerify(int i, int i2) {
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                if (RewardAdManager.this.callback != null) {
                                    RewardAdManager.this.callback.onVideoComplete();
                                }
                            }

                            @Override
                            public void onVideoPlayError(int i, int i2) {
                                // A playback error is handled like a close: the ad is dropped, and
                                // the listener receives the KS error code with an empty message
                                // before it is detached.
                                RewardAdManager.this.ksAd = null;
                                if (RewardAdManager.this.callback != null) {
                                    RewardAdManager.this.callback.onAdError(i, "");
                                }
                                RewardAdManager.this.callback = null;
                            }

                            @Override
                            public void onVideoPlayStart() {
                                // The display is reported to AdEventReporter when playback starts,
                                // and then the listener gets onAdShow.
                                AdEventReporter.getInstance().reportAdDisplay("5", "5", "4", adCode);
                                if (RewardAdManager.this.callback != null) {
                                    RewardAdManager.this.callback.onAdShow();
                                }
                            }

                            @Override
                            public void onVideoSkipToEnd(long j) {
                            }
                        });
                        if (RewardAdManager.this.callback != null) {
                            RewardAdManager.this.callback.onVideoCached();
                        }
                    }
                }
            });
        }
    }

    /**
     * The empty-id and already-loaded checks work as in loadKsAd. ttAd is set only when
     * TTRewardLoadListener receives the ad, so this guard does not see a request still in flight.
     * That listener also carries tag as its source.
     */
    public void loadTtAd(String tag, String adCode, String rewardName) {
        if (TextUtils.isEmpty("YOUR_TT_APP_ID")) {
            if (this.callback != null) {
                this.callback.onAdError(0, "APP_ID为空");
            }
        } else if (this.ttAd != null) {
        } else {
            AdManager2.getInstance().getAdNative().loadRewardVideoAd(buildAdSlot(adCode, rewardName), new TTRewardLoadListener(this, adCode, tag));
        }
    }

    /**
     * Unlike the TT path, gdtAd is assigned as soon as the RewardVideoAD is created, before
     * loadAD, so a repeat call during loading is skipped by the null check.
     */
    public void loadGdtAd(Context context, String adCode, String rewardName, String tag) {
        if (TextUtils.isEmpty("YOUR_GDT_APP_ID")) {
            if (this.callback != null) {
                this.callback.onAdError(0, "APP_ID为空");
            }
        } else if (this.gdtAd != null) {
        } else {
            this.gdtAd = new RewardVideoAD(context, adCode, new RewardVideoADListener() {
                @Override
                public void onADClick() {
                    if (RewardAdManager.this.callback != null) {
                        RewardAdManager.this.callback.onAdClicked();
                    }
                }

                @Override
                public void onADClose() {
                    // Closing frees the slot for a new load, then notifies the listener and
                    // detaches it.
                    RewardAdManager.this.gdtAd = null;
                    if (RewardAdManager.this.callback != null) {
                        RewardAdManager.this.callback.onAdClose();
                    }
                    RewardAdManager.this.callback = null;
                }

                @Override
                public void onADExpose() {
                }

                @Override
                public void onADLoad() {
                    // onADLoad only reports the request; the listener learns the ad is ready
                    // later, through onVideoCached.
                    AdEventReporter.getInstance().reportAdRequest("3", tag, "4", adCode);
                }

                @Override
                public void onADShow() {
                    AdEventReporter.getInstance().reportAdDisplay("3", tag, "4", adCode);
                    if (RewardAdManager.this.callback != null) {
                        RewardAdManager.this.callback.onAdShow();
                    }
                }

                @Override
                public void onError(AdError adError) {
                    AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(), adCode, adError.getErrorCode(), adError.getErrorMsg(), tag);
                    // Failure clears gdtAd so the next load creates a new RewardVideoAD. As in the
                    // KS path, the listener is detached before it is notified.
                    RewardAdManager.this.gdtAd = null;
                    AdListener listener = RewardAdManager.this.callback;
                    RewardAdManager.this.callback = null;
                    if (listener != null) {
                        listener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    if (RewardAdManager.this.callback != null) {
                        // The reward is reported with a fixed amount of 100 and the rewardName
                        // passed to loadGdtAd, which is "预缓存" for preloads.
                        RewardAdManager.this.callback.onRewardVerify(true, 100, rewardName);
                    }
                }

                @Override
                public void onVideoCached() {
                    if (RewardAdManager.this.callback != null) {
                        RewardAdManager.this.callback.onVideoCached();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (RewardAdManager.this.callback != null) {
                        RewardAdManager.this.callback.onVideoComplete();
                    }
                }
            });
            this.gdtAd.loadAD();
        }
    }
}
