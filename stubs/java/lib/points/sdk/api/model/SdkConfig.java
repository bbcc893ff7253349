// Stand-in for the points SDK's lib.points.sdk.api.model.SdkConfig: the host's settings handed to the plug-in.
package lib.points.sdk.api.model;

/** Settings of the points SDK; build with new SdkConfig.Builder()...build(). */
public final class SdkConfig {

    private final String appId;
    private final String secretKey;
    private final boolean debug;
    private final boolean online;

    private SdkConfig(Builder b) {
        this.appId = b.appId;
        this.secretKey = b.secretKey;
        this.debug = b.debug;
        this.online = b.online;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public String toString() {
        return "SdkConfig{appId=" + appId + ", debug=" + debug + ", online=" + online + "}";
    }

    public static final class Builder {
        private String appId;
        private String secretKey;
        private boolean debug;
        private boolean online;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setOnline(boolean online) {
            this.online = online;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
