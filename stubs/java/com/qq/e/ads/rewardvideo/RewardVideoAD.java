// Stand-in for the Tencent GDT ad SDK: a reward video; loadAD fills it, showAD plays through to the reward and closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public final class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = GDTADManager.loadError(posId);
        GDTADManager.post(() -> {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        }, 0);
    }

    public void showAD() {
        if (shown) {
            return;
        }
        shown = true;
        // All callbacks fire at once here; the real SDK spreads them over playback.
        GDTADManager.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        }, 0);
    }

    public boolean hasShown() {
        return shown;
    }
}
