package app.core.module.ad.manager;

import app.ads.AdvLauncher;

/**
 * 激励视频页面状态：通知 AdvLauncher 页面是否在展示以及最终结果
 */
public class RewardStateTracker {
    public static volatile RewardStateTracker instance;
    public boolean active;
    public boolean adShown;
    public boolean rewardFinished;

    public static RewardStateTracker getInstance() {
        synchronized (RewardStateTracker.class) {
            if (instance == null) {
                instance = new RewardStateTracker();
            }
            return instance;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        // Every active change is mirrored to AdvLauncher as its loaded state.
        AdvLauncher.getInstance().setLoaded(active);
    }

    public void onRewardStart() {
        // The flags reset at each start so a previous page's result does not carry over.
        adShown = false;
        rewardFinished = false;
        setActive(true);
    }

    public void onAdShown() {
        adShown = true;
    }

    public void onRewardFinished() {
        rewardFinished = true;
    }

    /** 页面销毁：看完广告（或已获得奖励）即为成功 */
    public void onRewardDestroy(boolean pendingFlag, boolean userClosed) {
        setActive(false);
        // Active is cleared before the result is sent. Success is pendingFlag or the finished
        // flag.
        AdvLauncher.getInstance().notifyResult(pendingFlag || rewardFinished);
    }
}
