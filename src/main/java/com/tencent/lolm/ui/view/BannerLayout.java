/*
 * Shows a rounded, auto-playing image carousel sized from the banner list's aspect ratio, with a
 * row of dot indicators that follows the selected page. setNewData is the entry point: it stores
 * the list, configures the Banner view and its listeners, sizes the view, feeds it image URLs and
 * rebuilds the dots through updateIndicators. A click opens the banner's jump URL if it has one,
 * otherwise it routes by type to openMovieDetail or to a launch request. Non-VIP users get a VIP
 * dialog instead of the details screen, and closing that dialog can lead to a reward ad, then
 * requestAd, then preloadAd.
 */
package com.tencent.lolm.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ad.AdCallback;
import app.ad.AdPreloader;
import app.ad.ForegroundState;
import app.ad.RewardAdLauncher;
import app.callback2.ResultCallback;
import app.cache.AppInfoManager;
import app.ui.dialog.VipDialog;
import base.shared.app.view.outline.RoundOutlineProvider;
import app.manager.UserRepository;
import app.manager.UserSession;
import app.config.AppConfig2;
import core.sdk.open.api.LaunchClient;
import core.sdk.open.api.request.LaunchRequest;

import com.subsume.angle.framing.R;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.Banners;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.ui.activity.MovieDetailsActivity;
import com.tencent.lolm.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends LinearLayout {

    public final Banner bannerView;
    /**
     * Current data set by setNewData; the click listener reads this field at click time, so a
     * later setNewData changes what each position opens.
     */
    public List<Banners> banners;
    public LinearLayout indicatorLayout;
    /**
     * Index of the dot that has the selected background; reset to 0 whenever the dots are rebuilt
     * and moved by onPageSelected.
     */
    public int currentPosition;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this layout, so the two lookups below search its children; either result
        // is null if the layout lacks that id, and the null checks elsewhere allow for this.
        inflate(context, R.layout.view_cartoon_banner, this);
        bannerView = findViewById(R.id.view_index_banner);
        indicatorLayout = findViewById(R.id.view_indicator);
    }

    /**
     * 更新指示器
     */
    public final void updateIndicators() {
        // Does nothing until setNewData has set a list.
        if (banners == null || indicatorLayout == null)
            return;//没有指示器，不需要麻烦了
        // Old dots are removed first so repeated calls don't add extra dots.
        indicatorLayout.removeAllViews();
        int size = banners.size();
        // A single banner gets no dots: with size 1 the row stays empty, and onPageSelected then
        // returns early on its child-count check.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                View dotItemView = new View(getContext());
                LinearLayout.LayoutParams dotItemLayoutParams = new LinearLayout.LayoutParams(
                        ScreenUtils.getInstance().dpToPx(6f),
                        ScreenUtils.getInstance().dpToPx(6f)
                );
                dotItemLayoutParams.setMargins(
                        ScreenUtils.getInstance().dpToPx(4f),
                        0,
                        ScreenUtils.getInstance().dpToPx(4f),
                        0
                );
                dotItemView.setLayoutParams(dotItemLayoutParams);
                // Only the first dot starts selected, which matches currentPosition being reset to
                // 0 below.
                dotItemView.setBackground(getResources().getDrawable(i == 0 ? R.drawable.dot_banner_true : R.drawable.dot_banner_false));
                indicatorLayout.addView(dotItemView);
            }
            currentPosition = 0;
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoPlay() {
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    /**
     * 继续开始自动滚动
     */
    public void startAutoPlay() {
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    /**
     * config is dereferenced right away, so it must not be null. Both outcomes call preloadAd, so
     * preloadAd runs whether or not submitForm succeeded.
     */
    public final void requestAd(PostConfig config) {
        UserRepository.getInstance().submitForm(
                "1",
                config.getAd_source(),
                config.getAd_type(),
                config.getAd_code(),
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        preloadAd();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        preloadAd();
                    }
                }
        );
    }

    public void openMovieDetail(String movieId) {
        UserSession userSession = UserSession.getInstance();
        // Non-VIP users never reach the details screen from this call; they get the dialog, or
        // nothing while the splash flag is set.
        if (!userSession.isMovieVip()) {
            ForegroundState fm = ForegroundState.getInstance();
            if (fm.isSplashShown()) return;
            VipDialog dialog = VipDialog.create(getContext());
            // Back and outside taps can't close the dialog, so it is dismissed only through the
            // dialog's own handling, which fires the listener below.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UserSession session = UserSession.getInstance();
                    // VIP state is checked again at dismissal because it may have changed while
                    // the dialog was open; the reward ad runs only if the user is still not VIP
                    // and the app config flag is "1".
                    if (!session.isMovieVip()) {
                        String type = AppInfoManager.getInstance().getAppConfig().getAuto_melvitor();
                        if ("1".equals(type)) {
                            final PostConfig config = AdPreloader.getInstance().getCachedReward();
                            RewardAdLauncher.getInstance().requestAdOrFallback(config, "活跃", "1", "1", "1",
                                    new AdCallback() {
                                        @Override
                                        public void onResult(boolean granted) {
                                            // Runs whether or not the reward was granted;
                                            // requestAd needs the cached config to be non-null.
                                            requestAd(config);
                                        }
                                    }
                            );
                        }
                    }
                }
            });
            dialog.show();
            return;
        }
        // A null or empty id opens nothing.
        if (!TextUtils.isEmpty(movieId)) {
            Intent intent = new Intent(getContext(), MovieDetailsActivity.class);
            intent.putExtra("id", movieId);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Both callbacks are empty, so nothing here depends on the outcome of loadUserInfo.
     */
    public void preloadAd() {
        UserRepository.getInstance().loadUserInfo(
                new ResultCallback() {
                    @Override
                    public void onFailure(int code, String message) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                    }
                }
        );
    }

    /**
     * 设置Banner数据源
     */
    public void setNewData(List<Banners> banners) {
        // Without the Banner child nothing can be shown, and the list is not stored either.
        if (bannerView == null) {
            return;
        }
        this.banners = banners;
        bannerView.setVisibility(VISIBLE);
        //设置圆角
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0才有的属性，必须加判断
            bannerView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(5f)));
        }
        bannerView.setBannerAnimation(Transformer.Default);
        // Image loading goes through BannerImageLoader; while autoplay runs, the page changes
        // every 5000 ms.
        bannerView.setImageLoader(new BannerImageLoader()).setDelayTime(5000);
        bannerView.setIndicatorGravity(6);
        // Listeners are replaced on each call to setNewData, so only the latest ones are active.
        bannerView.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                MobclickAgent.onEvent(MoiveApplication.getInstance().getContext(), "click_banner");
                // The size check ignores clicks at positions outside the current list, for example
                // after the list has shrunk.
                if (BannerLayout.this.banners != null && BannerLayout.this.banners.size() > position) {
                    Banners banner = BannerLayout.this.banners.get(position);
                    // A non-empty jump URL takes priority over type: it is opened with ACTION_VIEW
                    // and the type is not looked at.
                    if (!TextUtils.isEmpty(banner.getJump_url())) {//取出Banner按钮点击链接
                        Uri url = Uri.parse(banner.getJump_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MoiveApplication.getInstance().getContext().startActivity(intent);
                        return;
                    }
                    // Type "1" opens the movie details, subject to the VIP check. Type "2" sends a
                    // launch request with the session OAID. Any other type does nothing.
                    if ("1".equals(banner.getType())) {
                        openMovieDetail(banner.getId());
                    } else if ("2".equals(banner.getType())) {
                        request(UserSession.getInstance().getOaid());
                    }
                }
            }

            // Builds a LaunchRequest that carries only the OAID and passes it to LaunchClient with
            // this view's context.
            private void request(String oaid) {
                LaunchRequest.Builder builder = new LaunchRequest.Builder();
                builder.setOaid(oaid);
                LaunchRequest request = builder.build();
                LaunchClient.getInstance().launch(getContext(), request);
            }
        });

        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With no dots (a null layout, or only one banner) there is nothing to update.
                if (indicatorLayout == null || indicatorLayout.getChildCount() == 0)
                    return;
                // Turns off the previously selected dot, then turns on the new one. For example,
                // moving from page 0 to page 2 resets dot 0, highlights dot 2 and stores 2. Each
                // step is checked against the dot count, so a position past the last dot is not
                // drawn but is still stored.
                if (indicatorLayout.getChildCount() > currentPosition) {
                    View lastView = indicatorLayout.getChildAt(currentPosition);
                    lastView.setBackground(getResources().getDrawable(R.drawable.dot_banner_false));
                }
                if (indicatorLayout.getChildCount() > position) {
                    View currentView = indicatorLayout.getChildAt(position);
                    currentView.setBackground(getResources().getDrawable(R.drawable.dot_banner_true));
                }
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A null or empty list takes the else branch, which clears the images and hides the
        // banner.
        if (banners != null && banners.size() > 0) {
            bannerView.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            int aspectWidth = AppConfig2.getInstance().getWidthRatio(banners);
            int aspectHeight = AppConfig2.getInstance().getHeightRatio(banners);
            int bannerWidth = ScreenUtils.getInstance().getScreenWidth() - ScreenUtils.getInstance().dpToPx(32f);
            // Width is the screen width minus 32dp, and height keeps the banners' aspect ratio
            // using integer division. For example, a 1080 px screen at density 3 gives 1080 - 96 =
            // 984; a width:height ratio of 2:1 gives 1 * 984 / 2 = 492. aspectWidth must be
            // non-zero.
            int bannerHeight = aspectHeight * bannerWidth / aspectWidth;
            layoutParams.width = bannerWidth;
            layoutParams.height = bannerHeight;
            bannerView.setLayoutParams(layoutParams);
            List<String> urls = new ArrayList<>();
            if (banners != null && banners.size() > 0) {
                for (Banners banner : banners) {
                    // One URL per banner in list order, so each page position matches the index
                    // into banners that the click listener uses.
                    urls.add(banner.getImg_url());
                }
            }
            bannerView.update(urls);
        } else {
            bannerView.setImages(new ArrayList<>());
            //没有轮播图时隐藏
            bannerView.setVisibility(GONE);
        }
        // Dots are rebuilt last, after banners has been stored, in both branches.
        updateIndicators();
    }

}
