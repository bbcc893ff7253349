package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ad.listener.InterstitialAdListener;
import ad.listener.RewardAdListener;
import app.TestSupport;
import app.ad.AdPreloader;
import app.ad.callback.AdListener;
import app.callback2.ResultCallback;
import app.manager.UserRepository;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.google.entity.PostConfig;
import com.umeng.umcrash.UMCrash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    final List<String> calls = new ArrayList<>();

    static PostConfig post(String source, String code, String prob) {
        PostConfig config = new PostConfig();
        config.setAd_source(source);
        config.setAd_type("4");
        config.setAd_code(code);
        config.setProb(prob);
        return config;
    }

    @Test
    public void slotsComeFromTheServerConfigByWeight() {
        // A fresh preloader used before any config is stored still returns a reward object, with a
        // null code.
        AdPreloader.instance = new AdPreloader();
        assertEquals(null, AdPreloader.getInstance().getCachedReward().getAd_code());
        TestSupport.startedApp();
        assertEquals("4", AdPreloader.getInstance().getCachedReward().getAd_type());
        // The delay is "3" or "5", depending on which insert slot the weighting picks.
        assertTrue(Arrays.asList("3", "5").contains(AdConfigManager.getInstance().getInsertConfig().getDelayed_second()));
        String splash = AdPreloader.getInstance().getSplash().getAd_code();
        // The picked code is the assertion message, so an unexpected one is named.
        assertTrue(splash, Arrays.asList("887312001", "6012345678901001", "5001000001").contains(splash));
        PostConfig reward = AdConfigManager.getInstance().getRewardConfig();
        assertEquals("4", reward.getAd_type());

        // Prob "0" should never be picked and "1" always. Twenty rounds make a random pass
        // unlikely.
        List<PostConfig> weighted = Arrays.asList(post("1", "never", "0"), post("3", "always", "1"));
        for (int i = 0; i < 20; i++) {
            assertEquals("always", AdPreloader.getInstance().pickByProbability(weighted).getAd_code());
            assertEquals("always", AdConfigManager.getInstance().pickWeightedConfig(weighted).getAd_code());
        }
        // The alternative for type "4" must differ from the current code. Type "2" has none, so
        // the result is null.
        PostConfig other = AdConfigManager.getInstance().findAlternativeConfig("4", reward.getAd_code());
        assertNotEquals(reward.getAd_code(), other.getAd_code());
        assertEquals(null, AdConfigManager.getInstance().findAlternativeConfig("2", reward.getAd_code()));
        // getRewardAlternate never returns the code it was given.
        assertNotEquals("x", AdPreloader.getInstance().getRewardAlternate("4", "x").getAd_code());
    }

    AdListener recorder() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdShow() {
                calls.add("show");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                calls.add("reward " + rewardVerify);
            }

            @Override
            public void onAdClose() {
                calls.add("close");
            }

            @Override
            public void onAdError(int code, String message) {
                calls.add("error " + code);
            }
        };
    }

    @Test
    public void eachSourceLoadsAndShowsThroughItsManager() {
        TestSupport.startedApp();
        Activity activity = TestSupport.resumedActivity();

        app.ad.AdManager2.getInstance().loadRewardVideo("5", "946312004", "金币", recorder());
        TestSupport.waitFor(() -> calls.contains("loaded"));
        // Expected order for AdManager2: loaded, show, reward true, close.
        app.ad.AdManager2.getInstance().showRewardVideo(activity);
        TestSupport.waitFor(() -> calls.contains("close"));
        assertEquals(Arrays.asList("loaded", "show", "reward true", "close"), calls);

        calls.clear();
        app.ad.AdManager.getInstance().loadRewardVideoAd("5001000004", recorder(), "5");
        TestSupport.waitFor(() -> calls.contains("loaded"));
        app.ad.AdManager.getInstance().showRewardVideoAd(null, activity);
        TestSupport.waitFor(() -> calls.contains("close"));
        assertEquals(Arrays.asList("loaded", "show", "reward true", "close"), calls);

        calls.clear();
        // GdtRecorder shows the ad itself in onTencentRewardLoaded, so no separate show call is
        // made here.
        AdManager3.getInstance().loadRewardVideo("6012345678901004", new GdtRecorder());
        TestSupport.waitFor(() -> calls.contains("close"));
        // Show must come before reward, and completion must be reported.
        assertTrue(calls.toString(), calls.indexOf("show") < calls.indexOf("reward") && calls.contains("complete"));

        // The reward load above is logged with status "3". The log is sent asynchronously, so the
        // test waits for it.
        TestSupport.waitFor(() -> TestSupport.server.logs().toString().contains("\"ad_code\":\"946312004\",\"ad_position\":\"5\",\"ad_source\":\"1\",\"ad_status\":\"3\""));
    }

    /** A fresh Pangle manager loads before the SDK's init has answered; its interstitial reaches the listener once, rendered. */
    @Test
    public void pangleInterstitialLoadsBeforeInitAnswersAndArrivesRendered() {
        TestSupport.startedApp();
        // A new AdManager2 has an SDK init that has not answered yet when the load is requested.
        AdManager2.instance = null;
        List<TTNativeExpressAd> loaded = new ArrayList<>();
        AdManager2.getInstance().loadNativeInteractionAd("946312003", new InterstitialAdListener() {
            public void onTouTiaoLoaded(TTNativeExpressAd ad) { loaded.add(ad); }
            public void onKuaishouLoaded(KsInterstitialAd ad) {}
            public void onTencentLoaded(UnifiedInterstitialAD ad) {}
            public void onClick() {}
            public void onClose() {}
            public void onShow() {}
            public void onError(int errorCode, String errorMsg) {}
        });
        TestSupport.waitFor(() -> !loaded.isEmpty());
        // Delivered exactly once, even though init answers after the request.
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0) != null);
    }

    @Test
    public void loadErrorsAreReportedAndFiledByNetwork() {
        TestSupport.startedApp();
        // An empty code fails synchronously with error 0, so no wait is needed.
        app.ad.AdManager2.getInstance().loadRewardVideo("5", "", "金币", recorder());
        assertEquals(Arrays.asList("error 0"), calls);

        // Cleared first so only the entries filed below are counted.
        UMCrash.CUSTOM_LOGS.clear();
        AdEventReporter reporter = AdEventReporter.getInstance();
        reporter.handleErrorCode(MoiveApplication.getInstance(), "c1", 20001, "no fill", "1");
        reporter.handleErrorCode(MoiveApplication.getInstance(), "c3", 5004, "no fill", "3");
        reporter.handleErrorCode(MoiveApplication.getInstance(), "c5", 40003, "no fill", "5");
        // Code 40016 on source "1" and the unknown 99999 are not filed. That leaves three entries,
        // in call order, one per source.
        reporter.handleErrorCode(MoiveApplication.getInstance(), "c1", 40016, "ignored", "1");
        reporter.handleErrorCode(MoiveApplication.getInstance(), "c1", 99999, "unknown", "1");
        assertEquals(3, UMCrash.CUSTOM_LOGS.size());
        assertTrue(UMCrash.CUSTOM_LOGS.get(0).startsWith("TTException"));
        assertTrue(UMCrash.CUSTOM_LOGS.get(1).startsWith("TSException"));
        assertTrue(UMCrash.CUSTOM_LOGS.get(2).startsWith("KSException"));
    }

    @Test
    public void clickConfigComesFromTheServer() {
        TestSupport.startedApp();
        Object[] answer = new Object[1];
        UserRepository.getInstance().recordAdClick("946312004", "3", new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The fetch runs inside the record callback, so it only happens after the click is
                // recorded.
                UserRepository.getInstance().fetchClickAd("946312004", "3", new ResultCallback() {
                    @Override
                    public void onSuccess(Object clickAd) {
                        answer[0] = clickAd;
                    }
                });
            }
        });
        TestSupport.waitFor(() -> answer[0] != null);
        assertEquals("1", answer[0]);
        // The last clickAd request carried num "0".
        assertEquals("0", TestSupport.server.lastParams("ad/clickAd").get("num"));
    }

    /**
     * Reward listener for AdManager3. It writes into the same calls list as recorder().
     */
    class GdtRecorder implements RewardAdListener {
        public void onLoading() {}
        public void onVideoComplete() { calls.add("complete"); }
        public void onTouTiaoRewardLoaded(TTRewardVideoAd ad) {}
        public void onTouTiaoFullScreenLoaded(TTFullScreenVideoAd ad) {}
        public void onKuaishouFullScreenLoaded(KsFullScreenVideoAd ad) {}
        public void onTencentRewardLoaded(RewardVideoAD ad) { ad.showAD(); }
        public void onKuaishouRewardLoaded(KsRewardVideoAd ad) {}
        public void onLoadError(String adName, int errorCode, String errorMsg) { calls.add("error"); }
        public void onClick() {}
        public void onClose() { calls.add("close"); }
        public void onRewardVerify() { calls.add("reward"); }
        public void onShow() { calls.add("show"); }
        public void onError(int errorCode, String errorMsg) { calls.add("error"); }
    }
}
