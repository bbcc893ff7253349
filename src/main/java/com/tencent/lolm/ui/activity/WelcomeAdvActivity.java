package com.tencent.lolm.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import ad.listener.SplashAdListener;
import app.ad.AdPreloader;
import app.ad.WelcomeAdManager;
import app.ads.AdManager;
import app.ads.AdManager2;
import app.ads.AdManager3;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.subsume.angle.framing.R;
import com.tencent.lolm.google.entity.PostConfig;

/**
 * 开屏广告页：展示开屏配置所属平台的开屏广告，广告结束后关闭
 */
public class WelcomeAdvActivity extends AppCompatActivity implements SplashAdListener {
    public FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_adv);
        container = findViewById(R.id.splash_container);
        // Tells the WelcomeAdManager listener the screen now exists. Callers expect this callback
        // as soon as the screen is set up, before any ad loads.
        WelcomeAdManager.getInstance().notifyCreate();
        PostConfig config = AdPreloader.getInstance().getSplash();
        // A missing config leaves source null, which falls through to finish(). So config is only
        // dereferenced once a source string has matched.
        String source = config == null ? null : config.getAd_source();
        if ("1".equals(source)) {
            AdManager2.getInstance().loadSplashAd(config.getAd_code(), this);
        } else if ("3".equals(source)) {
            // Only the source "3" loader is given the container. The other two loaders hand back
            // an ad object that the onSuccess overloads attach.
            AdManager3.getInstance().loadSplash(config.getAd_code(), container, this);
        } else if ("5".equals(source)) {
            AdManager.getInstance().loadSplashAd(config.getAd_code(), this);
        } else {
            // An unknown or missing source has nothing to show, so the screen closes at once.
            finish();
        }
    }

    @Override
    public void onSuccess(TTSplashAd ad) {
        // This only attaches the view. Closing the screen is left to onClose, onTimeOut or
        // onError.
        container.addView(ad.getSplashView());
    }

    @Override
    public void onSuccess(KsSplashScreenAd ad, String posid) {
        // The interaction listener relays show start and show end to onShow and onClose, so the
        // end of this ad finishes the screen.
        container.addView(ad.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowStart() {
                onShow();
            }

            @Override
            public void onAdShowEnd() {
                onClose();
            }
        }));
    }

    @Override
    public void onSuccess(SplashAD ad) {
        ad.showAd(container);
    }

    @Override
    public void onTimeOut() {
        finish();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Notify before clearing the listener. Clearing first would mean the registered callback
        // never hears onDestroy.
        WelcomeAdManager.getInstance().notifyDestroy();
        WelcomeAdManager.getInstance().clearListener();
        super.onDestroy();
    }
}
