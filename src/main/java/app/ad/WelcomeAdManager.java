/*
 * Starts the welcome ad activity in a new task and holds one LifecycleCallback, which notifyCreate
 * and notifyDestroy tell when that activity is created and destroyed.
 */
package app.ad;

import android.content.Context;
import android.content.Intent;

import com.tencent.lolm.ui.activity.WelcomeAdvActivity;

public final class WelcomeAdManager {

    public interface LifecycleCallback {
        void onCreate();
        void onDestroy();
    }

    public static volatile WelcomeAdManager instance = null;
    public LifecycleCallback listener;

    public static WelcomeAdManager getInstance() {
        if (instance == null) {
            synchronized (WelcomeAdManager.class) {
                if (instance == null) {
                    instance = new WelcomeAdManager();
                }
            }
        }
        return instance;
    }

    public void notifyCreate() {
        if (listener != null) {
            listener.onCreate();
        }
    }

    public void notifyDestroy() {
        if (listener != null) {
            listener.onDestroy();
        }
    }

    public void clearListener() {
        listener = null;
    }

    /** 启动 WelcomeAdvActivity；已有监听器时忽略 */
    public void launchWelcomeAd(Context context, LifecycleCallback callback) {
        // While a callback is still held, any further launch is ignored, so clearListener must run
        // before the next launch can start the activity.
        if (listener != null) {
            return;
        }
        this.listener = callback;
        Intent intent = new Intent(context, WelcomeAdvActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
