/*
 * Shows a full-screen web game in a WebView, with an optional banner ad and a JavaScript bridge
 * through which the page can ask for a rewarded video ad. onCreate sets up the window, builds the
 * WebView through initWebView, loads the banner if one is cached, then loads the game URL. When
 * the page calls injectedObject.setJsContent, the bridge launches the reward ad on the UI thread
 * and afterwards runs continue_game() in the page through evalJs. Back presses pass through
 * confirmExit, which finishes the activity only on a second press within two seconds.
 */
package com.tencent.lolm.game.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ad.AdCallback;
import app.ad.AdPreloader;
import app.ad.RewardAdLauncher;
import app.cache.AppInfoManager;

import com.subsume.angle.framing.R;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.adv.view.ExpressAdView;
import com.tencent.lolm.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.crash.UCrash;

public class FullGameActivity extends AppCompatActivity {
    /**
     * Time of the last back press in epoch milliseconds; 0 means no press yet, which confirmExit
     * treats as a first press.
     */
    public long lastBackPressTime = 0;
    public WebView webView;

    /**
     * These static helpers let the anonymous Runnable and callback classes reach this instance's
     * WebView and evalJs through an explicit outer reference.
     */
    public static WebView getWebView(FullGameActivity fullGameActivity) {
        return fullGameActivity.webView;
    }

    public static void evalJsOf(FullGameActivity fullGameActivity, String script) {
        fullGameActivity.evalJs(script);
    }

    /**
     * Uses the configured game URL when it is neither null nor empty; otherwise it falls back to
     * the built-in default address.
     */
    public String getGameUrl() {
        if (!TextUtils.isEmpty(AppInfoManager.getInstance().getAppConfig().getGame_url())) {
            return AppInfoManager.getInstance().getAppConfig().getGame_url();
        }
        return "https://game.example/play/";
    }

    @Override
    public void onBackPressed() {
        if (confirmExit("再按一次退出游戏")) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up, this drops translucent bars and lays content out behind a transparent
        // status bar; older devices keep the theme's default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_full_game);
        initWebView();
        // The banner is optional: when the preloader has none cached, the ad view is left unloaded
        // and the game still starts.
        PostConfig banner = AdPreloader.getInstance().getBanner();
        if(banner!=null){
            ExpressAdView adView = findViewById(R.id.ad_view);
            adView.setAdPost(banner.getAd_code());
            adView.setAdType(banner.getAd_type());
            adView.setAdWidth(ScreenUtils.getInstance().getScreenWidth());
            adView.setAdSource(banner.getAd_source());
            adView.loadAd();
        }
        webView.loadUrl(getGameUrl());
        if (UCrash.getInstance().isWhiteTime() && UCrash.getInstance().isTrue()) {
            UCrash.getInstance().action();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated BACK event is routed to onBackPressed and consumed;
        // held-key repeats and every other key go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        // Once the field is nulled here, any later evalJs call returns early instead of touching a
        // destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        this.webView = findViewById(R.id.web_view);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUserAgentString(settings.getUserAgentString());
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String path = getDir("database", Context.MODE_PRIVATE).getPath();
        String path2 = getDir("appcache", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(path);
        settings.setDatabasePath(path);
        // LOAD_NO_CACHE makes every load fetch from the network, so the game cannot start from
        // cached files.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // On API 21 and up, third-party cookies must be enabled per WebView and are flushed
        // through CookieManager; older versions sync through CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this.webView, true);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Installing a WebViewClient keeps link navigation inside this WebView rather than handing
        // it to an external browser.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // the default handling cancels the load on certificate errors
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
        // Page scripts reach JsBridge as the global object injectedObject.
        this.webView.addJavascriptInterface(new JsBridge(), "injectedObject");
    }

    public class JsBridge{

        @JavascriptInterface
        public void setJsContent(String tag, String data) {
            // Only the tag show_reward_video does anything; data is ignored, and other tags are
            // dropped without effect.
            if ("show_reward_video".equals(tag)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PostConfig postConfig = AdPreloader.getInstance().getCachedReward();
                        RewardAdLauncher.getInstance().requestAd(postConfig, "活跃", "1", "0", new AdCallback() {
                            @Override
                            public void onResult(boolean success) {
                                // The page resumes whether or not the ad succeeded, because
                                // success is not checked.
                                evalJsOf(FullGameActivity.this,"continue_game()");
                            }
                        });
                    }
                });
            }
        }
    }


    public final boolean confirmExit(String message) {
        long currentTimeMillis = System.currentTimeMillis();
        // Worked example: a press at 10000 ms shows the toast and returns false. A press at 11500
        // ms is 1500 ms later, within 2000, so it returns true and the activity finishes. Had it
        // come at 12500 ms instead, it would toast again and restart the two-second window.
        if (0 == this.lastBackPressTime | (currentTimeMillis - this.lastBackPressTime > 2000)) {
            this.lastBackPressTime = currentTimeMillis;
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            return false;
        }
        this.lastBackPressTime = currentTimeMillis;
        return true;
    }

    public final void evalJs(final String script) {
        if (this.webView == null) {
            return;
        }
        // WebView must be driven from the main thread, so calls from other threads are reposted
        // with runOnUiThread, while main-thread calls run at once.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A javascript: URL runs the script in the currently loaded page without
                    // navigating away.
                    getWebView(FullGameActivity.this).loadUrl("javascript:" + script);
                }
            });
            return;
        }
        this.webView.loadUrl("javascript:" + script);
    }

}
