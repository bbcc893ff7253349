// Stand-in for the app's logging library (lib.log): writes to android.util.Log.
package lib.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void log(String msg, int level) {
        Log.println(level <= 3 ? Log.DEBUG : Log.WARN, TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
