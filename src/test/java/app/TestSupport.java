package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.server.ApiServer;

import java.util.function.BooleanSupplier;

/** Starts the API stand-in once, points the app at it, and runs the main looper until a condition holds. */
public final class TestSupport {
    public static ApiServer server;

    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
        }
        System.setProperty("app.api.url", server.baseUrl());
        System.setProperty("app.log.url", server.logUrl());
        return server;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
