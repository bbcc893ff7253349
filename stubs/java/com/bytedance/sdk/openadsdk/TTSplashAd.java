// Stand-in for the Pangle (ByteDance) ad SDK: a splash ad backed by a blank view; it shows once on screen and times out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class TTSplashAd {
    private static final int INTERACTION_TYPE = 0;

    private final FrameLayout view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.view = new FrameLayout(context);
        TTAdSdk.onFirstShow(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE);
            }
            // Always times out after SHOW_MILLIS; onAdSkip and onAdClicked never fire here.
            TTAdSdk.post(() -> {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }, TTAdSdk.SHOW_MILLIS);
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
