/*
 * Hosts a landscape screen that plays a rewarded video ad over a movie title and cover taken from
 * the launching intent. onCreate sizes the status-bar spacer, wires the back and movie buttons,
 * then passes the intent to handleIntent, which marks the reward start and calls loadRewardAd.
 * loadRewardAd checks the inherited source, type and adId and sends the request to one of three
 * loaders. Each loader gives the shared rewardAdManager a new listener, then shows a cached ad or
 * requests one. Listener callbacks set the inherited pendingFlag and report to RewardStateTracker,
 * and onDestroy later hands pendingFlag and userClosed to the tracker. While switchCount is zero
 * an ad error calls retryWithNextAd, which increments it, so a later error shows the load error
 * instead.
 */
package com.tencent.lolm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.RewardAdManager;
import app.ads.AdConfigManager;
import app.core.module.ad.listener.RewardAdListener;
import app.core.module.ad.manager.RewardStateTracker;
import app.core.module.ad.widget.AdTipWindow;
import app.core.module.util.LogUtils;
import app.util2.AppUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.subsume.angle.framing.R;
import com.tencent.lolm.google.base.RewardBaseActivity;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.utils.ScreenUtils;

public class RewardLandscapeActivity extends RewardBaseActivity {

    /**
     * Set only when the movies view is tapped, not by the back button; onDestroy forwards it to
     * RewardStateTracker.onRewardDestroy.
     */
    public boolean userClosed;
    /**
     * One manager per activity; each loader gives it a new callback before showing or loading.
     */
    public RewardAdManager rewardAdManager = new RewardAdManager();

    /**
     * Views are set up in onCreate instead, so this override does nothing.
     */
    @Override
    public void initViews() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_landspace);

        // Gives the movie_status_bar view the device status-bar height, measured through
        // ScreenUtils.
        findViewById(R.id.movie_status_bar).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(this);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons close the screen; only the movies view also sets userClosed, which
                // changes what onDestroy reports.
                switch (view.getId()) {
                    case R.id.movie_back:
                        closeReward();
                        break;
                    case R.id.movies:
                        userClosed = true;
                        closeReward();
                        break;
                }
            }
        };

        findViewById(R.id.movies).setOnClickListener(clickListener);
        findViewById(R.id.movie_back).setOnClickListener(clickListener);
        // Runs after the layout and click listeners exist, because handleIntent writes into
        // movie_title and movie_cover and starts the ad load.
        handleIntent(getIntent());
    }


    @Override
    public void finish() {
        // Marks the reward inactive and removes the tip window before the activity is finished.
        RewardStateTracker.getInstance().setActive(false);
        AdTipWindow.getInstance().dismiss();
        super.finish();
        // super.finish() only asks the activity to close, so the reset and preload through
        // AdConfigManager still run on this instance.
        AdConfigManager.getInstance().resetAds();
        AdConfigManager.getInstance().preloadAd();
    }

    /**
     * Used by both buttons; the tip window is dismissed before finish() runs its own teardown.
     */
    public final void closeReward() {
        AdTipWindow.getInstance().dismiss();
        finish();
    }


    @Override
    public void onDestroy() {
        AdTipWindow.getInstance().dismiss();
        // Reports whether any listener callback set pendingFlag and whether the user closed
        // through the movies view, before super.onDestroy() runs.
        RewardStateTracker.getInstance().onRewardDestroy(pendingFlag, userClosed);
        super.onDestroy();
    }

    /**
     * Load Reward Ad And Show It
     */
    public final void loadRewardAd(String adId, String rewardName, boolean nowShowToast) {
        // Clears any tip window left by an earlier attempt, which matters when retryWithNextAd
        // calls back into this method.
        AdTipWindow.getInstance().dismiss();
        // source and type are inherited fields, not parameters; an empty value in any of the three
        // stops the load with an error message.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(source) || TextUtils.isEmpty(type)) {
            showLoadError("ID、Source、Type错误");
            return;
        }

        LogUtils.debug("BaseActivity", "PERVIEW-->SOURCE：" + source + ",ID:" + adId + ",REWARD_NAME:" + rewardName);
        // Retries pass false here, so the switching message written by retryWithNextAd stays on
        // screen.
        if (nowShowToast && loadingText != null) {
            loadingText.setText("加载中...");
        }

        // Only type "4" is handled, and source picks the loader: type "4" with source "3" goes to
        // loadSourceThree, type "4" with source "2" shows the unsupported-source error.
        if ("4".equals(type)) {
            if ("1".equals(source)) {
                loadSourceOne(adId, rewardName);
            } else if ("3".equals(source)) {
                loadSourceThree(adId, rewardName);
            } else if ("5".equals(source)) {
                loadSourceFive(adId, rewardName);
            } else {
                showLoadError("不支持的Reward平台,Source:" + source);
            }
        } else {
            showLoadError("不受支持的类型,Type:" + type);
        }
    }

    /**
     * Uses the TT methods of rewardAdManager: the listener is installed first so it receives the
     * events from the show or load that follows.
     */
    public final void loadSourceOne(String adId, String rewardName) {
        RewardAdListener listener = new RewardAdListener() {

            @Override
            public void onFullScreenVideoLoaded(TTFullScreenVideoAd fullScreenVideoAd) {

            }

            @Override
            public void onRewardVideoLoaded(TTRewardVideoAd rewardAd) {

            }

            @Override
            public void onAdStart() {
                // pendingFlag is set on start, failure, reward and skip, and is the value
                // onDestroy hands to the tracker.
                pendingFlag = true;
            }

            @Override
            public void onAdReady() {
                // Skips showing once the activity is closing, since the show call is given this
                // activity.
                if (isFinishing()) return;
                if (loadingText != null) {
                    loadingText.setText("成功");
                }
                rewardAdManager.showTtAd(RewardLandscapeActivity.this);
            }

            @Override
            public void onAdFailed(boolean noRewards, int ecpm, String rewardName) {
                pendingFlag = true;
            }

            @Override
            public void onAdRewarded() {
                pendingFlag = true;
                // Reward and skip are handled alike: showRewardAdNow runs and the tracker is told
                // the reward finished.
                showRewardAdNow();
                RewardStateTracker.getInstance().onRewardFinished();

            }

            @Override
            public void onAdClose() {
                // After the ad closes, the ad status view is hidden and the movies view shown, the
                // view whose tap sets userClosed.
                findViewById(R.id.adv_status).setVisibility(View.GONE);
                findViewById(R.id.movies).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdError(final int code, final String msg) {
                // A switchCount above zero means a switch already happened, so the error ends the
                // attempt; at zero the error feeds the retry message, e.g. code 5 with msg timeout
                // becomes CODE:5,MSG:timeout.
                if (switchCount > 0) {
                    AdTipWindow.getInstance().dismiss();
                    showLoadError(msg);
                } else {
                    retryWithNextAd("CODE:" + code + ",MSG:" + msg);
                }
            }

            @Override
            public void onAdShow() {
                // Shows the tip window with the inherited toast text and records the display with
                // the tracker.
                AdTipWindow.getInstance().show(toast);
                RewardStateTracker.getInstance().onAdShown();
            }

            @Override
            public void onSkippedVideo() {
                pendingFlag = true;
                showRewardAdNow();
                RewardStateTracker.getInstance().onRewardFinished();

            }

        };
        rewardAdManager.setCallback(listener);

        //准备开始加载之前，检查本地是否有缓存，如果有就直接提示成功，并开始播放Video广告。否则开始加载
        if (rewardAdManager.hasTtAd()) {
            //直接展现
            if (loadingText != null) {
                // The cached-ad path sets the same success text that onAdReady sets after a fresh
                // load.
                loadingText.setText("成功");
            }
            rewardAdManager.showTtAd(RewardLandscapeActivity.this);

        } else {
            rewardAdManager.loadTtAd("5", adId, rewardName);
        }
    }

    /**
     * Same flow as loadSourceOne against the Gdt methods; reward and skip tell the tracker before
     * showRewardAdNow runs, the reverse of the source-one order.
     */
    public final void loadSourceThree(String adId, String rewardName) {
        RewardAdListener listener = new RewardAdListener() {
            @Override
            public void onAdStart() {
                pendingFlag = true;
            }

            @Override
            public void onFullScreenVideoLoaded(TTFullScreenVideoAd fullScreenVideoAd) {

            }

            @Override
            public void onRewardVideoLoaded(TTRewardVideoAd rewardAd) {

            }

            @Override
            public void onAdReady() {
                if (isFinishing()) return;
                if (loadingText != null) {
                    loadingText.setText("加载成功");
                }
                // showGdtAd takes no activity, unlike the TT and Ks show calls.
                rewardAdManager.showGdtAd();
            }

            @Override
            public void onAdFailed(boolean noRewards, int ecpm, String rewardName) {
                pendingFlag = true;
            }

            @Override
            public void onAdRewarded() {
                pendingFlag = true;

                RewardStateTracker.getInstance().onRewardFinished();
                showRewardAdNow();
            }

            @Override
            public void onAdClose() {
                findViewById(R.id.adv_status).setVisibility(View.GONE);
                findViewById(R.id.movies).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdError(final int code, final String msg) {
                if (switchCount > 0) {
                    AdTipWindow.getInstance().dismiss();
                    showLoadError(msg);
                } else {
                    retryWithNextAd("CODE:" + code + ",MSG:" + msg);
                }
            }

            @Override
            public void onAdShow() {
                RewardStateTracker.getInstance().onAdShown();
                AdTipWindow.getInstance().show(toast);
            }

            @Override
            public void onSkippedVideo() {
                pendingFlag = true;

                RewardStateTracker.getInstance().onRewardFinished();
                showRewardAdNow();
            }

        };
        rewardAdManager.setCallback(listener);

        if (rewardAdManager.hasGdtAd()) {
            //直接展现
            if (loadingText != null) {
                loadingText.setText("加载成功");
            }
            rewardAdManager.showGdtAd();
        } else {
            // The request gets the application context and the inherited adName.
            rewardAdManager.loadGdtAd(getApplicationContext(), adId,adName, "5");
        }
    }

    /**
     * Ks variant of the same flow; its onAdClose also sets pendingFlag, which the other two
     * loaders' onAdClose does not.
     */
    public final void loadSourceFive(String adId, String rewardName) {
        RewardAdListener listener = new RewardAdListener() {
            @Override
            public void onAdStart() {
                pendingFlag = true;
            }

            @Override
            public void onFullScreenVideoLoaded(TTFullScreenVideoAd fullScreenVideoAd) {

            }

            @Override
            public void onRewardVideoLoaded(TTRewardVideoAd rewardAd) {

            }

            @Override
            public void onAdReady() {
                if (isFinishing()) return;

                if (loadingText != null) {
                    loadingText.setText("加载成功");
                }
                // Passes null as the first argument and this activity as the second.
                rewardAdManager.showKsAd(null, RewardLandscapeActivity.this);
            }

            @Override
            public void onAdFailed(boolean noRewards, int ecpm, String rewardName) {
                pendingFlag = true;
            }

            @Override
            public void onAdRewarded() {
                pendingFlag = true;

                RewardStateTracker.getInstance().onRewardFinished();
                showRewardAdNow();
            }

            @Override
            public void onAdClose() {
                pendingFlag = true;

                findViewById(R.id.adv_status).setVisibility(View.GONE);
                findViewById(R.id.movies).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdError(final int code, final String msg) {
                if (switchCount > 0) {
                    AdTipWindow.getInstance().dismiss();
                    showLoadError(msg);
                } else {
                    retryWithNextAd("CODE:" + code + ",MSG:" + msg);
                }
            }

            @Override
            public void onAdShow() {
                RewardStateTracker.getInstance().onAdShown();
                AdTipWindow.getInstance().show(toast);
            }

            @Override
            public void onSkippedVideo() {
                pendingFlag = true;

                RewardStateTracker.getInstance().onRewardFinished();
                showRewardAdNow();
            }

        };
        rewardAdManager.setCallback(listener);

        if (rewardAdManager.isKsAdAvailable()) {
            //直接展现
            if (loadingText != null) {
                loadingText.setText("加载成功");
            }
            rewardAdManager.showKsAd(null, RewardLandscapeActivity.this);
        } else {
            // scene is an inherited field sent with adId in the Ks request.
            rewardAdManager.loadKsAd(adId, scene);
        }
    }

    /**
     * Counts the switch first, so an error from the replacement ad ends in showLoadError rather
     * than another switch.
     */
    public final void retryWithNextAd(String msg) {
        switchCount++;

        //根据Id获取另一个平台的信息
        AdConfigManager.getInstance().resetAds();
        // Looks up another config for the current type and adId after the reset; e.g. a config
        // with source "5" and type "4" makes the next loadRewardAd call use loadSourceFive.
        PostConfig adInfo = AdConfigManager.getInstance().findAlternativeConfig(type, adId);
        if (adInfo != null) {
            // The message names the old source, because source is overwritten only on the
            // following line.
            if (loadingText != null) loadingText.setText(String.format("%s无返回，切换中...[%s]", source, msg));
            source = adInfo.getAd_source();
            type = adInfo.getAd_type();
            adId = adInfo.getAd_code();
            // Re-enters loadRewardAd with nowShowToast false so the switching text is kept.
            loadRewardAd(adId, adName, false);
        } else {
            // With no alternative config the attempt ends on the message passed in.
            AdTipWindow.getInstance().dismiss();
            showLoadError(msg);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // loadRewardAd below uses the inherited adId and adName; in this file only retryWithNextAd
        // assigns adId.
        super.handleIntent(intent);
        String title = intent.getStringExtra("title");
        String cover = intent.getStringExtra("cover");
        // A missing or empty title leaves the layout's text in place.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.movie_title)).setText(title);
        }
        ImageView coverView = findViewById(R.id.movie_cover);
        if (!TextUtils.isEmpty(cover)) {
            AppUtils.getInstance().loadImage(coverView, cover);
        }
        // The tracker is told of the start before the load begins, so its shown and finished
        // events follow it.
        RewardStateTracker.getInstance().onRewardStart();
        loadRewardAd(adId, adName, true);
    }

}
