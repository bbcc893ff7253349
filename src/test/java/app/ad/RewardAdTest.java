package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.TestSupport;
import app.ads.AdvLauncher;
import app.cache.AppInfoManager;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import com.kwad.sdk.api.KsAdSDK;
import com.subsume.angle.framing.R;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.AppConfig;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.ui.activity.RewardLandscapeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    /**
     * Each request ends with two entries: the reward line, then the result line.
     */
    final List<String> results = new ArrayList<>();

    @Before
    public void start() {
        TestSupport.startedApp();
        TestSupport.resumedActivity();
    }

    @After
    public void fill() {
        // Restores fills after every test so no later test inherits a no-fill flag.
        KsAdSDK.setNoFillForTest(false);
        TTAdSdk.setNoFillForTest(false);
    }

    static PostConfig reward(String source, String code) {
        PostConfig config = new PostConfig();
        config.setAd_source(source);
        // Type "4" is the reward type carried by the server config's reward slots in these tests.
        config.setAd_type("4");
        config.setAd_code(code);
        return config;
    }

    AdCallback recorder() {
        return new AdCallback() {
            @Override
            public void onReward(boolean isReward, boolean isShowSuccess) {
                results.add("reward " + isReward + " shown " + isShowSuccess);
            }

            @Override
            public void onResult(boolean success) {
                results.add("result " + success);
            }
        };
    }

    @Test
    public void requestAdPlaysTheRewardOfEachSource() {
        String[][] configs = {{"1", "946312004"}, {"3", "6012345678901004"}, {"5", "5001000004"}};
        for (String[] c : configs) {
            results.clear();
            RewardAdLauncher.getInstance().requestAd(reward(c[0], c[1]), "活跃", "1", "1", recorder());
            TestSupport.waitFor(() -> results.size() == 2);
            // The source code is the assertion message, so a failure names the source.
            assertEquals(c[0], "[reward true shown true, result true]", results.toString());
        }
    }

    @Test
    public void aFailedLoadFallsBackToTheAlternateConfigOnlyWhenAsked() {
        // With no fill on source "5", requestAd reports failure and tries nothing else.
        KsAdSDK.setNoFillForTest(true);
        RewardAdLauncher.getInstance().requestAd(reward("5", "5001000004"), "活跃", "1", "1", recorder());
        TestSupport.waitFor(() -> results.size() == 2);
        assertEquals("[reward false shown false, result false]", results.toString());

        results.clear();
        // The extra "1" lets requestAdOrFallback switch to the alternative config, which then pays
        // out.
        RewardAdLauncher.getInstance().requestAdOrFallback(reward("5", "5001000004"), "活跃", "1", "1", "1", recorder());
        TestSupport.waitFor(() -> results.size() == 2);
        assertEquals("[reward true shown true, result true]", results.toString());
    }

    ActivityController<RewardLandscapeActivity> openRewardScreen() {
        // The launcher only starts an intent. The screen is built from that intent here.
        Intent intent = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        assertEquals(RewardLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RewardLandscapeActivity.class, intent).setup();
    }

    /** Opens the reward screen through AdvLauncher, waits until its ad has paid out and closes it: the reported result. */
    RewardLandscapeActivity watchRewardScreen() {
        boolean[] result = new boolean[2];
        AdvLauncher.getInstance().launch("4", "0", r -> {
            result[0] = true;
            result[1] = r;
        });
        ActivityController<RewardLandscapeActivity> controller = openRewardScreen();
        RewardLandscapeActivity screen = controller.get();
        assertTrue(AdvLauncher.getInstance().isLoaded());
        TestSupport.waitFor(() -> screen.findViewById(R.id.movies).isShown());
        assertEquals("奖励已发放", ((TextView) screen.findViewById(R.id.adv_status)).getText().toString());

        // Clicking the movies button finishes the screen. The callback result is checked only
        // after destroy.
        screen.findViewById(R.id.movies).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(result[0] && result[1]);
        // isLoaded is false again once the screen has closed.
        assertTrue(!AdvLauncher.getInstance().isLoaded());
        return screen;
    }

    @Test
    public void advLauncherOpensTheRewardScreenAndReportsWhenItCloses() {
        watchRewardScreen();
    }

    /** Pangle, then Kuaishou, is the served reward slot and has no ad: the screen switches to the alternate config, plays it and reports. */
    @Test
    public void theRewardScreenSwitchesSourcesAfterNoFill() {
        // Slot indexes 0 and 2. Only that slot gets weight, and the SDK checked against it returns
        // no fill.
        for (int first : new int[]{0, 2}) {
            AppConfig config = TestSupport.startedApp();
            List<PostConfig> slots = config.getAd_code_config().getAd_reward();
            for (int i = 0; i < slots.size(); i++) {
                slots.get(i).setProb(i == first ? "1" : "0");
            }
            AppInfoManager.getInstance().setAppConfig(config);
            TTAdSdk.setNoFillForTest(first == 0);
            KsAdSDK.setNoFillForTest(first == 2);
            // Exactly one switch happens before a reward is paid out.
            assertEquals(1, watchRewardScreen().switchCount);
        }
    }

    @Test
    public void theRewardScreenNamesAnUnsupportedType() {
        // requestRewardAd passes a title, which the screen shows in movie_title.
        RewardAdLauncher.getInstance().requestRewardAd(reward("1", "946312004"), "第1集", "http://127.0.0.1/c.png", "活跃", "4", recorder());
        RewardLandscapeActivity screen = openRewardScreen().get();
        assertEquals("第1集", ((TextView) screen.findViewById(R.id.movie_title)).getText().toString());
        screen.finish();

        // Type "5" is not handled, and the status text names the type.
        AdvLauncher.getInstance().launch("5", "0", r -> { });
        RewardLandscapeActivity unsupported = openRewardScreen().get();
        assertEquals("不受支持的类型,Type:5", ((TextView) unsupported.findViewById(R.id.adv_status)).getText().toString());
    }
}
