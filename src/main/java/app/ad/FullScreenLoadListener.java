package app.ad;

import app.ads.AdEventReporter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.tencent.lolm.MoiveApplication;

/**
 * Listener for one full-screen video request. It reports request, display and error events with
 * tag and codeId, and forwards every stage to the manager's current full-screen listener.
 */
public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final AdManager2 adManager;
    public final String tag;
    public final String codeId;

    public FullScreenLoadListener(AdManager2 adManager, String tag, String codeId) {
        this.adManager = adManager;
        this.tag = tag;
        this.codeId = codeId;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // The ad is stored on the manager before the listener hears onAdLoaded, so a show call
        // made from that callback finds it.
        AdManager2.setFullScreenVideoAd(adManager, ad);
        AdEventReporter.getInstance().reportAdRequest("1", tag, "5", codeId);
        // The manager may hold no listener, so every forward checks for null. The getter is read
        // again at each call.
        if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onAdLoaded();
        // Interaction callbacks are attached on load, so they are in place before the ad is shown.
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdEventReporter.getInstance().reportAdDisplay("1", tag, "5", codeId);
                if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onAdClicked();
            }

            @Override
            public void onAdClose() {
                // Closing clears the stored ad before telling the listener, so the closed ad is
                // not reused through the manager.
                AdManager2.setFullScreenVideoAd(adManager, null);
                if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onAdClose();
            }

            @Override
            public void onVideoComplete() {
                if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onSkippedVideo();
            }
        });
    }

    @Override
    public void onFullScreenVideoCached() {
        // Both cache overloads map to the same onVideoCached.
        if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onVideoCached();
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onVideoCached();
    }

    @Override
    public void onError(int code, String message) {
        // The stored ad is cleared first. The error is then handled, reported with the code as
        // text, and forwarded.
        AdManager2.setFullScreenVideoAd(adManager, null);
        AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(), codeId, code, message, tag);
        AdEventReporter.getInstance().reportAdEventWithCode("1", tag, "5", codeId, code + "", message);
        if (AdManager2.getFullScreenListener(adManager) != null) AdManager2.getFullScreenListener(adManager).onAdError(code, message);
    }
}
