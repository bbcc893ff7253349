/*
 * Tracks the resumed activity and turns per-activity resume and pause events into app-level
 * foreground and background signals for registered listeners. init must run with the Application
 * before getInstance returns anything; it also initialises UCrash. A pause schedules a 600 ms
 * check, and a resume inside that window cancels it, so moving between activities does not toggle
 * the state. Foreground is announced only on an inactive-to-active change, and never when the
 * resumed activity is the welcome, welcome-ad or main screen.
 */
package app.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lolm.ui.activity.MainActivity;
import com.tencent.lolm.ui.activity.WelcomeActivity;
import com.tencent.lolm.ui.activity.WelcomeAdvActivity;
import com.umeng.crash.UCrash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static AppLifecycleTracker instance;
    public Handler handler;
    public Runnable pendingRunnable;
    /**
     * True while the app counts as foreground; only the delayed background check clears it.
     */
    public boolean active = false;
    /**
     * Set on every pause and cleared on every resume; the delayed check fires only if it is still
     * true.
     */
    public boolean inBackground = true;
    /**
     * Copy-on-write, so listeners can be added while a notification loop is iterating.
     */
    public List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    public Activity currentActivity = null;

    public AppLifecycleTracker(Application application) {
        this.handler = new Handler(Looper.getMainLooper());

        UCrash.getInstance()
                .setStartDuration(1637251200000L)
                .setApi("https://www.config-host.example/json_config/m.json")
                .initSDK(application);
    }

    /**
     * Returns null until init has run.
     */
    public static AppLifecycleTracker getInstance() {
        return instance;
    }

    /**
     * Only the first call builds and registers the tracker; later calls return it and ignore their
     * argument.
     */
    public static AppLifecycleTracker init(Application application) {
        if (instance == null) {
            instance = new AppLifecycleTracker(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        inBackground = false;
        // Read before active is set, so only the first resume after a background transition
        // notifies listeners.
        boolean wasInactive = !active;
        active = true;
        // Cancels a pending background check, so a quick pause and resume is never reported.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        if (wasInactive && !(activity instanceof WelcomeActivity) && !(activity instanceof WelcomeAdvActivity) && !(activity instanceof MainActivity)) {
            for (AppStateListener listener : listeners) {
                // Listener exceptions are swallowed, so one failing listener does not stop the
                // rest.
                try {
                    listener.onForeground();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        inBackground = true;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        // The app counts as backgrounded only if no activity resumes within 600 ms
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: a pause at 0 ms with no resume by 600 ms leaves both flags true, so
                // active becomes false and onBackground fires once; the next resume then counts as
                // a new foreground.
                if (active && inBackground) {
                    active = false;
                    for (AppStateListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };
        handler.postDelayed(pendingRunnable, 600L);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public interface AppStateListener {
        void onForeground();
        void onBackground();
    }
}
