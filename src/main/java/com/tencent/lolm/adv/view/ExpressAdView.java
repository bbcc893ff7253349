/*
 * Loads one ad into a frame that inflates its own layout, choosing a loader from the ad type and
 * source strings set beforehand. Each loader hands the slot string, sizes and one shared listener
 * to a manager singleton. The listener's callbacks then clear the inner container and either size
 * it and add the delivered ad view, or collapse its height to 0 on an empty list, a render
 * failure, a close or an error. The setters must run before loadAd, which reads the fields and
 * looks up the container.
 */
package com.tencent.lolm.adv.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.AdConfig;
import ad.listener.FeedAdListener;
import app.ads.AdManager;
import app.ads.AdManager2;
import app.ads.AdManager3;
import app.config.AppConfig2;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.subsume.angle.framing.R;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

/**
 * 融合广告视图
 */
public class ExpressAdView extends FrameLayout {
    /**
     * adSource and adType are compared against AdConfig constants, and adPost is the slot string
     * passed first to every manager call; loadAd refuses to run if any of the three is empty.
     */
    public String adSource;
    public String adType;
    public String adPost;
    /**
     * Both sizes are in dp and are converted to pixels with dpToPx before they touch layout
     * params.
     */
    public float adWidth;
    public float adHeight;

    /**
     * Stays null until loadAd looks it up, which is why every listener callback checks it first.
     */
    public FrameLayout adContainer;

    public ExpressAdView(@NonNull Context context) {
        this(context, null);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root makes the layout's children, including ad_container,
        // children of this frame.
        View.inflate(context, R.layout.view_express_layout, this);
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdPost(String adPost) {
        this.adPost = adPost;
    }

    public void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(float adHeight) {
        this.adHeight = adHeight;
    }

    /**
     * Returns true once a load request is sent, not once an ad shows. It returns false for an
     * empty field or an unsupported pair; for example a banner type with the ks source matches no
     * branch and returns false.
     */
    public boolean loadAd() {
        if (TextUtils.isEmpty(adSource) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(adPost)) return false;

        // A width of 0 or less falls back to the screen width in dp, so a caller may leave adWidth
        // unset.
        if (adWidth <= 0) {
            adWidth = ScreenUtils.getInstance().getScreenWidthDp();
        }

        adContainer = findViewById(R.id.ad_container);

        // Supported pairs: native with ks, tt or gdt; banner with tt or gdt; interstitial with tt
        // only.
        if (AdConfig.nativeAdType.equals(adType)) {
            if (AdConfig.ksAdSource.equals(adSource)) {
                loadKsFeedAd();
            } else if (AdConfig.ttAdSource.equals(adSource)) {
                loadTtFeedAd();
            } else if (AdConfig.gdtAdSource.equals(adSource)) {
                loadTxFeedAd();
            } else {
                return false;
            }
        } else if (AdConfig.bannerAdType.equals(adType)) {
            if (AdConfig.ttAdSource.equals(adSource)) {
                loadBannerAd();
            } else if (AdConfig.gdtAdSource.equals(adSource)) {
                loadTxBannerAd();
            } else {
                return false;
            }
        } else if (AdConfig.interstitialAdType.equals(adType)) {
            if (AdConfig.ttAdSource.equals(adSource)) {
                loadExpressAd();
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public final void loadKsFeedAd() {
        AdManager.getInstance().loadFeedAd(adPost, 1, adListener);
    }

    public final void loadExpressAd() {
        // Uses adHeight as the caller set it; if it was never set it is still 0.0f.
        AdManager2.getInstance().loadInteractionExpressAd(adPost, adWidth, adHeight, adListener);
    }

    public final void loadBannerAd() {
        // Fixes a 600:100 aspect and overrides any height the caller set, e.g. a width of 360 dp
        // gives a height of 60 dp.
        adHeight = adWidth * 100.0f / 600.0f;
        if (adContainer != null) {
            // Resizes the container before the request so the banner's space is reserved while it
            // loads.
            adContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPx(adHeight);
        }
        AdManager2.getInstance().loadBannerAd(adPost, adWidth, adHeight, adListener);
    }

    public final void loadTtFeedAd() {
        AdManager2.getInstance().loadNativeExpressAd(adPost, 1, adWidth, adHeight, adListener);
    }

    public final void loadTxBannerAd() {
        // The gdt loaders need an Activity, which AppConfig2 derives from this view's context.
        AdManager3.getInstance().loadBanner(AppConfig2.getInstance().getActivity(getContext()), adPost, adListener);
    }

    public final void loadTxFeedAd() {
        // This loader takes only the width; the height is left to the delivered view through
        // WRAP_CONTENT in onTencentFeedLoaded.
        AdManager3.getInstance().loadNativeExpress(AppConfig2.getInstance().getActivity(getContext()), adPost, 1, adWidth, adListener);
    }

    /**
     * Initialised during construction, so it is ready before any loadAd call; every loader shares
     * this one instance.
     */
    public FeedAdListener adListener = new FeedAdListener() {

        @Override
        public void onTouTiaoFeedLoaded(List<TTNativeExpressAd> list) {
            if (adContainer != null) {
                // Clearing first keeps a view from an earlier load from stacking with the new one.
                adContainer.removeAllViews();
                if (list != null && list.size() > 0) {
                    // Only the first ad in the list is used; any others are ignored.
                    TTNativeExpressAd ad = list.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                // A failed render leaves the container empty and zero-high so the
                                // frame takes no space.
                                adContainer.getLayoutParams().height = 0;
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                // Sizes the container to the size reported for the rendered view,
                                // treating both values as dp.
                                adContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(width);
                                adContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPx(height);
                                adContainer.addView(view);
                            }
                        }
                    });
                    // The view is added only in onRenderSuccess, never directly by this method.
                    ad.render();
                } else {
                    // An empty or null list collapses the container instead of leaving reserved
                    // space.
                    adContainer.getLayoutParams().height = 0;
                }
            }
        }

        @Override
        public void onKuaishouFeedLoaded(List<KsFeedAd> list) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                if (list != null && list.size() > 0) {
                    // Width follows adWidth while height wraps the feed view, since no height was
                    // given for this source.
                    adContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(adWidth);
                    adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    View feedView = list.get(0).getFeedView(adContainer.getContext());
                    adContainer.addView(feedView);
                } else {
                    adContainer.getLayoutParams().height = 0;
                }
            }
        }

        @Override
        public void onTencentFeedLoaded(NativeExpressADView view) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(adWidth);
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.addView(view);
            }
        }

        @Override
        public void onTencentBannerLoaded(UnifiedBannerView view) {
            if (adContainer != null && view != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(adWidth);
                // Uses a 6.4:1 aspect; a width of 360 dp gives 56.25, which Math.round turns into
                // 56 dp.
                adHeight = Math.round(adWidth / 6.4f);
                adContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPx(adHeight);
                adContainer.addView(view);
            }
        }

        @Override
        public void onClose() {
            // Closing empties the container and drops its height to 0, matching the error path
            // below.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }
        }

        @Override
        public void onError(int i, String s) {
            // The error code and message are not used; any error simply clears and collapses the
            // container.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }
        }
    };

}
