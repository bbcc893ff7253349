package app.feature.core.util;

import android.widget.Toast;

import com.tencent.lolm.MoiveApplication;

public class ToastUtils {
    public static void show(String message) {
        // Short toast on the application context, so it needs no activity.
        Toast.makeText(MoiveApplication.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
