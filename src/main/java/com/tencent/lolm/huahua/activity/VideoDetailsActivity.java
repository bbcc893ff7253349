package com.tencent.lolm.huahua.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.melvitor.view.MelvitorView;
import app.ui.presenter.HuaLiaoPresenter;

import com.subsume.angle.framing.R;
import com.tencent.lolm.group.BaseActivity;
import com.tencent.lolm.huahua.entity.AnchorDetails;
import com.tencent.lolm.huahua.entity.Deblocking;
import com.tencent.lolm.huahua.entity.Video;

import java.util.List;

/**
 * 直播详情：extras id、cover、title
 */
public class VideoDetailsActivity extends BaseActivity<HuaLiaoPresenter> implements MelvitorView {
    public String liveId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        liveId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.movie_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.movie_back).setOnClickListener(v -> finish());
        presenter = new HuaLiaoPresenter();
        presenter.attachView(this);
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
        ((TextView) findViewById(R.id.movie_title)).setText(entity.title);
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
}
