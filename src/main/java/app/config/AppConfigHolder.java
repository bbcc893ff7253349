/*
 * Plain holder that pairs an AppConfig2 reference with an app id string; its methods only store
 * and return them.
 */
package app.config;

public final class AppConfigHolder {

    public AppConfig2 config;

    public String appId;

    public AppConfig2 getConfig() {
        return config;
    }

    public void setConfig(AppConfig2 config) {
        this.config = config;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

}
