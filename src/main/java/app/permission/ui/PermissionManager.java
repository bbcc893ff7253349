/*
 * Starts DeviceActivity and keeps the caller's PermissionCallback in a shared singleton, so the
 * activity can fetch it through getCallback and report back through notifyResult. Only one
 * callback is held at a time: a second startDeviceActivity call replaces the first, and the
 * earlier caller is no longer notified.
 */
package app.permission.ui;

import android.content.Context;
import android.content.Intent;

import app.permission.callback.PermissionCallback;

import com.tencent.lolm.permission.view.activity.DeviceActivity;

public class PermissionManager {
    public static volatile PermissionManager instance;
    public static PermissionManager getInstance() {

        synchronized (PermissionManager.class) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
            return instance;
        }
    }

    public PermissionCallback callback;
    public PermissionCallback getCallback(){
        return callback;
    }

    public void notifyResult(boolean success){
        // If no activity has been started yet, the result is dropped without error.
        if(callback!=null){
            callback.onResult(success);
        }
    }

    public void startDeviceActivity(Context context, PermissionCallback callback){
        this.callback = callback;

        Intent intent = new Intent(context, DeviceActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
