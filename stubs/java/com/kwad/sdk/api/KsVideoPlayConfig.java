// Stand-in for the Kuaishou ad SDK: play options for a full-screen, reward or interstitial video (values are kept only).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    private final boolean showLandscape;
    private boolean videoSoundEnable;

    private KsVideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public void setVideoSoundEnable(boolean enable) {
        this.videoSoundEnable = enable;
    }

    public static final class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(showLandscape);
        }
    }
}
