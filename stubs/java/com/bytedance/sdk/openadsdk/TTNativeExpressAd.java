// Stand-in for the Pangle (ByteDance) ad SDK: an express (feed, banner or interstitial) ad backed by a blank view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface TTNativeExpressAd {
    int INTERACTION_TYPE = 0;

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Listener of an interstitial express ad, which also hears when it is dismissed. */
    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    View getExpressAdView();

    void render();

    void showInteractionExpressAd(Activity activity);

    void destroy();

    /** The loaded ad (an interface in the SDK, so that entities holding it stay plain data). */
    final class Ad implements TTNativeExpressAd {
        private final AdSlot slot;
        private final FrameLayout view;
        private ExpressAdInteractionListener listener;
        private boolean shown;

        Ad(Context context, AdSlot slot) {
            this.slot = slot;
            // Stays blank here; the SDK renders ad content into its view.
            this.view = new FrameLayout(context);
            TTAdSdk.onFirstShow(view, this::deliverShow);
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        public View getExpressAdView() {
            return view;
        }

        /** Renders the blank view at the requested size (16:9 when the height is left to the ad). */
        public void render() {
            float width = slot.expressWidth;
            float height = slot.expressHeight > 0 ? slot.expressHeight : width * 9 / 16;
            TTAdSdk.post(() -> {
                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                }
            }, 0);
        }

        /** Shows the interstitial: onAdShow now, onAdDismiss after a short delay. */
        public void showInteractionExpressAd(Activity activity) {
            TTAdSdk.post(this::deliverShow, 0);
            // Dismisses on its own after SHOW_MILLIS; in the SDK, dismissal follows the user
            // closing it.
            TTAdSdk.post(() -> {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }, TTAdSdk.SHOW_MILLIS);
        }

        public void destroy() {
            listener = null;
        }

        private void deliverShow() {
            if (!shown && listener != null) {
                shown = true;
                listener.onAdShow(view, INTERACTION_TYPE);
            }
        }
    }
}
