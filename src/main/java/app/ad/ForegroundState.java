/*
 * Tracks per-type countdown weights and shown flags for foreground ads and reads related settings
 * from the app config. getNextAdType reloads all three weights from the foreground global config
 * once they are all zero. It then returns 2 for full, 1 for insert, 3 for splash or 0, in that
 * priority. The decrement methods count weights down and floor them at zero.
 */
package app.ad;

import app.cache.AppInfoManager;
import com.tencent.lolm.entity.ForegroundGlobal;
import app.config.AppConfig2;

public class ForegroundState {
    public int fullWeight;          // 下一次全屏权重
    public int insertWeight;         // 下一次插播权重
    public int splashWeight;       //开屏权重
    public boolean fullShown;        // 全屏广告展示过
    public boolean insertShown;       // 插播广告已展示过
    public boolean splashShown;      // 开屏广告已展示过
    /**
     * Created once, under the class monitor, in getInstance.
     */
    public static ForegroundState instance;


    /**
     * With configured weights full 0, insert 2 and splash 1, this returns 1 until two
     * decrementInsert calls, then 3 until one decrementSplash call, and then reloads the weights.
     * If the config gives all zeros, every call returns 0.
     */
    public int getNextAdType() {
        if (fullWeight == 0 && insertWeight == 0 && splashWeight == 0) {
            ForegroundGlobal global = getForegroundGlobal();
            this.setWeights(
                    AppConfig2.getInstance().parseInt(global.getWeight_full()),
                    AppConfig2.getInstance().parseInt(global.getWeight_insert()),
                    AppConfig2.getInstance().parseInt(global.getWeight_splash()));
        }
        if (fullWeight > 0) {
            return 2;
        } else if (insertWeight > 0) {
            return 1;
        } else if (splashWeight > 0) {
            return 3;
        }
        return 0;
    }

    public static ForegroundState getInstance() {
        synchronized (ForegroundState.class) {
            synchronized (ForegroundState.class) {
                if (instance == null) {
                    instance = new ForegroundState();
                }
            }
            return instance;
        }
    }

    /**
     * The floor at zero matters because getNextAdType reloads only when all three weights are
     * exactly zero.
     */
    public void decrementInsert() {
        this.insertWeight = this.insertWeight - 1;
        if (this.insertWeight < 0) {
            this.insertWeight = 0;
        }
    }

    public void decrementSplash() {
        this.splashWeight = this.splashWeight - 1;
        if (this.splashWeight < 0) {
            this.splashWeight = 0;
        }
    }

    /**
     * Overwrites all three weights as given, with no floor at zero.
     */
    public void setWeights(int fullWeight, int insertWeight, int splashWeight) {
        this.fullWeight = fullWeight;
        this.insertWeight = insertWeight;
        this.splashWeight = splashWeight;
    }

    /**
     * Falls back to an empty ForegroundGlobal, so getNextAdType can call its getters without a
     * null check.
     */
    public ForegroundGlobal getForegroundGlobal() {
        if (AppInfoManager.getInstance().getAppConfig().getForeground_global() == null) {
            return new ForegroundGlobal();
        }
        return AppInfoManager.getInstance().getAppConfig().getForeground_global();
    }


    /**
     * Passes 0 as the fallback argument for the delayed insert value.
     */
    public double getDelayedInsert() {
        return AppConfig2.getInstance().parseDouble(AppInfoManager.getInstance().getAppConfig().getDelayed_insert(), 0);
    }

    /**
     * A videoGold of "1" turns looping off whatever the config says; otherwise looping needs the
     * config flag to equal "1".
     */
    public boolean isAutoLoop(String videoGold) {
        if ("1".equals(videoGold)) {
            return false;
        }
        return "1".equals(AppInfoManager.getInstance().getAppConfig().getAuto_loop_melvitor());
    }


    public boolean isFullShown() {
        return this.fullShown;
    }

    public boolean isInsertShown() {
        return this.insertShown;
    }

    public boolean isSplashShown() {
        return this.splashShown;
    }

    /**
     * The shown flags change only through these setters, and nothing in this class resets them.
     */
    public void setFullShown(boolean fullShown) {
        this.fullShown = fullShown;
    }

    public void setInsertShown(boolean insertShown) {
        this.insertShown = insertShown;
    }

    public void setSplashShown(boolean splashShown) {
        this.splashShown = splashShown;
    }

}
