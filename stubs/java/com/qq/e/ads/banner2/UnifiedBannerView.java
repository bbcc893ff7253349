// Stand-in for the Tencent GDT ad SDK: a banner, a blank view; exposed once it is on screen after loading.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public final class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = GDTADManager.loadError(posId);
        GDTADManager.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                loaded = true;
                listener.onADReceive();
                exposeIfShown();
            }
        }, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (loaded && !exposed && isAttachedToWindow()) {
            exposed = true;
            GDTADManager.post(listener::onADExposure, 0);
        }
    }
}
