package app.core.module.ad.widget;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.lolm.MoiveApplication;

/**
 * 广告播放时的提示
 */
public class AdTipWindow {
    public static volatile AdTipWindow instance;
    public Toast toast;

    public static AdTipWindow getInstance() {
        synchronized (AdTipWindow.class) {
            if (instance == null) {
                instance = new AdTipWindow();
            }
            return instance;
        }
    }

    public void show(String tip) {
        // Any earlier toast is cancelled first, so only one tip shows at a time. An empty tip just
        // clears it.
        dismiss();
        if (!TextUtils.isEmpty(tip)) {
            toast = Toast.makeText(MoiveApplication.getInstance().getContext(), tip, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
