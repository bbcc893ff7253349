/*
 * Loads and shows one interstitial for the preloaded insert config, choosing the SDK by ad source:
 * "1" uses the express interaction ad path, "3" the unified interstitial path, and any other
 * source calls onDismiss at once. The caller's InterstitialCallback is stored in a field, so a
 * later showAd replaces it for any load still in flight. Each path reports request, display or
 * error events with the ad code. It signals onShow when an ad appears and onDismiss on close, load
 * error or an empty result.
 */
package app.manager;

import android.app.Activity;
import android.view.View;

import app.ad.AdManager2;
import app.ad.AdPreloader;
import app.ads.AdEventReporter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

public class InterstitialAdLoader {

    /**
     * Callback from the latest showAd call; may be null, and every use checks for null.
     */
    public InterstitialCallback listener;
    /**
     * Unified interstitial currently loading or showing; set to null on no-fill and on close.
     */
    public UnifiedInterstitialAD interstitialAd;

    /**
     * Builds a request slot with deep links on, the given ad count, the given express width with
     * height 0, and a fixed 640x320 image size.
     */
    public final AdSlot buildAdSlot(String codeId, int count, float width) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(
                        true)
                .setAdCount(count)
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(640, 320)
                .build();
    }

    public final void loadExpressAd(PostConfig adConfig, Activity activity) {
        AdSlot slot = buildAdSlot(
                adConfig.getAd_code(),
                1,
                ScreenUtils.getInstance().getScreenWidth() - 60.0f
        );
        AdManager2.getInstance().getAdNative().loadInteractionExpressAd(
                slot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The numeric error code is turned into a string by concatenation before
                        // reporting.
                        AdEventReporter.getInstance().reportAdEventWithCode(
                                "1",
                                "3",
                                "2",
                                adConfig.getAd_code(),
                                code + "",
                                message
                        );
                        // A load error ends the flow with onDismiss.
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty list also ends with onDismiss, but no event is reported
                        // for it.
                        if (ads == null || ads.size() == 0) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                            return;
                        }
                        // The request is reported only once at least one ad has arrived.
                        AdEventReporter.getInstance().reportAdRequest(
                                "1",
                                "3",
                                "2",
                                adConfig.getAd_code()
                        );
                        // Only the first ad is used; the slot asks for a count of 1.
                        TTNativeExpressAd ad = ads.get(0);
                        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                if (listener != null) {
                                    listener.onShow();
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String message, int type) {
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float w, float h) {
                                // Showing waits for render success and is skipped when the
                                // activity is null or finishing; in that case no callback fires.
                                if (activity != null && !activity.isFinishing()) {
                                    ad.showInteractionExpressAd(activity);
                                }
                            }

                            @Override
                            public void onAdDismiss() {
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                            }
                        });
                        // Render is called after the listener is attached, because showing happens
                        // in onRenderSuccess.
                        ad.render();
                    }
                }
        );
    }

    /**
     * Stores the callback before loading so both paths can reach it. The insert config is used
     * without a null check, so it must already be preloaded.
     */
    public void showAd(Activity activity, InterstitialCallback callback) {
        listener = callback;
        PostConfig adConfig = AdPreloader.getInstance().getInsert();

        if ("1".equals(adConfig.getAd_source())) {
            loadExpressAd(adConfig, activity);
        } else if ("3".equals(adConfig.getAd_source())) {
            loadQqAd(adConfig, activity);
        } else {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    public interface InterstitialCallback {
        void onShow();
        void onDismiss();
    }

    public final void loadQqAd(PostConfig adConfig, Activity activity) {
        // Assigned before loadAD so onADReceive can show it through the field.
        interstitialAd = new UnifiedInterstitialAD(
                activity,
                adConfig.getAd_code(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        AdEventReporter.getInstance().reportAdRequest(
                                "3",
                                "3",
                                "2",
                                adConfig.getAd_code()
                        );
                        // Shown as soon as it is received; onShow fires right after the show call,
                        // not on exposure.
                        interstitialAd.show(activity);
                        if (listener != null) {
                            listener.onShow();
                        }
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        // Cleared before reporting; the code and message come from the AdError.
                        interstitialAd = null;
                        AdEventReporter.getInstance().reportAdEventWithCode(
                                "3",
                                "3",
                                "2",
                                adConfig.getAd_code(),
                                error.getErrorCode() + "",
                                error.getErrorMsg()
                        );
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }

                    @Override
                    public void onADOpened() {
                        // The display event is reported on open, separately from the request
                        // reported on receive.
                        AdEventReporter.getInstance().reportAdDisplay(
                                "3",
                                "3",
                                "2",
                                adConfig.getAd_code()
                        );
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                        // Released on close, then the caller is told via onDismiss.
                        interstitialAd = null;
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderFail() {
                    }
                }
        );
        // Starts the asynchronous load; the listener above handles the results.
        interstitialAd.loadAD();
    }
}
