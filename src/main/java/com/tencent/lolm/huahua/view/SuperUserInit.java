package com.tencent.lolm.huahua.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.cache.AppInfoManager;
import app.config.AppConfig2;

/**
 * 试用领取人数：从配置的初始人数开始，每秒增加
 */
public class SuperUserInit extends AppCompatTextView {
    public int count;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Shows the current count, then increments, so the first text is the configured start
            // number.
            setText(String.format("已有%s人领取试用", count));
            count++;
            postDelayed(this, 1000);
        }
    };

    public SuperUserInit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshCounts() {
        // Stop first so only one tick chain runs; tick starts immediately and repeats every second
        // until stop.
        stop();
        count = AppConfig2.getInstance().parseInt(AppInfoManager.getInstance().getAppConfig().getInit_number_people());
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }
}
