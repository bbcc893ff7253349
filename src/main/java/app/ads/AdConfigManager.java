/*
 * Holds per-slot lists of ad configurations supplied through updateConfig and returns one entry
 * per request, picked at random by the cumulative weights in each entry's prob. The reward slot
 * works differently: getCurrentConfig picks once and caches the result. preloadAd uses that cached
 * entry to start a reward load with whichever of the three ad managers matches its source.
 * resetAds clears the cache and those managers' reward caches, so the next call picks again.
 */
package app.ads;

import android.text.TextUtils;

import ad.config.AdConfig;
import app.config.AppConfig2;
import com.tencent.lolm.entity.AdCodeConfig;
import com.tencent.lolm.google.entity.PostConfig;

import java.util.List;

public final class AdConfigManager {
    /**
     * Reward entry chosen by getCurrentConfig. It stays fixed until resetAds sets it to null, even
     * when updateConfig supplies new lists.
     */
    private PostConfig cachedConfig;
    /**
     * Latest lists from updateConfig. While null, every slot getter returns an empty PostConfig
     * and findAlternativeConfig returns null.
     */
    private AdCodeConfig adCodeConfig;

    private static volatile AdConfigManager instance;

    /**
     * Double-checked locking on the volatile field creates the instance at most once, even if
     * several threads make the first call together.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads nothing when the cached entry has no source or code, which includes an empty pick from
     * pickWeightedConfig, or when the source matches none of the three known values.
     */
    public void preloadAd() {
        PostConfig postConfig = getCurrentConfig();
        if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source()) || TextUtils.isEmpty(postConfig.getAd_code())) {
            return;
        }
        if (AdConfig.ksAdSource.equals(postConfig.getAd_source())) {
            AdManager.getInstance().loadRewardAd(postConfig.getAd_code(), null);
        }else if(AdConfig.ttAdSource.equals(postConfig.getAd_source())) {
            AdManager2.getInstance().loadRewardVideoAd(postConfig.getAd_code(), null);
        }else if(AdConfig.gdtAdSource.equals(postConfig.getAd_source())) {
            AdManager3.getInstance().loadRewardVideo(postConfig.getAd_code(), null);
        }
    }

    /**
     * Each slot getter draws again on every call, so two calls can return different entries from
     * the same list.
     */
    public PostConfig getBannerConfig() {
        if (adCodeConfig != null) {
            return pickWeightedConfig(adCodeConfig.getAd_banner());
        }
        return new PostConfig();
    }

    public PostConfig getFullConfig() {
        if (adCodeConfig != null) {
            return pickWeightedConfig(adCodeConfig.getAd_full());
        }
        return new PostConfig();
    }

    public PostConfig getInsertConfig() {
        if (adCodeConfig != null) {
            return pickWeightedConfig(adCodeConfig.getAd_insert());
        }
        return new PostConfig();
    }

    public PostConfig getRewardConfig() {
        if (adCodeConfig != null) {
            return pickWeightedConfig(adCodeConfig.getAd_reward());
        }
        return new PostConfig();
    }

    public PostConfig getSplashConfig() {
        if (adCodeConfig != null) {
            return pickWeightedConfig(adCodeConfig.getAd_splash());
        }
        return new PostConfig();
    }

    public PostConfig getStreamConfig() {
        if (adCodeConfig != null) {
            return pickWeightedConfig(adCodeConfig.getAd_stream());
        }
        return new PostConfig();
    }

    /**
     * Picks a reward or full-screen entry to use instead of adCode: it copies the first entry in
     * list order whose code differs. With codes A, B, C and adCode A the result is B, and with
     * adCode B it is A. Any other adType, an empty adCode or a list holding only adCode gives
     * null.
     */
    public PostConfig findAlternativeConfig(String adType, String adCode) {
        if (TextUtils.isEmpty(adCode)) return null;
        if (adCodeConfig != null) {
            List<PostConfig> configs = null;
            if (AdConfig.rewardAdType.equals(adType)) {
                configs = adCodeConfig.getAd_reward();
            } else if(AdConfig.fullScreenAdType.equals(adType)) {
                configs = adCodeConfig.getAd_full();
            }
            if (configs != null && configs.size() > 0) {
                for (PostConfig config:configs) {
                    if (!adCode.equals(config.getAd_code())) {
                        PostConfig postConfig = new PostConfig();
                        postConfig.setAd_source(config.getAd_source());
                        postConfig.setAd_type(config.getAd_type());
                        postConfig.setProb(config.getProb());
                        postConfig.setShow_index(config.getShow_index());
                        postConfig.setDelayed_second(config.getDelayed_second());
                        postConfig.setAd_code(config.getAd_code());
                        return postConfig;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds each entry's prob, parsed by AppConfig2.parseDouble with 1.0 as its second argument, to
     * a running total, then copies the first entry whose total reaches the draw from [0,1). With
     * probs 0.2, 0.5, 0.3 and a draw of 0.6, the totals are 0.2 and then 0.7, so the second entry
     * wins. With probs 0.1 and 0.2 and a draw of 0.5, nothing matches and the empty PostConfig is
     * returned, as it is for a null or empty list.
     */
    public PostConfig pickWeightedConfig(List<PostConfig> configList) {
        PostConfig adConfig = new PostConfig();
        double randomNumber = Math.random();
        if (configList != null && configList.size() > 0) {
            double weightedProbability = 0.0;
            for (PostConfig config : configList) {
                weightedProbability += AppConfig2.getInstance().parseDouble(config.getProb(), 1.0);
                if (randomNumber <= weightedProbability) {
                    adConfig.setAd_source(config.getAd_source());
                    adConfig.setAd_type(config.getAd_type());
                    adConfig.setAd_code(config.getAd_code());
                    adConfig.setShow_index(config.getShow_index());
                    adConfig.setProb(config.getProb());
                    adConfig.setDelayed_second(config.getDelayed_second());
                    break;
                }
            }
        }
        return adConfig;
    }

    /**
     * The first reward pick is copied into the cache, and later calls, preloadAd among them, reuse
     * it. An empty pick is cached as well and returned until resetAds.
     */
    public PostConfig getCurrentConfig() {
        if (cachedConfig == null) {
            PostConfig postConfig = getRewardConfig();
            if (postConfig != null) {
                cachedConfig = new PostConfig();
                cachedConfig.setAd_source(postConfig.getAd_source());
                cachedConfig.setAd_type(postConfig.getAd_type());
                cachedConfig.setAd_code(postConfig.getAd_code());
                cachedConfig.setProb(postConfig.getProb());
                cachedConfig.setDelayed_second(postConfig.getDelayed_second());
                cachedConfig.setShow_index(postConfig.getShow_index());
            }
        }
        return cachedConfig;
    }

    public void pauseAds() {
    }

    /**
     * The cache is cleared first so that the next getCurrentConfig draws a fresh reward entry.
     */
    public void resetAds() {
        cachedConfig = null;
        AdManager.getInstance().clearRewardAd();
        AdManager2.getInstance().clearRewardVideoCache();
        AdManager3.getInstance().clearRewardVideo();
    }

    /**
     * Preloads straight after replacing the lists. Because cachedConfig is kept, a reward pick
     * that was already made is reused, so only the first update triggers a new draw.
     */
    public void updateConfig(AdCodeConfig adCodeConfig) {
        this.adCodeConfig = adCodeConfig;
        preloadAd();
    }

}
