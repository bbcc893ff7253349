package app.cache;

import ad.config.AdConfig;

import com.tencent.lolm.entity.AppConfig;

public class AppInfoManager {
    public static volatile AppInfoManager instance;
    public AppConfig appConfig;

    public static AppInfoManager getInstance() {
        synchronized (AppInfoManager.class) {
            if (instance == null) {
                instance = new AppInfoManager();
            }
            return instance;
        }
    }

    public AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public String getAppName() {
        return AdConfig.appName;
    }
}
