/*
 * Fills a reward view with one native express ad. onRewardShow shows the status frame, builds an
 * ad slot from the preloaded stream code and loads it through NativeAdLoader. Its callback renders
 * the ad and moves the rendered view into the content frame before calling notifyAdRendered.
 * onRewardResume and onSkip destroy the ad and restore the 16:9 player frame, while onRewardError
 * destroys it and starts a new load by calling onRewardShow again. Load and render failures are
 * shown as text with their code and message.
 */
package com.tencent.lolm.ui.view;


import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.common.ad.listener.ExpressAdCallback;
import app.ad.AdManager2;
import app.ad.AdPreloader;
import app.ads.AdEventReporter;
import app.config.AppConfig2;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.subsume.angle.framing.R;
import com.tencent.lolm.group.BaseRewardView;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

public class RewardByteView extends BaseRewardView {
    /**
     * The ad that is currently loaded or shown, or null; it is destroyed and cleared in
     * releaseResources, onRewardResume and onRewardError.
     */
    public TTNativeExpressAd expressAd;

    public RewardByteView(@NonNull Context context) {
        this(context, null);
    }

    public RewardByteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardByteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initial status text, shown until an ad renders or fails.
        setContentText("加载中,请稍等...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_reward_byte;
    }

    @Override
    public void setupContent() {
    }

    @Override
    public void loadData() {
    }


    @Override
    public void onRewardShow() {
        super.onRewardShow();
        findViewById(R.id.view_ad_status).setVisibility(View.VISIBLE);
        findViewById(R.id.view_ad_player).setVisibility(View.GONE);
        setContentText("加载中,请稍等...");
        //加载广告
        AdSlot adSlot;
        // Without a stream code no ad can be requested, so this goes straight to onSkip, which
        // restores the player layout.
        if (TextUtils.isEmpty(AdPreloader.getInstance().getStreamCode())) {
            onSkip();
            return;
        }
        // Requests one ad as wide as the screen in dp.
        adSlot = buildAdSlot(AdPreloader.getInstance().getStreamCode(), 1, ScreenUtils.getInstance().getScreenWidthDp());
        // The "8" passed to loadAd is used only as the ad type in NativeAdLoader's event reports.
        new NativeAdLoader(
           new ExpressAdCallback() {

               @Override
               public void onAdsLoaded(List<TTNativeExpressAd> ads) {
                   // NativeAdLoader calls onAdsLoaded only with a non-empty list, so index 0
                   // exists.
                   expressAd = ads.get(0);
                   expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                       @Override
                       public void onRenderSuccess(View view, float width, float height) {
                           FrameLayout contentLayout = findViewById(R.id.view_adv_content);
                           FrameLayout statusLayout = findViewById(R.id.view_ad_status);
                           // The reported size is treated as dp and converted to pixels; the
                           // status frame gets the same height so both frames match the ad.
                           contentLayout.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(width);
                           contentLayout.getLayoutParams().height = ScreenUtils.getInstance().dpToPx(height);
                           statusLayout.getLayoutParams().height = ScreenUtils.getInstance().dpToPx(height);
                           statusLayout.invalidate();
                           // Detaches the rendered view from any old parent first, because addView
                           // throws IllegalStateException for a view that already has a parent.
                           AppConfig2.getInstance().removeFromParent(view);
                           contentLayout.removeAllViews();
                           contentLayout.addView(view);
                           // Clears the loading text once the ad is on screen.
                           setContentText(null);
                           notifyAdRendered();
                       }

                       @Override
                       public void onRenderFail(View view, String errorMsg, int code) {
                           // On render failure the ad stays in expressAd, so a later resume, error
                           // or release still destroys it.
                           setContentText(String.format("渲染失败,错误码:%s,错误信息:%s", code, errorMsg));
                       }

                       @Override
                       public void onAdClicked(View view, int type) {
                       }

                       @Override
                       public void onAdShow(View view, int type) {
                       }
                   });
                   expressAd.setCanInterruptVideoPlay(false);
                   // Rendering reports back through the listener set above, so render is called
                   // only after that listener is in place.
                   expressAd.render();
               }

               @Override
               public void onError(int code, String message) {
                   setContentText(String.format("加载失败,错误码:%s,错误信息:%s", code, message));
               }
           }
        ).loadAd(adSlot, "8");
    }

    @Override
    public void onRewardHide() {
        super.onRewardHide();
        // Stops the countdown when the view is hidden; the ad itself is kept.
        cancelCountdown();
    }


    @Override
    public void onRewardPause() {
        super.onRewardPause();
    }

    @Override
    public void releaseResources() {
        // Final cleanup: stops the countdown and destroys the ad without touching the layout.
        cancelCountdown();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void onRewardResume() {
        super.onRewardResume();
        cancelCountdown();
        if (expressAd != null) {
            // Detaches the ad view before destroying it so no destroyed view remains in the
            // content frame.
            AppConfig2.getInstance().removeFromParent(expressAd.getExpressAdView());
            expressAd.destroy();
            expressAd = null;
        }
        FrameLayout contentLayout = findViewById(R.id.view_adv_content);
        FrameLayout playerLayout = findViewById(R.id.view_ad_player);
        contentLayout.removeAllViews();
        //恢复16:9的高度
        contentLayout.getLayoutParams().height = ScreenUtils.getInstance().getScreenWidth() * 9 / 16;
        // The player frame gets the same 16:9 height as the content frame; for example, a 1080 px
        // wide screen gives 1080 * 9 / 16 = 607 px after integer division.
        playerLayout.getLayoutParams().height = ScreenUtils.getInstance().getScreenWidth() * 9 / 16;
        // Switches from the ad status frame back to the player frame, the reverse of what
        // onRewardShow does.
        findViewById(R.id.view_ad_status).setVisibility(View.GONE);
        findViewById(R.id.view_ad_player).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardComplete() {
        super.onRewardComplete();
    }

    @Override
    public void onSkip() {
        // Skipping is handled exactly like resume.
        onRewardResume();
    }

    @Override
    public void onRewardError() {
        super.onRewardError();
        cancelCountdown();
        updateSkipVisibility(null);
        if (expressAd != null) {
            AppConfig2.getInstance().removeFromParent(expressAd.getExpressAdView());
            FrameLayout contentLayout = findViewById(R.id.view_adv_content);
            contentLayout.removeAllViews();
            // Content height goes back to 16:9 before the next load; the status frame keeps its
            // last rendered height.
            contentLayout.getLayoutParams().height = ScreenUtils.getInstance().getScreenWidth() * 9 / 16;
            expressAd.destroy();
            expressAd = null;
        }
        // Starts a new load; if the stream code is empty, this ends in onSkip instead.
        onRewardShow();
    }

    /**
     * count is the number of ads requested and width is the accepted express width in dp; 640x320
     * is the accepted image size.
     */
    public final AdSlot buildAdSlot(String codeId, int count, float width) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(640, 320)
                .build();
    }

    public class NativeAdLoader {
        public final ExpressAdCallback callback;

        public NativeAdLoader(ExpressAdCallback callback) {
            this.callback = callback;
        }

        /**
         * adType and the slot's code id go into both event reports; the callback may be null.
         */
        public void loadAd(AdSlot adSlot, final String adType) {
            TTAdNative adNative = AdManager2.getInstance().getAdNative();
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Load errors are reported with their code before being passed on.
                    AdEventReporter.getInstance().reportAdEventWithCode("1", adType, "1", adSlot.getCodeId(), code + "", message);
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty result becomes onError with code 0 and is not reported as a
                    // request.
                    if (ads == null || ads.size() == 0) {
                        if (callback != null) {
                            callback.onError(0, "无内容");
                        }
                        return;
                    }
                    // Only a non-empty load is reported and passed to the callback.
                    AdEventReporter.getInstance().reportAdRequest("1", adType, "1", adSlot.getCodeId());
                    if (callback != null) {
                        callback.onAdsLoaded(ads);
                    }
                }
            });
        }
    }
}
