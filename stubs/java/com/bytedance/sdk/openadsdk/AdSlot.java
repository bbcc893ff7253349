// Stand-in for the Pangle (ByteDance) ad SDK: an ad request (code id, count, sizes, reward).
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private final String codeId;
    final int adCount;
    final float expressWidth;
    final float expressHeight;
    final String rewardName;
    final int rewardAmount;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
        this.expressWidth = builder.expressWidth;
        this.expressHeight = builder.expressHeight;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
    }

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private String rewardName = "";
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Deep link, image size, orientation and user id are dropped in this stub; the SDK sends
         * them with the request.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
