/*
 * Holds the current ad configuration, picks ad slots from its lists by weighted random choice, and
 * keeps one picked interstitial (across) slot and one reward slot for preloading. applyConfig
 * stores a new config, drops both cached slots and preloads the reward slot. The getCached methods
 * pick a slot on first use and keep it until a clear method or applyConfig nulls it. The preload
 * methods send the cached slot's code to one of three ad managers according to its source value.
 * The alternate lookups return a copy of another slot from the same list.
 */
package app.ad;

import android.text.TextUtils;

import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.AdCodeConfig;
import com.tencent.lolm.google.entity.PostConfig;

import java.util.List;

import app.ads.AdManager3;

/*******************************************
 * @Description : 预加载广告
 *******************************************/
public class AdPreloader {
    /**
     * 缓存的激励广告
     */
    public PostConfig rewardPost;
    /**
     * 缓存的插播广告
     */
    public PostConfig acrossPost;
    public static AdPreloader instance;
    // 广告配置
    public AdCodeConfig adConfig;

    /**
     * Returns the shared instance, creating it on the first call, so every caller reads and
     * changes the same config and cached slots.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            instance = new AdPreloader();
        }
        return instance;
    }

    /**
     * 预加载缓存插屏
     */
    public void preloadAcross() {
        // The cached slot is picked here on first use; sources "1", "3" and "5" each go to a
        // different manager, and any other source value preloads nothing.
        if (getCachedAcross() != null) {
            if ("1".equals(acrossPost.getAd_source())) {
                if (!TextUtils.isEmpty("APP_ID_SOURCE_1")) {
                    AdManager2.getInstance().preloadSecondRewardVideo("5", acrossPost.getAd_code(), "预缓存");
                }
            } else if ("3".equals(acrossPost.getAd_source())) {
                if (!TextUtils.isEmpty("APP_ID_SOURCE_3")) {
                    AdManager3.getInstance().loadRewardVideo(acrossPost.getAd_code(), null);
                }
            } else if ("5".equals(acrossPost.getAd_source())) {
                if (!TextUtils.isEmpty("APP_ID_SOURCE_5")) {
                    AdManager.getInstance().loadRewardVideoAd(acrossPost.getAd_code(), null, "5");
                }
            }
        }
    }

    /**
     * 预加载缓存激励全屏
     */
    public void preloadReward() {
        // Uses the reward-side preload calls of AdManager2 and AdManager, distinct from the
        // across-side calls in preloadAcross, while AdManager3 gets the same loadRewardVideo call
        // for both slots.
        if (getCachedReward() != null) {
            if ("1".equals(rewardPost.getAd_source())) {
                if (!TextUtils.isEmpty("APP_ID_SOURCE_1")) {
                    AdManager2.getInstance().preloadRewardVideo("5", rewardPost.getAd_code(), "预缓存");
                }
            } else if ("3".equals(rewardPost.getAd_source())) {
                if (!TextUtils.isEmpty("APP_ID_SOURCE_3")) {
                    AdManager3.getInstance().loadRewardVideo(rewardPost.getAd_code(), null);

                }
            } else if ("5".equals(rewardPost.getAd_source())) {
                if (!TextUtils.isEmpty("APP_ID_SOURCE_5")) {
                    AdManager.getInstance().loadBackupRewardVideoAd(rewardPost.getAd_code(), null, "5");
                }
            }
        }
    }

    /**
     * With no config yet this returns an empty PostConfig rather than null, as do the other slot
     * getters.
     */
    public PostConfig getBanner() {
        if (adConfig != null) {
            return pickByProbability(adConfig.getAd_banner());
        }
        return new PostConfig();
    }

    /**
     * 来源为1的信息流广告位
     */
    public String getStreamCode() {
        // Returns the code of the first stream entry whose source is "1", or null when there is no
        // config, no stream list or no such entry.
        if (adConfig != null && adConfig.getAd_stream() != null && adConfig.getAd_stream().size() > 0) {
            for (PostConfig postConfig : adConfig.getAd_stream()) {
                if ("1".equals(postConfig.getAd_source())) {
                    return postConfig.getAd_code();
                }
            }
        }
        return null;
    }

    public PostConfig getFull() {
        if (adConfig != null) {
            return pickByProbability(adConfig.getAd_full());
        }
        return new PostConfig();
    }

    public PostConfig getInsert() {
        if (adConfig != null) {
            return pickByProbability(adConfig.getAd_insert());
        }
        return new PostConfig();
    }

    /**
     * 插屏对应的备用广告
     */
    public PostConfig getAcrossAlternate(String adSource, String adCode) {
        // Searches only when adSource is "4", and then returns a copy of the first across entry
        // whose code differs from adCode; for codes [A, B] and adCode A it returns B, and for
        // adCode C it returns A. The copy carries source, type and code only. adCode must be
        // non-null whenever a list is searched.
        if (adConfig != null) {
            List<PostConfig> postConfigs = null;
            if ("4".equals(adSource)) {
                postConfigs = adConfig.getAd_across();
            }
            if (postConfigs != null) {
                for (PostConfig postConfig : postConfigs) {
                    if (!adCode.equals(postConfig.getAd_code())) {
                        PostConfig tempPost = new PostConfig();
                        tempPost.setAd_source(postConfig.getAd_source());
                        tempPost.setAd_type(postConfig.getAd_type());
                        tempPost.setAd_code(postConfig.getAd_code());
                        return tempPost;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 激励视频对应的备用广告
     */
    public PostConfig getRewardAlternate(String adSource, String adCode) {
        // Source "4" searches the reward list and "5" the full list; matching and copying work as
        // in getAcrossAlternate, and null is returned when nothing differs.
        if (adConfig != null) {
            List<PostConfig> postConfigs = null;
            if ("4".equals(adSource)) {
                postConfigs = adConfig.getAd_reward();
            } else if ("5".equals(adSource)) {
                postConfigs = adConfig.getAd_full();
            }
            if (postConfigs != null) {
                for (PostConfig postConfig : postConfigs) {
                    if (!adCode.equals(postConfig.getAd_code())) {
                        PostConfig tempPost = new PostConfig();
                        tempPost.setAd_source(postConfig.getAd_source());
                        tempPost.setAd_type(postConfig.getAd_type());
                        tempPost.setAd_code(postConfig.getAd_code());
                        return tempPost;
                    }
                }
            }
        }
        return null;
    }

    public PostConfig getAcross() {
        if (adConfig != null) {
            return pickByProbability(adConfig.getAd_across());
        }
        return new PostConfig();
    }

    public PostConfig getReward() {
        if (adConfig != null) {
            return pickByProbability(adConfig.getAd_reward());
        }
        return new PostConfig();
    }

    /**
     * 根据概率算法决定播放哪个广告
     */
    public final PostConfig pickByProbability(List<PostConfig> postConfigList) {
        // Draws a value in [0, 1) and walks the list adding each entry's prob; the first entry
        // whose running sum reaches the value wins. For probs 0.3 and 0.7 and a draw of 0.5, the
        // sums are 0.3 then 1.0, so the second entry is picked. If the total stays below the draw
        // (total 0.4, draw 0.6), or the list is null or empty, the empty PostConfig is returned,
        // so the result is never null.
        PostConfig postConfig = new PostConfig();
        try {
            // 概率算法 %0-100%
            double value = Math.random();
            if (postConfigList != null && postConfigList.size() > 0) {
                double probSum = 0;
                for (int i = 0; postConfigList != null && i < postConfigList.size(); i++) {
                    PostConfig postConfig1 = postConfigList.get(i);
                    // Null entries are skipped and add nothing to the running sum.
                    if (postConfig1 != null) {
                        double prob = 1D;
                        try {
                            prob = Double.parseDouble(postConfig1.getProb());// 针对不配置这个字段的项目，概率为1
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        probSum += prob;

                        if (value <= probSum) {
                            return postConfig1;

                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return postConfig;
    }

    public PostConfig getSplash() {
        if (adConfig != null) {
            return pickByProbability(adConfig.getAd_splash());
        }
        return new PostConfig();
    }

    /**
     * 信息流广告
     */
    public PostConfig getStream() {
        if (adConfig != null) {
            return pickByProbability(adConfig.getAd_stream());
        }
        return new PostConfig();
    }


    /**
     * Picks through the shared instance only while the field is null; the slot then stays fixed
     * until clearAcross or applyConfig resets it.
     */
    public PostConfig getCachedAcross() {
        if (acrossPost == null) {
            acrossPost = getInstance().getAcross();
        }
        return acrossPost;
    }


    public PostConfig getCachedReward() {
        if (rewardPost == null) {
            rewardPost = getInstance().getReward();
        }
        return rewardPost;
    }

    /**
     * 清除缓存的插播
     */
    public void clearAcross() {
        // Nulling the slot makes the next getCachedAcross pick again; each manager is also told to
        // release its across-side loaded ad.
        acrossPost = null;
        AdManager2.getInstance().clearSecondRewardVideo();
        AdManager3.getInstance().clearRewardVideo();
        AdManager.getInstance().releaseRewardVideoAd();
    }

    /**
     * 清除缓存的激励
     */
    public void clearReward() {
        // Releases the reward-side loaded ad in each manager; AdManager3 gets the same clear call
        // as in clearAcross.
        rewardPost = null;
        AdManager2.getInstance().clearRewardVideo();
        AdManager3.getInstance().clearRewardVideo();
        AdManager.getInstance().releaseBackupRewardVideoAd();
    }

    /**
     * The new config must be stored before the slots are nulled and the reward slot is preloaded,
     * so that the pick inside preloadReward reads the new lists.
     */
    public void applyConfig(AdCodeConfig rawConfig) {
        this.adConfig = rawConfig;
        // 之前缓存的广告位来自旧配置（或配置未到时的空广告位），按新配置重新选取
        this.rewardPost = null;
        this.acrossPost = null;
        // Only the reward slot is preloaded here; the across slot is picked on the next
        // getCachedAcross call.
        this.preloadReward();
    }
}
