/*
 * Base for centered dialogs. setContentView creates a main-thread handler and then calls the
 * subclass's initViews, so the layout exists when initViews runs. show and dismiss report
 * visibility to an optional listener. dismiss also clears pending handler messages and drops both
 * the handler and the listener, so a listener must be set again before the dialog is shown again.
 * Two helpers size the window: one full screen, one screen width minus a margin that depends on
 * the width.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.subsume.angle.framing.R;

public abstract class BaseCenterDialog extends AppCompatDialog {
    /**
     * Created in setContentView. It is null before that and again after dismiss.
     */
    public Handler handler;

    public BaseCenterDialog(Context context) {
        this(context, R.style.DialogCenter);
    }

    public BaseCenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DismissListener dismissListener;

    public abstract void initViews();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Created before initViews so subclasses can post to it from there.
        handler = new Handler(Looper.getMainLooper());
        initViews();
    }

    public BaseCenterDialog setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Changes the window's existing layout params in place. It returns MATCH_PARENT (-1), not a
     * pixel width.
     */
    public int applyFullScreen() {
        //设置参数
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT; //高度
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    //去掉Dialog的默认背景
        p.gravity = Gravity.CENTER;
        return p.width;
    }
    /**
     * Works on any dialog passed in, not only this one.
     */
    public int applyAdaptiveWidth(Dialog dialog) {
        //设置参数
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    //去掉Dialog的默认背景
        // 按屏幕宽度减去边距
        int with = windowManager.getDefaultDisplay().getWidth();
        if(with<=720){
            with -= 80;
            p.width = with;
        }else   if( with > 720 && with < 1100){
            with -= 180;
            p.width = with;
        }else   if( with >= 1100 && with < 1500){
            with -= 220;
            p.width = with;
        }else{
            with -= 240;
            p.width = with;
        }
        p.gravity = Gravity.CENTER;
        return p.width;
    }

    @Override
    public void show() {
        super.show();
        if (dismissListener != null) {
            dismissListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then the cleanup runs.
        super.dismiss();
        if (handler != null) {
            // Removes every pending callback, so nothing posted by a subclass runs after dismiss.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (dismissListener != null) {
            dismissListener.onVisibilityChanged(false);
        }
        // Cleared after notifying, so the false callback fires once per dismiss.
        dismissListener = null;
    }

    public interface DismissListener {
        void onVisibilityChanged(boolean visible);
    }
}
