/*
 * Installs itself as the process-wide uncaught-exception handler when constructed and keeps the
 * previous handler to delegate to. A crash whose stack trace mentions com.umeng.crash kills the
 * process directly. Any other crash is passed to the previous handler, if there was one.
 */
package app.util2;

import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public CrashHandler() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        final String msg = Log.getStackTraceString(e);
        try {
            //崩溃来自com.umeng.crash时，直接杀死进程
            if(msg.contains("com.umeng.crash")){
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }else {
                if (defaultHandler != null) {
                    //调用系统默认的异常处理器
                    defaultHandler.uncaughtException(t,e);
                }
            }
        } catch (Exception error) {
            // Delegation is tried again here if anything in the try threw.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }
}
