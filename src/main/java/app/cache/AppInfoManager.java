package app.cache;

import ad.config.AdConfig;
import app.ad.AdPreloader;
import app.ads.AdConfigManager;

import com.tencent.lolm.entity.AppConfig;
import com.tencent.lolm.entity.Strings;
import com.tencent.lolm.entity.TabData;
import com.tencent.lolm.huahua.entity.Tabs;

import java.util.ArrayList;
import java.util.List;

public class AppInfoManager {
    public static volatile AppInfoManager instance;
    public AppConfig appConfig;

    /**
     * Singleton created under the class lock on every call.
     */
    public static AppInfoManager getInstance() {
        synchronized (AppInfoManager.class) {
            if (instance == null) {
                instance = new AppInfoManager();
            }
            return instance;
        }
    }

    public AppConfig getAppConfig() {
        // Never returns null. An empty AppConfig is created when none was set.
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
        // A new config also pushes its ad code config to the preloader, then to the config
        // manager.
        AdPreloader.getInstance().applyConfig(appConfig.getAd_code_config());
        AdConfigManager.getInstance().updateConfig(appConfig.getAd_code_config());
    }

    public String getAppName() {
        return AdConfig.appName;
    }

    public Strings getStrings() {
        Strings strings = getAppConfig().getStrings();
        // Missing parts give empty objects or lists, so callers need no null checks.
        return strings == null ? new Strings() : strings;
    }

    /** 直播类型标签 */
    public List<Tabs> getTabsByType() {
        List<Tabs> tabs = getAppConfig().getTabs();
        return tabs == null ? new ArrayList<Tabs>() : tabs;
    }

    /** 直播话题标签 */
    public List<Tabs> getTabsByTags() {
        TabData tags = getAppConfig().getTags_config();
        return tags == null || tags.getTags() == null ? new ArrayList<Tabs>() : tags.getTags();
    }
}
