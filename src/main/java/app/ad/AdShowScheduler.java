/*
 * Decides, on each request to show an ad, whether to hand off to UCrash or to schedule an ad
 * through the shared AdScheduler, based on a running call count. isAdBusy combines the showing
 * flags of AdScheduler and ForegroundState, and cancelPending drops queued work on the AdScheduler
 * handler and on this class's own handler.
 */
package app.ad;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.lolm.google.entity.PostConfig;
import com.umeng.crash.UCrash;

import app.ads.AdScheduler;

public class AdShowScheduler {
    /**
     * Volatile, so the double-checked lazy creation in getInstance hands other threads a fully
     * built object.
     */
    public static volatile AdShowScheduler instance = null;
    public int showCount = 1;
    public Handler handler;

    public static AdShowScheduler getInstance() {
        if (instance == null) {
            synchronized (AdShowScheduler.class) {
                if (instance == null) {
                    instance = new AdShowScheduler();
                }
            }
        }
        return instance;
    }

    public boolean isAdBusy() {
        return AdScheduler.getInstance().isShowing()
                || ForegroundState.getInstance().isInsertShown();
    }

    public void cancelPending() {
        AdScheduler.getInstance().getHandler().removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
    }

    /** 满足计数条件时优先交给 UCrash 处理，否则在广告未展示时展示广告 */
    public void showAdWithThrottle(double delaySeconds, final PostConfig config,
                                   final Activity activity, final String showPlace) {
        showCount = showCount + 1;
        // The counter starts at 1 and is bumped first, so the first call sees 2 and the second
        // sees 3. With the modulo rule, calls 2, 5, 8 and so on are throttled; otherwise only the
        // second call ever is.
        boolean shouldThrottle;
        if (TextUtils.isEmpty("YOUR_TT_APP_ID")) {
            shouldThrottle = (showCount % 3 == 0);
        } else {
            shouldThrottle = (showCount == 3);
        }
        // On a throttled call, UCrash takes precedence when isTrue reports true. In every branch,
        // no new ad is scheduled while AdScheduler is already showing one.
        if (shouldThrottle) {
            if (UCrash.getInstance().isTrue()) {
                UCrash.getInstance().action();
            } else if (!AdScheduler.getInstance().isShowing()) {
                AdScheduler.getInstance().scheduleAdAfterSeconds(delaySeconds);
            }
        } else {
            if (!AdScheduler.getInstance().isShowing()) {
                AdScheduler.getInstance().scheduleAdAfterSeconds(delaySeconds);
            }
        }
    }
}
