package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.TestSupport;
import app.ads.AdScheduler;
import app.cache.AppInfoManager;
import app.manager.AdDialogManager;
import app.manager.UserSession;

import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.AppConfig;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.ui.activity.WelcomeAdvActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForegroundAdTest {

    @Before
    public void start() {
        TestSupport.startedApp();
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** weight_full 1, weight_insert 0, weight_splash 2: full screen once, then splash twice, then again. */
    @Test
    public void comingBackToTheForegroundShowsTheAdTheWeightsPick() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The first show after start is the full-screen ad, so no splash activity is started.
        TestSupport.waitFor(() -> ForegroundState.getInstance().isFullShown());
        assertNull(shadowOf(MoiveApplication.getInstance()).getNextStartedActivity());

        for (int i = 0; i < 2; i++) {
            // A 700 ms pause followed by a resume is treated as a return from the background.
            screen.pause();
            idle(700);
            screen.resume();
            Intent splash = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
            assertEquals(WelcomeAdvActivity.class.getName(), splash.getComponent().getClassName());
            // No splash activity is built here, so its onDestroy never clears the listener. Clear
            // it so the next return can launch again.
            WelcomeAdManager.getInstance().clearListener();
        }
        screen.pause();
        idle(700);
        screen.resume();
        // After one full-screen ad and two splashes, the third return starts nothing. The weights
        // then read 0 full and 2 splash.
        assertNull(shadowOf(MoiveApplication.getInstance()).getNextStartedActivity());
        assertEquals(0, ForegroundState.getInstance().fullWeight);
        assertEquals(2, ForegroundState.getInstance().splashWeight);
    }

    @Test
    public void theSplashScreenShowsItsAdAndClosesWhenItEnds() {
        boolean[] lifecycle = new boolean[2];
        // Drops any listener left from earlier so this launch registers the callback below.
        WelcomeAdManager.getInstance().clearListener();
        WelcomeAdManager.getInstance().launchWelcomeAd(MoiveApplication.getInstance(), new WelcomeAdManager.LifecycleCallback() {
            @Override
            public void onCreate() {
                lifecycle[0] = true;
            }

            @Override
            public void onDestroy() {
                lifecycle[1] = true;
            }
        });
        Intent intent = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        ActivityController<WelcomeAdvActivity> splash = Robolectric.buildActivity(WelcomeAdvActivity.class, intent).setup();
        assertTrue(lifecycle[0]);
        // The ad view is added asynchronously, after setup returns.
        TestSupport.waitFor(() -> splash.get().container.getChildCount() > 0);
        assertFalse(splash.get().isFinishing());
        // 3.5 s lets the ad reach its end, and onClose then finishes the screen.
        idle(3500);
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        assertTrue(lifecycle[1]);
        // onDestroy cleared the listener after reporting to it.
        assertNull(WelcomeAdManager.getInstance().listener);
    }

    @Test
    public void tabSwitchInterstitialsWaitWhileOneIsShowing() {
        Activity activity = TestSupport.resumedActivity();
        AdShowScheduler scheduler = AdShowScheduler.getInstance();
        for (int i = 0; i < 3; i++) {
            // Three rapid calls inside the throttle window. None of them shows an ad immediately.
            scheduler.showAdWithThrottle(0.5, null, activity, "tab");
            assertFalse(scheduler.isAdBusy());
        }
        // Once 600 ms have passed, one interstitial shows and the scheduler reports busy.
        idle(600);
        TestSupport.waitFor(() -> AdScheduler.getInstance().isShowing());
        assertTrue(scheduler.isAdBusy());
        int shown = scheduler.showCount;
        // A call made while busy still raises showCount by exactly one.
        scheduler.showAdWithThrottle(0.5, null, activity, "tab");
        assertEquals(shown + 1, scheduler.showCount);
        idle(3500);
        assertFalse(AdScheduler.getInstance().isShowing());
    }

    /** Closing the VIP dialog goes on to an interstitial. */
    @Test
    public void closingTheVipDialogShowsAnInterstitial() {
        TestSupport.resumedActivity();
        // A user who is not a VIP gets the dialog.
        UserSession.getInstance().setIsMovieVip("0");
        AdDialogManager.getInstance().showDialog();
        // No interstitial shows until the dialog is dismissed.
        assertFalse(AdScheduler.getInstance().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.waitFor(() -> AdScheduler.getInstance().isShowing());
        idle(3500);
        assertFalse(AdScheduler.getInstance().isShowing());
    }

    /** AdManager3 loads a fresh GDT interstitial once the last one has closed: each later one shows and closes too. */
    @Test
    public void gdtInterstitialsShowAndCloseEachTime() {
        AppConfig config = TestSupport.startedApp();
        List<PostConfig> slots = config.getAd_code_config().getAd_insert();
        for (PostConfig slot : slots) {
            // Only source "3" slots keep weight, so every interstitial comes through AdManager3.
            slot.setProb("3".equals(slot.getAd_source()) ? "1" : "0");
        }
        // The edited config must be stored again for the weights to take effect.
        AppInfoManager.getInstance().setAppConfig(config);
        TestSupport.resumedActivity();
        // Two rounds. The second proves a new interstitial was loaded after the first one closed.
        for (int i = 0; i < 2; i++) {
            AdScheduler.getInstance().scheduleAd(0);
            TestSupport.waitFor(() -> AdScheduler.getInstance().isShowing());
            idle(3500);
            assertFalse("interstitial " + i, AdScheduler.getInstance().isShowing());
        }
    }
}
