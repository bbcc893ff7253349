package com.tencent.lolm.huahua.entity;

import java.util.List;

/**
 * 主播详情：试看视频、完整视频、弹幕和解锁进度
 */
public class AnchorDetails {
    /**
     * An unlocked value of "1" skips the trial. trial_time goes to the player as its total time,
     * and progress goes to the unlock dialog.
     */
    public String id;
    public String title;
    /** 试看视频地址和时长（mm:ss） */
    public String video;
    public String trial_time;
    public String full_video;
    /** 解锁进度 0~1，"1" 已解锁 */
    public String progress;
    public String unlocked;
    public List<Barrage> barrage;

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getTrial_time() {
        return trial_time;
    }

    public String getFull_video() {
        return full_video;
    }

    public String getProgress() {
        return progress;
    }

    public String getUnlocked() {
        return unlocked;
    }

    public List<Barrage> getBarrage() {
        return barrage;
    }
}
