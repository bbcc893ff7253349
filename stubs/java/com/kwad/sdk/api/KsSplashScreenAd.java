// Stand-in for the Kuaishou ad SDK: a loaded splash ad backed by a blank view; it shows and then ends after a while.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class KsSplashScreenAd {
    private static final long SHOW_MILLIS = 3000;

    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowStart();

        void onAdShowEnd();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onAdShowStart);
        handler.postDelayed(listener::onAdShowEnd, SHOW_MILLIS);
        return new FrameLayout(context);
    }
}
