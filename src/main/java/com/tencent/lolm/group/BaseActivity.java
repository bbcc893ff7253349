package com.tencent.lolm.group;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.base.BasePresenter;
import app.ui.dialog.LoadingDialog;

/**
 * 页面基类：持有 presenter，提供加载框
 */
public class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    public P presenter;
    public LoadingDialog loadingDialog;

    public Context getContext() {
        return this;
    }

    /**
     * Nothing is shown once the activity is finishing. A single dialog is created lazily and
     * reused, so only its message changes.
     */
    public void showLoadingDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Close the dialog and detach the presenter before super, so no window outlives the
        // activity and the presenter drops this view.
        closeLoadingDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
