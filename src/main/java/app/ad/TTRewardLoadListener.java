/*
 * Receives the result of a TT reward ad request made by RewardAdManager.loadTtAd. A loaded ad is
 * stored on the manager, and a TTRewardInteractionListener is attached for its playback events.
 * That interaction listener reads the fields kept here, so both report under the same ad code and
 * source tag.
 */
package app.ad;

import app.ads.AdEventReporter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.lolm.MoiveApplication;

public class TTRewardLoadListener implements TTAdNative.RewardVideoAdListener {

    public final RewardAdManager manager;
    public final String adCode;
    public final String source;

    public TTRewardLoadListener(RewardAdManager manager, String adCode, String source) {
        this.manager = manager;
        this.adCode = adCode;
        this.source = source;
    }

    @Override
    public void onError(int i, String str) {
        // A failed load is reported twice: once through handleErrorCode and once as an event
        // carrying the numeric code. ttAd stays null and the callback stays attached, so a retry
        // keeps the same listener.
        AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(),
                adCode, i, str, source);
        AdEventReporter.getInstance().reportAdEventWithCode("1", source, "4", adCode,
                String.valueOf(i), str);
        if (RewardAdManager.getCallback(manager) != null) {
            RewardAdManager.getCallback(manager).onAdError(i, str);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        // Loading only stores the ad and reports the request. The callback learns the ad is ready
        // through the two cached methods below, which both forward to onVideoCached.
        RewardAdManager.setTtAd(manager, ttRewardVideoAd);
        RewardAdManager.getTtAd(manager).setShowDownLoadBar(true);
        RewardAdManager.getTtAd(manager).setRewardAdInteractionListener(
                new TTRewardInteractionListener(this));
        // 广告加载成功
        AdEventReporter.getInstance().reportAdRequest("1", source, "4", adCode);
    }

    @Override
    public void onRewardVideoCached() {
        if (RewardAdManager.getCallback(manager) != null) {
            RewardAdManager.getCallback(manager).onVideoCached();
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        if (RewardAdManager.getCallback(manager) != null) {
            RewardAdManager.getCallback(manager).onVideoCached();
        }
    }
}
