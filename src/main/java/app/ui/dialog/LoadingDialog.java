/*
 * Loading dialog that by default cannot be cancelled by an outside touch or the back key. When
 * back is pressed while cancelling is off, an optional listener is told, and the key is reported
 * as not handled.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import app.config.AppConfig2;

import com.subsume.angle.framing.R;

public class LoadingDialog extends BaseCenterDialog {
    public LoadingDialog(Context context) {
        super(context, R.style.DialogCenter);
        // setContentView also runs the empty initViews and creates the base handler.
        setContentView(R.layout.dialog_loading_view);
        setCanceledOnTouchOutside(false);
        setCancelOnTouch(false);
    }
    @Override
    public void initViews() {
    }

    public void setCancelOnTouch(boolean isCancel) {
        // The flag also decides what the back key does in onKeyDown.
        cancelOnTouch = isCancel;
        setCanceledOnTouchOutside(isCancel);
    }

    public void setMessage(String msg) {
        ((TextView) findViewById(R.id.dialog_message)).setText(AppConfig2.getInstance().formatText(msg));
    }
    public boolean cancelOnTouch = false;
    public BackPressListener backListener;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is swallowed here: the listener, if any, is called and false is
            // returned without the default cancel.
            if (!cancelOnTouch) {
                if (backListener != null) {
                    backListener.onBack();
                }
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    public interface BackPressListener {
        void onBack();
    }
}
