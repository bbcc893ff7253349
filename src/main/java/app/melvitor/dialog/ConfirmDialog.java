/*
 * Shows a centered confirmation dialog with a message, a close button and a submit button. Both
 * buttons dismiss it, and only submit then calls the ConfirmListener. Callers chain create,
 * setContent and setListener, then show it.
 */
package app.melvitor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.subsume.angle.framing.R;
import com.tencent.lolm.huahua.view.SpaheText;

import app.ui.dialog.BaseCenterDialog;

public class ConfirmDialog extends BaseCenterDialog {

    public static ConfirmDialog create (Context context) {
        return new ConfirmDialog(context);
    }

    private ConfirmListener listener;

    public ConfirmDialog (Context context) {
        super(context,R.style.CenterStyle2);
        // setContentView must run before any findViewById, including the ones in setContent, or
        // those lookups return no view.
        setContentView(R.layout.dialog_melvitor_resource);
        applyAdaptiveWidth(this);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        SpaheText submit = findViewById(R.id.btn_submit);
        submit.getPaint().setFakeBoldText(true);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs while the dialog is already closing;
                // with no listener set, submit just closes it.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public ConfirmDialog setContent(String msg) {
        TextView text = findViewById(R.id.tv_contemt);
        text.setText(msg);
        return this;
    }

    @Override
    public void initViews() {

    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
