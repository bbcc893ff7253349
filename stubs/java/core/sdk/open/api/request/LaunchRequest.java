// Stand-in for an unknown SDK's core.sdk.open.api.request.LaunchRequest: the arguments of a launch.
package core.sdk.open.api.request;

/** Arguments of LaunchClient.launch; build with new LaunchRequest.Builder().setOaid(..).build(). */
public final class LaunchRequest {

    private final String oaid;

    private LaunchRequest(Builder b) {
        this.oaid = b.oaid;
    }

    public String getOaid() {
        return oaid;
    }

    @Override
    public String toString() {
        return "LaunchRequest{oaid=" + oaid + "}";
    }

    public static final class Builder {
        private String oaid;

        public Builder() {
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public LaunchRequest build() {
            return new LaunchRequest(this);
        }
    }
}
