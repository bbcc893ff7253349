/*
 * Handles the load result of a first reward video request. On success it stores the ad in the
 * manager, turns on the download bar, attaches a RewardInteractionListener and reports the request
 * under kind "4". On error it clears the stored ad, reports the error and forwards it. Each event
 * goes to the manager's rewardListener as read at callback time.
 */
package app.ad;

import app.ads.AdEventReporter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.lolm.MoiveApplication;

public class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final AdManager2 adManager;
    public final String codeId;
    public final String tag;

    public RewardLoadListener(AdManager2 adManager, String codeId, String tag) {
        this.adManager = adManager;
        this.codeId = codeId;
        this.tag = tag;
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // Both cache callbacks, with or without the ad, map to the same onVideoCached.
        if (AdManager2.getRewardListener(adManager) != null) AdManager2.getRewardListener(adManager).onVideoCached();
    }

    @Override
    public void onRewardVideoCached() {
        if (AdManager2.getRewardListener(adManager) != null) AdManager2.getRewardListener(adManager).onVideoCached();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // onAdLoaded fires before the ad is stored. A listener that calls showRewardVideo inside
        // onAdLoaded still sees the old value, which after an earlier close or error is null, so
        // nothing plays.
        if (AdManager2.getRewardListener(adManager) != null) AdManager2.getRewardListener(adManager).onAdLoaded();
        AdManager2.setRewardVideoAd(adManager, ad);
        AdManager2.getRewardVideoAd(adManager).setShowDownLoadBar(true);
        AdManager2.getRewardVideoAd(adManager).setRewardAdInteractionListener(new RewardInteractionListener(this));
        AdEventReporter.getInstance().reportAdRequest("1", tag, "4", codeId);
    }

    @Override
    public void onError(int code, String message) {
        // Clearing here means a failed load leaves hasRewardVideo false, so the next preload
        // without a listener sends a new request.
        AdManager2.setRewardVideoAd(adManager, null);
        AdEventReporter.getInstance().handleErrorCode(MoiveApplication.getInstance().getApplicationContext(), codeId, code, message, tag);
        AdEventReporter.getInstance().reportAdEventWithCode("1", tag, "4", codeId, code + "", message);
        if (AdManager2.getRewardListener(adManager) != null) AdManager2.getRewardListener(adManager).onAdError(code, message);
    }
}
