/*
 * Schedules a VIP dialog on the main thread and chains ads after it closes. scheduleDialog clears
 * pending work and skips movie VIPs. It then shows the dialog at once, or after a delay that
 * rechecks VIP status when it fires. Dismissing the dialog first shows any preloaded interstitial
 * through the throttled scheduler. Then, for non-VIPs whose app config flag is "1", a cached
 * reward ad is requested and its config reported to the server, after which user info is reloaded
 * either way.
 */
package app.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.ad.AdCallback;
import app.ad.AdPreloader;
import app.ad.AdShowScheduler;
import app.ad.ForegroundState;
import app.ad.RewardAdLauncher;
import app.cache.AppInfoManager;
import app.callback2.ResultCallback;
import app.ui.dialog.VipDialog;

import com.tencent.lolm.google.entity.PostConfig;

public class AdDialogManager {

    public static volatile AdDialogManager instance;
    /**
     * Main-looper handler holding the delayed dialog runnable. createHandler replaces it, so
     * cancelPending and scheduleDialog act only on the most recent one.
     */
    public Handler handler;

    public AdDialogManager() {
        createHandler();
    }

    /**
     * Lazily creates the single manager under the class lock; every call takes the lock, even
     * after the instance exists.
     */
    public static AdDialogManager getInstance() {
        synchronized (AdDialogManager.class) {
            synchronized (AdDialogManager.class) {
                if (null == instance) {
                    instance = new AdDialogManager();
                }
            }
            return instance;
        }
    }

    /**
     * Returns the tracker's resumed activity, which is null until an activity has resumed; the
     * dialog is built on this context.
     */
    private Context getContext() {
        return AppLifecycleTracker.getInstance().getCurrentActivity();
    }

    public Handler createHandler() {
        handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /**
     * Drops every runnable and message on the current handler, cancelling a dialog that
     * scheduleDialog posted but that has not fired yet.
     */
    public void cancelPending() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
    }

    /**
     * Sends the ad's source, type and code with a fixed "1" as the first argument, then reloads
     * user info whether the send succeeds or fails.
     */
    public final void reportAdConfig(PostConfig adConfig) {

        UserRepository.getInstance().submitForm(
                "1",
                adConfig.getAd_source(),
                adConfig.getAd_type(),
                adConfig.getAd_code(),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        reportShown();
                    }

                    @Override
                    public void onFailure(int i, String str) {
                        reportShown();
                    }
                }
        );
    }

    /**
     * Does nothing while the splash is shown. Otherwise it cancels the ad scheduler's pending work
     * before building the dialog on the current activity.
     */
    public final void showDialog() {
        if (ForegroundState.getInstance().isSplashShown()) {
            return;
        }
        AdShowScheduler.getInstance().cancelPending();
        VipDialog dialog = VipDialog.create(getContext());
        // With cancel and outside-touch both off, back presses and outside taps can't close the
        // dialog, so the dismiss chain runs only when the dialog closes itself.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showPostAd();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 对话框只有一个关闭监听，插屏这一步在这里执行
                showPostAd();
                // VIP users stop after the interstitial; the reward step below runs only for
                // non-VIP users.
                if (UserSession.getInstance().isMovieVip()) {
                    return;
                }

                // The flag must equal exactly "1"; a null or any other value skips the reward ad.
                if ("1".equals(AppInfoManager.getInstance().getAppConfig().getAuto_melvitor())) {
                    // May be null if no reward config was cached; it is passed to the launcher as
                    // is.
                    PostConfig adConfig = AdPreloader.getInstance().getCachedReward();

                    RewardAdLauncher.getInstance().requestAdOrFallback(
                            adConfig,
                            "活跃",
                            "1",
                            "1",
                            "1",
                            new AdCallback() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    // Reported whatever isSuccess is, so every reward attempt ends
                                    // in a report and a user-info reload.
                                    reportAdConfig(adConfig);
                                }
                            }
                    );
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the preloaded interstitial, if any, through the throttle with a 0.0 first argument and
     * position "3"; a null config shows nothing.
     */
    public final void showPostAd() {
        PostConfig adConfig = AdPreloader.getInstance().getInsert();
        if (adConfig != null) {
            AdShowScheduler.getInstance().showAdWithThrottle(
                    0.0,
                    adConfig,
                    AppLifecycleTracker.getInstance().getCurrentActivity(),
                    "3"
            );
        }
    }

    /**
     * Old callbacks are cleared before the VIP check, so becoming VIP also cancels an earlier
     * schedule. Example: 3000 posts a check that runs after 3 s, while 0 or a negative delay shows
     * the dialog immediately.
     */
    public void scheduleDialog(long delayMs) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
        if (UserSession.getInstance().isMovieVip()) {
            return;
        }
        if (delayMs > 0) {
            // A fresh handler carries the delay, and VIP status is checked again when it fires
            // because it may change during the wait.
            createHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UserSession.getInstance().isMovieVip()) {
                        return;
                    }
                    showDialog();
                }
            }, delayMs);
        } else {
            showDialog();
        }
    }

    /**
     * Reloads user info; both callbacks ignore the outcome.
     */
    public void reportShown() {
        UserRepository.getInstance().loadUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFailure(int i, String str) {
            }
        });
    }
}
