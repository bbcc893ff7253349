package app.util;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏文字颜色
 */
public class StatusBarHelper {
    public static volatile StatusBarHelper instance;

    public static StatusBarHelper getInstance() {
        synchronized (StatusBarHelper.class) {
            if (instance == null) {
                instance = new StatusBarHelper();
            }
            return instance;
        }
    }

    /** @param dark 深色文字（浅色背景） */
    public void setStatusBarStyle(boolean dark, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled and other system UI flags are kept. Set means
        // dark icons for light backgrounds.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
