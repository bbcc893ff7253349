// Stand-in for an unknown SDK's core.sdk.open.api.LaunchClient: keeps the last launch request and does nothing else.
package core.sdk.open.api;

import android.content.Context;

import core.sdk.open.api.request.LaunchRequest;

/** Keeps the last launch request; opens nothing. */
public final class LaunchClient {

    /** The request of the last launch(), or null. */
    public static volatile LaunchRequest lastRequest;

    private static final LaunchClient INSTANCE = new LaunchClient();

    private LaunchClient() {
    }

    public static LaunchClient getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, LaunchRequest request) {
        lastRequest = request;
    }
}
