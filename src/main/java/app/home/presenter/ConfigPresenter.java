/*
 * Fetches the app configuration from the config endpoint and reports it to the attached
 * ConfigView. It also starts a login through UserRepository and relays the result. Every callback
 * checks the inherited view field for null, so results that arrive after the view is gone are
 * dropped. The config request runs on the io scheduler and its results are delivered on the
 * Android main thread.
 */
package app.home.presenter;

import app.movie.core.ad.view.ConfigView;
import app.base.BasePresenter;
import app.cache.AppInfoManager;
import app.callback2.ResultCallback;
import app.manager.UserRepository;
import app.net2.ApiEndpoints;
import app.net2.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.libs.http.entity.ResultInfo;
import com.tencent.lolm.entity.AppConfig;

import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfigPresenter extends BasePresenter<ConfigView> {

    public void loadAppConfig() {
        // The same config URL builds the request parameters and is the request target; useCache,
        // useCookies and useHttps come from the base presenter.
        Map<String, String> params = getParams(ApiEndpoints.getInstance().getConfigUrl());
        // The anonymous TypeToken subclass keeps the full generic type ResultInfo<AppConfig>, so
        // the response can be parsed into it.
        Type type = new TypeToken<ResultInfo<AppConfig>>() {
        }.getType();
        addSubscription(ApiRequest.create().requestSimple(ApiEndpoints.getInstance().getConfigUrl(), type, params, useCache, useCookies, useHttps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<AppConfig>>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing error maps to code -1 with the fixed
                        // network-failure message.
                        if (view != null) {
                            view.showErrorView(-1, "请求失败,请检查网络状态");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<AppConfig> resultInfo) {
                        if (view != null) {
                            if (resultInfo != null) {
                                // A config is usable only when the code is 1, data is present and
                                // its movie tabs are non-null; in every other case the server's
                                // own code and message are shown.
                                if ((1 == resultInfo.getCode()) && (resultInfo.getData() != null) && (resultInfo.getData().getMoive_tabs() != null)) {
                                    // The config is stored in AppInfoManager before the view sees
                                    // it, so code reacting to showConfig can already read it from
                                    // there.
                                    AppInfoManager.getInstance().setAppConfig(resultInfo.getData());

                                    view.showConfig(resultInfo.getData());
                                } else {
                                    view.showErrorView(resultInfo.getCode(), resultInfo.getMessage());
                                }

                            } else {
                                view.showErrorView(-1, "请求失败,请检查网络状态");
                            }
                        }
                    }
                }));
    }

    public void observeLogin() {
        // Success and failure of loginAndSave are passed to the view unchanged.
        UserRepository.getInstance().loginAndSave(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    view.showLoginSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (view != null) {
                    view.showLoginError(errorCode, msg);
                }
            }
        });
    }

}
