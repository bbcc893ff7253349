// Stand-in for the Kuaishou ad SDK: a feed ad backed by a blank view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class KsFeedAd {
    private View feedView;

    KsFeedAd() {
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    /** The ad's view; the same view on every call. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new FrameLayout(context);
        }
        return feedView;
    }
}
