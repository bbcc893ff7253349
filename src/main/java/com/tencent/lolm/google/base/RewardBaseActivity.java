package com.tencent.lolm.google.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfigManager;

import com.subsume.angle.framing.R;
import com.tencent.lolm.google.entity.PostConfig;

/**
 * 激励视频页面基类：解析启动参数并选出激励广告配置
 */
public abstract class RewardBaseActivity extends AppCompatActivity {
    /** 广告平台、广告类型、广告位 */
    public String source, type, adId;
    /** 奖励名称、场景、播放提示 */
    public String adName, scene, toast;
    /** 已切换平台的次数 */
    public int switchCount;
    /** 是否已获得奖励 */
    public boolean pendingFlag;
    public TextView loadingText;

    public abstract void initViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Must run after the content view is set, because it looks up adv_status; before that
     * loadingText is null and the text updates are skipped.
     */
    public void handleIntent(Intent intent) {
        loadingText = findViewById(R.id.adv_status);
        type = intent.getStringExtra("type");
        scene = intent.getStringExtra("scene");
        adName = intent.getStringExtra("title");
        toast = getString(R.string.reward_tip);
        // Platform and slot always come from the reward config, never from the intent.
        PostConfig config = AdConfigManager.getInstance().getRewardConfig();
        source = config.getAd_source();
        adId = config.getAd_code();
    }

    /**
     * The movies view is shown whatever the message, so it must exist in the layout.
     */
    public void showLoadError(String msg) {
        if (loadingText != null) {
            loadingText.setText(msg);
        }
        findViewById(R.id.movies).setVisibility(android.view.View.VISIBLE);
    }

    public void showRewardAdNow() {
        if (loadingText != null) {
            loadingText.setText(R.string.reward_done);
        }
    }
}
