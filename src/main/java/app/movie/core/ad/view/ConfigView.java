package app.movie.core.ad.view;

import app.base.ErrorListener;

import com.tencent.lolm.entity.AppConfig;

/**
 * View for config and login results. Other errors come through ErrorListener.
 */
public interface ConfigView extends ErrorListener {
    void showConfig(AppConfig config);

    void showLoginSuccess();

    void showLoginError(int code, String message);
}
