/*
 * Writes Logcat debug lines only while the SdkConfig held by SdkSettings has debug on; logApi uses
 * the tag "API".
 */
package app.util;

import android.util.Log;

public class AppLogger {

    public static void logApi(String message) {
        AppLogger.logDebug("API", message);
    }

    public static void logDebug(String tag, String message) {
        if (SdkSettings.getInstance().isDebugMode()) {
            Log.d(tag, message);
        }
    }

}
