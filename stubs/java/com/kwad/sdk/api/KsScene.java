// Stand-in for the Kuaishou ad SDK: an ad request (position id and ad count).
package com.kwad.sdk.api;

public final class KsScene {
    final long posId;
    final int adNum;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
    }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
