package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.server.ApiServer;
import app.cache.AppInfoManager;
import app.manager.AppLifecycleTracker;

import com.google.gson.Gson;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.AppConfig;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import java.util.function.BooleanSupplier;

/** Starts the API stand-in once, points the app at it, and runs the main looper until a condition holds. */
public final class TestSupport {
    public static ApiServer server;

    /**
     * The server starts once and is reused across tests. The URL properties are set on every call,
     * not only on first start.
     */
    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
        }
        System.setProperty("app.api.url", server.baseUrl());
        System.setProperty("app.log.url", server.logUrl());
        return server;
    }

    /** The app as the launcher leaves it: the server's config stored, no reward in flight, the lifecycle tracker on this test's Application. */
    public static AppConfig startedApp() {
        server();
        AppConfig config = new Gson().fromJson(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/stubdata/config.json"), StandardCharsets.UTF_8), AppConfig.class);
        AppInfoManager.getInstance().setAppConfig(config);
        // Singletons are reset so state from an earlier test in the same run does not carry over.
        app.ad.ForegroundState.instance = null;
        // a reward an earlier test left loading would keep this one's request from loading
        app.ad.RewardAdLauncher.instance = null;
        // Robolectric gives each test a new Application, so the tracker is rebuilt and registered
        // on this test's instance.
        AppLifecycleTracker.instance = null;
        AppLifecycleTracker.init(MoiveApplication.getInstance()).addListener(MoiveApplication.getInstance());
        return config;
    }

    /** A resumed screen of the running app (not a return from the background), for code that needs the current activity. */
    public static android.app.Activity resumedActivity() {
        // Marking the tracker active makes this activity count as a resume inside the app, not a
        // return from the background.
        AppLifecycleTracker.getInstance().active = true;
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the queued main-looper tasks, then sleeps 20 ms so work on other threads can
            // post its results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
