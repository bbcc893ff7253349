package com.tencent.lolm.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tencent.lolm.MoiveApplication;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {
    public static volatile ScreenUtils instance;

    public static ScreenUtils getInstance() {
        // Every call takes the class lock, so concurrent first calls still create only one
        // instance.
        synchronized (ScreenUtils.class) {
            if (instance == null) {
                instance = new ScreenUtils();
            }
            return instance;
        }
    }

    public final DisplayMetrics getMetrics() {
        // Read fresh from the application context on each call, never cached here.
        return MoiveApplication.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public float getScreenWidthDp() {
        return getMetrics().widthPixels / getMetrics().density;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found. The height is then reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
