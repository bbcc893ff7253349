// Stand-in for the Tencent GDT ad SDK: video options for native express ads (values are kept only).
package com.qq.e.ads.cfg;

public final class VideoOption {
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
    }

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;

        private AutoPlayPolicy() {
        }
    }

    public static final class VideoPlayPolicy {
        public static final int AUTO = 1;

        private VideoPlayPolicy() {
        }
    }

    public static final class Builder {
        private int autoPlayPolicy;
        private boolean autoPlayMuted;

        public Builder setAutoPlayPolicy(int policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
