package com.tencent.lolm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.AppInfoManager;
import app.home.presenter.ConfigPresenter;
import app.movie.core.ad.view.ConfigView;

import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.AppConfig;
import com.tencent.lolm.huahua.activity.HuaLiaoActivity;

/**
 * 启动页：拉取配置并游客登录，两者都成功后进入主页
 */
public class WelcomeActivity extends AppCompatActivity implements ConfigView {
    public ConfigPresenter presenter;
    public TextView messageView;
    public boolean configLoaded, loginSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        messageView = findViewById(R.id.welcome_message);
        presenter = new ConfigPresenter();
        presenter.attachView(this);
        presenter.loadAppConfig();
        presenter.observeLogin();
    }

    @Override
    public void showConfig(AppConfig config) {
        // Either callback can arrive first; only the second one opens the main page.
        configLoaded = true;
        openMain();
    }

    @Override
    public void showLoginSuccess() {
        loginSuccess = true;
        openMain();
    }

    public void openMain() {
        // Opens the main page once: both results must be in and the activity not finishing.
        if (configLoaded && loginSuccess && !isFinishing()) {
            // Only a jump_main of "0" opens the live home; any other value, null included, opens
            // MainActivity.
            boolean live = "0".equals(AppInfoManager.getInstance().getAppConfig().getJump_main());
            startActivity(new Intent(this, live ? HuaLiaoActivity.class : MainActivity.class));
            finish();
        }
    }

    @Override
    public void showLoginError(int code, String message) {
        // Login errors only show the message; nothing retries.
        showErrorView(code, message);
    }

    @Override
    public void showErrorView(int what, String message) {
        messageView.setText(message);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
