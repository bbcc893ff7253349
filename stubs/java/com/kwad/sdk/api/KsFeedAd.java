// Stand-in for the Kuaishou ad SDK: a feed ad backed by a blank view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface KsFeedAd {
    void setVideoPlayConfig(KsAdVideoPlayConfig config);

    /** The ad's view; the same view on every call. */
    View getFeedView(Context context);

    /** The loaded ad (an interface in the SDK, so that entities holding it stay plain data). */
    final class Ad implements KsFeedAd {
        private View feedView;

        Ad() {
        }

        /**
         * Ignored here, unlike the SDK, which applies it.
         */
        @Override
        public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        }

        @Override
        public View getFeedView(Context context) {
            if (feedView == null) {
                feedView = new FrameLayout(context);
            }
            return feedView;
        }
    }
}
