package com.tencent.lolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import app.TestSupport;
import app.cache.AppInfoManager;
import app.manager.UserSession;

import com.subsume.angle.framing.R;
import com.tencent.lolm.ui.activity.MainActivity;
import com.tencent.lolm.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLoadsConfigLogsInAndOpensMain() {
        // The server is started before the welcome screen, so config and login hit it.
        TestSupport.server();
        // A fixed ANDROID_ID lets the test check the device_id that the guest login sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-start");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("推荐", AppInfoManager.getInstance().getAppConfig().getMoive_tabs().get(0).getTitle());
        assertEquals("device-start", TestSupport.server.lastParams("user/guest_login").get("device_id"));
        assertNotNull(UserSession.getInstance().getUserId());
        // A guest's nickname is "游客" followed by the user id.
        assertEquals("游客" + UserSession.getInstance().getUserId(), UserSession.getInstance().getNickname());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void serverDownShowsTheErrorAndStays() {
        // Points the API at port 1 on the local host, where nothing is expected to listen, so the
        // request fails.
        System.setProperty("app.api.url", "http://127.0.0.1:1/api/");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        TextView message = controller.get().findViewById(R.id.welcome_message);
        TestSupport.waitFor(() -> message.getText().toString().contains("请稍后重试"));

        // On failure, the welcome screen starts nothing and does not finish.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }
}
