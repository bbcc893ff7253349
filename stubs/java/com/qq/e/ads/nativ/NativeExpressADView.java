// Stand-in for the Tencent GDT ad SDK: a native express ad, a blank view; render reports success, being on screen reports exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

public final class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        // Always succeeds here; the real render may report onRenderFail.
        GDTADManager.post(() -> listener.onRenderSuccess(this), 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            GDTADManager.post(() -> listener.onADExposure(this), 0);
        }
    }
}
