package com.tencent.lolm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.TestSupport;
import app.cache.AppInfoManager;
import app.manager.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: the API stand-in, then the manifest's launcher activity under Robolectric,
 * following each started activity and printing what its screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        System.out.println("API stand-in at " + TestSupport.server().baseUrl());
        // A -Djump_main value is placed in the server's config before the launcher starts, so the
        // first screen can read it.
        if (System.getProperty("jump_main") != null) {
            TestSupport.server.putConfig("jump_main", System.getProperty("jump_main"));
        }
        // The launcher is read from the manifest, so the run follows whatever activity the
        // manifest names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Follows at most five screens. Each gets five seconds to start the next one.
        for (int screens = 0; screens < 5 && activity != null; screens++) {
            Activity current = activity;
            Intent[] next = new Intent[1];
            long end = System.currentTimeMillis() + 5000;
            try {
                TestSupport.waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null
                        || System.currentTimeMillis() > end);
            } finally {
                // Printed in finally, so a screen's texts still appear if the wait throws.
                print(current);
            }
            // No activity started within five seconds, so this screen is the last one.
            if (next[0] == null) {
                break;
            }
            ComponentName component = next[0].getComponent();
            activity = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class),
                    next[0]).setup().get();
        }
        // Printed after the loop as a summary of what the start loaded: the tab count and the
        // logged-in user.
        System.out.println("config tabs: " + AppInfoManager.getInstance().getAppConfig().getMoive_tabs().size()
                + ", user: " + UserSession.getInstance().getNickname() + " (" + UserSession.getInstance().getUserId() + ")");
    }

    static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "")
                + ": " + texts);
    }

    static void collect(View view, StringBuilder out) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
