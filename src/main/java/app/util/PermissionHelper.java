/*
 * Requests the storage and phone-state permissions and reports the outcome through one
 * PermissionCallback, which each request call replaces. Storage requests end in onStorageResult.
 * Phone-state requests end in reportDeviceId, which delivers a device id, trying the telephony id,
 * then the OAID, then ANDROID_ID. When a runtime prompt is shown, the answer comes later: the host
 * Activity must forward onRequestPermissionsResult or onActivityResult here, with request code 100
 * for phone state or 101 for storage. collectDeviceIds separately joins every available id into
 * one comma-separated string.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限辅助类
 */
final public class PermissionHelper {

    public volatile static PermissionHelper instance;

    public PermissionCallback callback;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 申请存储权限
     *
     * @param activity 当前视图
     * @param callback 回调函数
     */
    public void requestStoragePermission(Activity activity, PermissionCallback callback) {
        // Replaces any earlier callback, so only the latest caller hears results, including the
        // result of an earlier request still waiting on the user.
        this.callback = callback;

        boolean declared = isPermissionDeclared(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A permission missing from the manifest cannot be granted at runtime, so false is
        // reported at once.
        if (!declared) {
            if (this.callback != null) {
                this.callback.onStorageResult(false);
            }
            return;
        }

        // Before Android M (API 23), manifest permissions are granted at install, so a declared
        // permission counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (this.callback != null) {
                this.callback.onStorageResult(true);
            }
            return;
        }

        if (isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (this.callback != null) {
                this.callback.onStorageResult(true);
            }
            return;
        }

        try {
            // Repeats the grant check inside a try. If the permission is not granted, the user is
            // prompted with code 101, and no callback fires until the host forwards the result.
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                if (this.callback != null) {
                    this.callback.onStorageResult(true);
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            if (this.callback != null) {
                this.callback.onStorageResult(false);
            }
        }
    }

    /**
     * 申请手机信息权限
     *
     * @param activity 当前视图
     * @param callback 回调函数
     */
    public void requestDeviceId(Activity activity, PermissionCallback callback) {
        this.callback = callback;

        boolean declared = isPermissionDeclared(activity,
                Manifest.permission.READ_PHONE_STATE);

        if (!declared) {
            // Even without the permission declared, a device id is still reported, taken from the
            // OAID or ANDROID_ID fallbacks.
            this.reportDeviceId(activity, false);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                this.reportDeviceId(activity, true);
                return;
            }

            if (isPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE)) {
                this.reportDeviceId(activity, true);
                return;
            }

            try {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Code 100 routes the answer to the phone-state branch of
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                            100);
                } else {
                    this.reportDeviceId(activity, true);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                this.reportDeviceId(activity, false);
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Handles the same two request codes by re-checking the current grant state; resultCode
        // and data are not read.
        if (100 == requestCode) {
            if (isPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE)) {
                this.reportDeviceId(activity, true);
            } else {
                this.reportDeviceId(activity, false);
            }
        } else if (101 == requestCode) {
            if (isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (this.callback != null) {
                    this.callback.onStorageResult(true);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onStorageResult(false);
                }
            }
        }
    }

    /**
     * 权限申请结果回调
     *
     * @param activity     Act
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 返回码
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (100 == requestCode) {
            // An empty grantResults array, which arrives when the request is interrupted, counts
            // as denied for phone state; for storage, only the live grant state is checked.
            if (grantResults != null && grantResults.length > 0) {
                if (isPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE)) {
                    this.reportDeviceId(activity, true);
                } else {
                    this.reportDeviceId(activity, false);
                }
            } else {
                this.reportDeviceId(activity, false);
            }
        } else if (101 == requestCode) {
            if (isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (this.callback != null) {
                    this.callback.onStorageResult(true);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onStorageResult(false);
                }
            }
        }
    }

    public void clearCallback() {
        this.callback = null;
    }

    /**
     * 是否获取了对应app权限
     *
     * @param context    上下文
     * @param permission 权限名
     * @return true-已获取，false-未获取
     */
    public boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否声明了app权限
     *
     * @param context    上下文
     * @param permission 权限名
     * @return true-已声明，false-未声明
     */
    public boolean isPermissionDeclared(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Searches this app's own requested permissions; an app that requests none gives a
            // null array and so false.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permArray = pi.requestedPermissions;
            if (permArray != null && permArray.length > 0) {
                for (String str : permArray) {
                    if (str.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException exp) {
            exp.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public String collectDeviceIds(Context context) {
        StringBuilder sb = new StringBuilder();
        // Telephony ids are read only before Android Q (API 29). From O onward, one is read per
        // SIM slot; the slot count comes from getPhoneCount on M and later and is 1 otherwise.
        // Example on a two-slot device: "imei0,imei1,<oaid>,<androidId>".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                String permission = Manifest.permission.READ_PHONE_STATE;
                if (this.isPermissionDeclared(context, permission) && isPermissionGranted(context, permission)) {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int count = 1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        count = manager.getPhoneCount();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //安卓8以后通过getImei处理
                        for (int i = 0; i < count; ++i) {
                            sb.append(manager.getImei(i));
                            sb.append(",");
                        }
                    } else {
                        sb.append(manager.getDeviceId());
                        sb.append(",");
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The OAID and ANDROID_ID are appended in every case; a null value among them is written
        // as the text "null".
        sb.append(SdkSettings.getInstance().getOaid());
        sb.append(",");
        sb.append(getAndroidId(context));
        return sb.length() > 0 ? sb.toString() : null;
    }

    /**
     * 获取机器码(IMEI)，Android10及以上或未声明权限时返回OAID
     *
     * @param context 上下文
     * @return 机器码，可能为null
     */
    @SuppressLint("HardwareIds")
    public final String getDeviceIds(Context context) {
        //Android10 及以上改用 OAID
        String permission = Manifest.permission.READ_PHONE_STATE;
        // On Q and later, or when READ_PHONE_STATE is not declared, the OAID from SdkSettings is
        // returned. Before Q, a declared but ungranted permission gives null instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && this.isPermissionDeclared(context, permission)) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                return manager.getDeviceId();
            } catch (RuntimeException exp) {
                exp.printStackTrace();
            } catch (Throwable exp) {
                exp.printStackTrace();
            }
        } else {
            return SdkSettings.getInstance().getOaid();
        }
        return null;
    }

    public final String getAndroidId(Context context) {
        // May be null; reportDeviceId uses it as its last fallback.
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * 报告机器码
     *
     * @param activity 上下文
     */
    public final void reportDeviceId(Activity activity, boolean hasPerm) {
        if (this.callback == null) {
            return;
        }
        // Keeps the first non-empty value among getDeviceIds, the stored OAID and ANDROID_ID;
        // hasPerm does not affect the result. Example: on Android 10 with no OAID saved, the first
        // two are empty, so ANDROID_ID is reported.
        String deviceId = getDeviceIds(activity);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SdkSettings.getInstance().getOaid();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(activity);
        }
        if (this.callback != null) {
            this.callback.onDeviceId(deviceId);
        }
    }

    public interface PermissionCallback {

        /**
         * 读取设备IMEI回调.
         *
         * @param deviceId 设备ID
         */
        void onDeviceId(String deviceId);

        /**
         * 存储权限获取回调
         *
         * @param result 结果
         */
        void onStorageResult(boolean result);
    }
}
