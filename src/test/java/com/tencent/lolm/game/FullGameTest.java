package com.tencent.lolm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import app.TestSupport;
import app.movies.fragment.HomeTest;

import com.subsume.angle.framing.R;
import com.tencent.lolm.game.activity.FullGameActivity;
import com.tencent.lolm.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullGameTest {

    /**
     * Shared by the tests in this class: launches the main screen through the welcome screen, then
     * taps the game button in the bottom bar.
     */
    static FullGameActivity openGame() {
        MainActivity main = HomeTest.launch();
        main.findViewById(R.id.main_game).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullGameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FullGameActivity.class, intent).setup().get();
    }

    @Test
    public void gameOpensFromTheBottomBarWithItsBannerAndLeavesOnSecondBack() {
        FullGameActivity game = openGame();
        // The game's WebView is expected to have loaded about:blank.
        assertEquals("about:blank", shadowOf(game.webView).getLastLoadedUrl());
        ViewGroup banner = game.findViewById(R.id.ad_container);
        // The banner ad is added later, so the container is polled until it has a child.
        TestSupport.waitFor(() -> banner.getChildCount() > 0);

        // The first back press only shows a toast and keeps the game. The second back press
        // finishes it.
        game.onBackPressed();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theRewardBridgeContinuesTheGameAfterTheAd() {
        FullGameActivity game = openGame();
        // JsBridge is an inner class, so it needs the activity instance. The call stands in for
        // the page's JavaScript asking for a reward video.
        game.new JsBridge().setJsContent("show_reward_video", "{}");
        // After the reward, the game is resumed by loading the continue_game() script URL in the
        // WebView.
        TestSupport.waitFor(() -> "javascript:continue_game()".equals(shadowOf(game.webView).getLastLoadedUrl()));
    }
}
