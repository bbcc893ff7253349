package com.tencent.lolm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.config.AdConfig;
import app.ad.AdCallback;
import app.ad.AdPreloader;
import app.ad.ForegroundState;
import app.ad.RewardAdLauncher;
import app.ads.AdvLauncher;
import app.home.presenter.HomePresenter;
import app.config.AppConfig2;
import app.movies.core.contract.HomeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.Banners;
import com.tencent.lolm.entity.ChapterMoive;
import com.tencent.lolm.entity.ChatData;
import com.tencent.lolm.entity.MoiveItem;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.entity.MovieDetails;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.group.BaseActivity;
import com.tencent.lolm.group.BaseRewardView;
import com.tencent.lolm.ui.adapter.MoiveChapterdapter2;
import com.tencent.lolm.ui.adapter.MovieChapterdapter;
import com.tencent.lolm.ui.adapter.MovieChatAdapter;
import com.tencent.lolm.ui.view.RewardByteView;
import com.tencent.lolm.utils.ScreenUtils;
import com.tencent.lolm.web.ui.activity.WebViewActivity;
import com.umeng.crash.UCrash;

import java.util.List;

public class MovieDetailsActivity extends BaseActivity<HomePresenter> implements HomeView {
    private BaseRewardView rewardView;  // 视频播放器
    private String videoUrl;  // 视频播放地址
    private String chapterName;  // 剧集名称
    private String coverUrl;  // 视频封面

    private LinearLayoutManager layoutManager;  // 剧集列表布局管理器
    private MovieChapterdapter chapterAdapter;  // 剧集列表适配器
    private MoiveChapterdapter2 chapterAdapter2;  // 另一个列表适配器
    private int selectedIndex;  // 当前选中剧集的索引

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomePresenter();
        presenter.attachView(this);

        setContentView(R.layout.activity_movie_details);

        ForegroundState.getInstance().setFullShown(true);

        initViews();

        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (rewardView != null) {
            rewardView.onRewardComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (rewardView != null) {
            rewardView.onRewardPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rewardView != null) {
            rewardView.onRewardHide();
        }
    }

    @Override
    public void onBackPressed() {
        if(findViewById(R.id.chapter_selected).getVisibility()== View.VISIBLE){
            findViewById(R.id.chapter_selected).setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 处理意图中传递的数据,ID不能为空
     */
    private void handleIntent(Intent intent) {
        String id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, "ID为空", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            AdPreloader.getInstance().preloadAcross();
            presenter.loadMovieDetails(id);
        }
    }

    /**
     * @Desc 初始化视图
     */
    private void initViews() {
        // 设置状态栏高度
        View statusBarView = findViewById(R.id.view_status_bar);
        statusBarView.getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());

        // 点击事件
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // 显示剧集列表
                    case R.id.btn_selected_chapter:
                        MovieDetailsActivity.this.showChapterList();
                        break;
                    case R.id.movie_back:
                        MovieDetailsActivity.this.onBackPressed();
                        break;
                    case R.id.btn_input:
                        PostConfig postConfig = AdPreloader.getInstance().getCachedReward();
                        RewardAdLauncher.getInstance().requestAd(postConfig, "活跃", "4", "0", new AdCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                            }
                        });
                        break;
                }
            }
        };

        // 绑定点击事件
        findViewById(R.id.btn_selected_chapter).setOnClickListener(clickListener);
        findViewById(R.id.movie_back).setOnClickListener(clickListener);

        findViewById(R.id.btn_input).setOnClickListener(clickListener);

        // 初始化剧集列表
        RecyclerView recyclerView = findViewById(R.id.chapter_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //设置适配器
        chapterAdapter = new MovieChapterdapter(null);
        chapterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectedIndex != position) {
                    //修改选中状态
                    chapterAdapter.getData().get(selectedIndex).setSelected(false);
                    chapterAdapter.getData().get(position).setSelected(true);
                    selectedIndex = position;
                    chapterAdapter.notifyDataSetChanged();
                    chapterAdapter2.notifyDataSetChanged();
                    videoUrl = chapterAdapter.getData().get(position).getContent();
                    chapterName = chapterAdapter.getData().get(position).getChapter_name();

                    if (rewardView != null) {
                        rewardView.onRewardError();
                    }
                }
            }
        });
        recyclerView.setAdapter(chapterAdapter);

        //初始化剧集列表2
        RecyclerView recyclerView2 = findViewById(R.id.chapter_recycler_view2);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 6, LinearLayoutManager.VERTICAL, false));
        //设置适配器
        chapterAdapter2 = new MoiveChapterdapter2(null);
        chapterAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectedIndex != position) {
                    //修改选中状态
                    chapterAdapter2.getData().get(selectedIndex).setSelected(false);
                    chapterAdapter2.getData().get(position).setSelected(true);
                    selectedIndex = position;
                    chapterAdapter2.notifyDataSetChanged();

                    chapterAdapter.notifyDataSetChanged();
                    videoUrl = chapterAdapter.getData().get(position).getContent();
                    chapterName = chapterAdapter.getData().get(position).getChapter_name();

                    onBackPressed();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(selectedIndex, 0);
                    }
                    if (rewardView != null) {
                        rewardView.onRewardError();
                    }
                }

            }
        });
        recyclerView2.setAdapter(chapterAdapter2);
    }

    /**
     * @param rewardView 视频播放器
     */
    private void setRewardListener(BaseRewardView rewardView) {
        rewardView.setClickEventListener(new BaseRewardView.RewardClickListener() {
            @Override
            public void onScreenClick() {
                PostConfig postConfig = AdPreloader.getInstance().getAcross();
                RewardAdLauncher.getInstance().requestRewardAd(postConfig, chapterName, coverUrl, "活跃", "4", new AdCallback() {
                    @Override
                    public void onReward(boolean isReward, boolean isShowSuccess) {
                        if (isShowSuccess) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        if (MovieDetailsActivity.this.rewardView != null) {
                                            MovieDetailsActivity.this.rewardView.onRewardResume();
                                        }
                                        Intent intent = new Intent(MovieDetailsActivity.this, WebViewActivity.class);
                                        intent.putExtra("url", videoUrl);
                                        startActivity(intent);
                                    }
                                }
                            },500);
                        }
                    }
                });
            }

            @Override
            public void onPlayerClick() {
                Intent intent = new Intent(MovieDetailsActivity.this, WebViewActivity.class);
                intent.putExtra("url", videoUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * @Desc 展示剧集列表
     */
    private void showChapterList(){
        if(chapterAdapter2!=null){
            if(chapterAdapter2.getData() != chapterAdapter.getData()){
                // 初始化剧集2（或换成新影片的剧集）
                chapterAdapter2.setNewData(chapterAdapter.getData());
            }
            findViewById(R.id.chapter_selected).setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param list 评论
     * @Desc 展示评论
     */
    private void showChatList(List<ChatData> list) {
        RecyclerView recyclerView = findViewById(R.id.chat_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        MovieChatAdapter chatAdapter = new MovieChatAdapter(list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(chatAdapter);
    }


    /**
     * @param entity 数据
     * @Desc 展示影片详情
     */

    private void bindMovieDetails(MovieDetails entity) {
        if (entity.getChapters() != null) {
            ((TextView) findViewById(R.id.chapters_num)).setText(String.format("共%s集", entity.getChapters().size()));
        }
        ((TextView) findViewById(R.id.tv_name)).setText(entity.getTitle());

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(entity.getAddtime())) {
            builder.append(entity.getAddtime());
            builder.append("\n\n");
        }
        if (!TextUtils.isEmpty(entity.getDirector())) {
            builder.append(String.format("导演:  %s", entity.getDirector()));
            builder.append("\n\n");
        }
        if (!TextUtils.isEmpty(entity.getStar())) {
            builder.append(String.format("主演:  %s", entity.getStar()));
            builder.append("\n\n");
        }
        if (!TextUtils.isEmpty(entity.getIntro())) {
            builder.append(String.format("简介:  %s", entity.getIntro()));
        }
        ((TextView) findViewById(R.id.tv_actor)).setText(builder.toString());
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中,请稍后...");
    }

    @Override
    public void showErrorView(int code, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();

        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showBanners(List<Banners> banners) {

    }

    @Override
    public void showMoives(List<MoiveItem> moives) {

    }

    @Override
    public void showMoivesByType(List<MoivesItem> list) {

    }


    @Override
    public void showMovieDetails(MovieDetails entity) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();

        // 展示剧集列表
        if (chapterAdapter != null) {
            // 默认选中第一集
            List<ChapterMoive> chapters = entity.getChapters();
            if (chapters != null && chapters.size() > 0) {
                selectedIndex = 0;
                chapters.get(0).setSelected(true);
                videoUrl = chapters.get(selectedIndex).getContent();
                chapterName = chapters.get(selectedIndex).getChapter_name();
            }
            chapterAdapter.setNewData(entity.getChapters());
        }
        //展示影片详情
        bindMovieDetails(entity);

        // 展示评论
        showChatList(entity.getComment());
        // 视频封面
        coverUrl = TextUtils.isEmpty(entity.getCross_cover()) ? entity.getCover() : entity.getCross_cover();

        initVideoPlayer(entity.getSkip_duration());
    }

    /**
     * @param skipDuration 跳过时长
     * @Desc 初始化视频播放器
     */
    private void initVideoPlayer(String skipDuration) {
        FrameLayout playContainer = findViewById(R.id.video_player);
        if (rewardView != null) {
            rewardView.onRewardHide();
            playContainer.removeView(rewardView);
        }
        rewardView = new RewardByteView(playContainer.getContext());

        setRewardListener(rewardView);
        rewardView.setMovieCover(coverUrl);
        rewardView.setSkipDuration((int) AppConfig2.getInstance().parseTime(skipDuration));
        playContainer.addView(rewardView);
        rewardView.onRewardResume();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvLauncher.getInstance().launch(AdConfig.rewardAdType, "0", new AdvLauncher.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (UCrash.getInstance().isTrue()) {
                            if (UCrash.getInstance().isWhiteTime()) {
                                UCrash.getInstance().action();
                            }
                        }
                    }
                });
            }
        }, 1000);
    }
}
