package com.tencent.lolm.permission.view.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.permission.callback.PermissionCallback;
import app.permission.model.PermissionItem;
import app.permission.ui.PermissionManager;

/**
 * 权限申请页：依次申请回调给出的权限(已授予的跳过)，全部授予为成功，结果交给PermissionManager后关闭
 */
public class DeviceActivity extends Activity {
    public PermissionItem[] items;
    public int index = 0;
    public boolean success = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionCallback callback = PermissionManager.getInstance().getCallback();
        // With no callback or permissions, requestNext reports success at once.
        items = callback == null ? null : callback.getPermissions();
        requestNext();
    }

    public void requestNext() {
        // Null items and already granted permissions are skipped. Only one request is open at a
        // time, and index stays on it until its result arrives.
        while (items != null && index < items.length) {
            PermissionItem item = items[index];
            if (item != null && ContextCompat.checkSelfPermission(this, item.permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{item.permission}, item.requestCode);
                return;
            }
            index++;
        }
        PermissionManager.getInstance().notifyResult(success);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results whose requestCode does not match the current item are ignored.
        if (items == null || index >= items.length || items[index].requestCode != requestCode) {
            return;
        }
        // An empty result, such as a cancelled dialog, counts as a denial. The remaining
        // permissions are still requested.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            success = false;
        }
        index++;
        requestNext();
    }
}
