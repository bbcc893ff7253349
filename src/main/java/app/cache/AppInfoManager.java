package app.cache;

import ad.config.AdConfig;
import app.ad.AdPreloader;
import app.ads.AdConfigManager;

import com.tencent.lolm.entity.AppConfig;
import com.tencent.lolm.entity.Strings;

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
        AdPreloader.getInstance().applyConfig(appConfig.getAd_code_config());
        AdConfigManager.getInstance().updateConfig(appConfig.getAd_code_config());
    }

    public String getAppName() {
        return AdConfig.appName;
    }

    public Strings getStrings2() {
        Strings strings = getAppConfig().getStrings();
        return strings == null ? new Strings() : strings;
    }
}
