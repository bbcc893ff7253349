package com.tencent.lolm.huahua.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.melvitor.dialog.MelvitorProgressDialog;
import app.melvitor.view.MelvitorView;
import app.ui.presenter.HuaLiaoPresenter;

import com.subsume.angle.framing.R;
import com.tencent.lolm.group.BaseActivity;
import com.tencent.lolm.huahua.entity.AnchorDetails;
import com.tencent.lolm.huahua.entity.Deblocking;
import com.tencent.lolm.huahua.entity.Video;
import com.tencent.lolm.player.base.BasePlayer;
import com.tencent.lolm.player.player.VerticalVideoPlayer;

import java.util.List;

/**
 * 直播详情：extras id、cover、title；先播放试看视频和弹幕，试看结束后看激励视频解锁完整视频
 */
public class VideoDetailsActivity extends BaseActivity<HuaLiaoPresenter> implements MelvitorView, BasePlayer.MelvitorListener {
    public String liveId;
    public VerticalVideoPlayer player;
    public AnchorDetails details;
    public MelvitorProgressDialog unlockDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        liveId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.movie_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.movie_back).setOnClickListener(v -> finish());
        player = findViewById(R.id.video_player);
        player.setCover(getIntent().getStringExtra("cover"));
        player.setTitle(getIntent().getStringExtra("title"));
        player.setOnMelvitorListener(this);
        presenter = new HuaLiaoPresenter();
        presenter.attachView(this);
        // The loading dialog closes in showAnchorDetails or showErrorView.
        presenter.requestAnchorDetails(liveId, null);
        presenter.checkMelvitor(liveId);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中,请稍后...");
    }

    @Override
    public void showAnchorDetails(AnchorDetails entity) {
        closeLoadingDialog();
        details = entity;
        ((TextView) findViewById(R.id.movie_title)).setText(entity.getTitle());
        // Unlocked "1" plays the full video straight away; otherwise the trial plays, capped at
        // trial_time.
        if ("1".equals(entity.getUnlocked())) {
            onUnlocked();
        } else {
            player.setMark("1");
            player.setTotalTime(entity.getTrial_time());
            player.setDataResource(entity.getVideo());
            player.playVideo(entity.getVideo());
        }
        // Reattach danmu before sending the barrages so they land on the current player.
        player.reattachDanmu();
        player.sendBarrages(entity.getBarrage());
    }

    /** 试看结束或点击解锁：弹出解锁进度 */
    @Override
    public void onMelvitorChanged(Boolean start) {
        // No dialog before details load, while playback starts, when finishing, or once unlocked.
        if (Boolean.TRUE.equals(start) || details == null || isFinishing() || "1".equals(player.unlockedStatus)) {
            return;
        }
        // Created once and reused. Because it needs details, onUnlocked is only reached with
        // details set.
        if (unlockDialog == null) {
            unlockDialog = MelvitorProgressDialog.create(this).setTargetId(liveId)
                    .setOnFinishListener(() -> onUnlocked());
        }
        // An empty progress shows as "0.00".
        unlockDialog.showProgress(TextUtils.isEmpty(details.getProgress()) ? "0.00" : details.getProgress(), "0", true);
    }

    /** 已解锁：播放完整视频 */
    @Override
    public void onUnlocked() {
        // The full video clears the trial mark "1" and sets unlocked to "1", which stops later
        // unlock prompts.
        player.setMark("0");
        player.setUnlockedStatus("1");
        // 完整视频按播放器自身的时长，不再按试看时长
        player.setTotalTime("0");
        player.findViewById(R.id.melvitor).setVisibility(View.GONE);
        player.setDataResource(details.getFull_video());
        player.playVideo(details.getFull_video());
    }

    @Override
    public void onPlayStarted() {
    }

    @Override
    public void showVideos(List<Video> videos) {
    }

    @Override
    public void showMelvitorSuccess(Deblocking melvitor) {
    }

    @Override
    public void showErrorView(int what, String message) {
        closeLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pausePlayback();
    }

    @Override
    public void onBackPressed() {
        // Orientation 1 is fullscreen: back leaves fullscreen first and closes only from portrait.
        if (player.screenOrientation == 1) {
            player.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Release the player before super detaches the presenter.
        player.release();
        super.onDestroy();
    }
}
