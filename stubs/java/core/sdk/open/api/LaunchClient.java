// Stand-in for an unknown SDK's core.sdk.open.api.LaunchClient: keeps the last launch request and does nothing else.
package core.sdk.open.api;

import android.content.Context;

import core.sdk.open.api.request.LaunchRequest;

/** Records launch(context, request) in static fields for tests; opens nothing. */
public final class LaunchClient {

    /** The request of the last launch(), or null. */
    public static volatile LaunchRequest lastRequest;
    /** The context of the last launch(), or null. */
    public static volatile Context lastContext;
    /** How many times launch() was called. */
    public static volatile int launchCount;

    private static final LaunchClient INSTANCE = new LaunchClient();

    private LaunchClient() {
    }

    public static LaunchClient getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, LaunchRequest request) {
        synchronized (LaunchClient.class) {
            lastContext = context;
            lastRequest = request;
            launchCount++;
        }
    }

    /** Clears the recorded launches (for tests). */
    public static synchronized void reset() {
        lastRequest = null;
        lastContext = null;
        launchCount = 0;
    }
}
