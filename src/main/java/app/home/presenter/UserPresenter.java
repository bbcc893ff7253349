/*
 * Issues the guest-login, user-info, ad and unlock API calls and turns each server envelope into
 * one success or failure call on a ResultCallback. Each method starts from the inherited parameter
 * map for its endpoint and adds its own fields. It then sends the request through a fresh
 * ApiRequest using the inherited cache, cookie and HTTPS flags, and registers the subscription
 * with addSubscription. Results are observed on the main thread, so callbacks run there. A result
 * code of 1 counts as success, and any other code is passed on with the server's message.
 */
package app.home.presenter;

import android.text.TextUtils;

import ad.config.AdConfig;
import app.base.BasePresenter;
import app.callback2.ResultCallback;
import app.manager.UserSession;
import app.net2.ApiEndpoints;
import app.net2.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.libs.http.entity.ResultInfo;
import com.tencent.lolm.entity.ApiResult;
import com.tencent.lolm.entity.UserInfo;
import com.tencent.lolm.huahua.entity.Deblocking;

import rx.Subscriber;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class UserPresenter extends BasePresenter {

    /**
     *  获取游客登录信息
     * @param callback
     */
    public void loadGuestLogin(final ResultCallback callback) {
        // getParams receives the same URL that is requested below, so keep the two in step if the
        // endpoint changes.
        Map<String, String> params = getParams(ApiEndpoints.getInstance().getGuestLoginUrl());
        addSubscription(ApiRequest.create().
                requestWithUrl(ApiEndpoints.getInstance().getGuestLoginUrl(), new TypeToken<ResultInfo<UserInfo>>() {
                }.getType(), params, getHeaders(), useCache, useCookies, useHttps)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A null callback is allowed because every branch checks it: the request still
                // runs, but its outcome is dropped.
                if (callback != null) {
                    callback.onFailure(-1, "失败：" + "请求失败,请检查网络状态");
                }
            }

            @Override
            public void onNext(ResultInfo<UserInfo> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {

                        // Success needs both code 1 and a non-null data object. Code 1 with no
                        // data is reported as a format failure with code -1, not as success.
                        if (1 == resultInfo.getCode()) {
                            if (resultInfo.getData() != null) {
                                callback.onSuccess(resultInfo.getData());
                            } else {
                                callback.onFailure(-1,"服务器返回数据格式不正确");
                            }
                        } else {
                            // Besides server codes, the callback can see the transport codes set
                            // in BaseApiRequest, for example 508 for a response timeout or a
                            // non-200 HTTP status.
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }

                    } else {
                        // A null envelope arrives here when onErrorReturn in asyncRequest absorbs
                        // an exception, so it is reported like a network failure.
                        callback.onFailure(-1, "请求失败,请检查网络状态");
                    }
                }
            }

        }));
    }

    /**
     * 获取用户信息
     * @param callback
     */
    public void fetchUserInfo(final ResultCallback callback) {
        Map<String, String> params = getParams(ApiEndpoints.getInstance().getUserInfoUrl());
        addSubscription(ApiRequest.create().requestWithUrl(ApiEndpoints.getInstance()
                .getUserInfoUrl(), new TypeToken<ResultInfo<UserInfo>>() {
        }.getType(), params, getHeaders(), useCache, useCookies, useHttps).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(-1, "失败：" + "请求失败,请检查网络状态");
                }
            }

            @Override
            public void onNext(ResultInfo<UserInfo> resultInfo) {
                // Unlike loadGuestLogin, a null envelope here is reported as a format error rather
                // than a network error.
                if (resultInfo == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "服务器返回数据格式不正确");
                    }
                } else {
                    // Success also needs a non-empty user id. A code-1 reply with an empty id
                    // falls into the failure branch and passes code 1 to onFailure together with
                    // the server message.
                    if (1 == resultInfo.getCode() && resultInfo.getData() != null && !TextUtils.isEmpty(resultInfo.getData().getUserid())) {
                        // updateUser runs before onSuccess, so the session has already changed
                        // when the caller reacts.
                        UserSession.getInstance().updateUser(resultInfo.getData());
                        if (callback != null) {
                            callback.onSuccess(resultInfo.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    }
                }

            }
        }));
    }


    /**
     *获取广告配置
     * @param callback
     */
    public void fetchAd(String adCode,String position, final ResultCallback callback) {
        // fetchAd and recordAdClick call the same click-ad endpoint with identical fields, except
        // that num is "0" here and "1" in recordAdClick.
        Map<String, String> params = getParams(ApiEndpoints.getInstance().getClickAdUrl());
        params.put("ad_code", adCode);
        params.put("ad_position", position);
        params.put("num", "0");

        addSubscription(ApiRequest.create().requestWithUrl(ApiEndpoints.getInstance().getClickAdUrl(), new TypeToken<ResultInfo<ApiResult>>() {
        }.getType(), params, getHeaders(), useCache, useCookies, useHttps).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<ApiResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(-1, "请求失败,请检查网络状态");
                }
            }

            @Override
            public void onNext(ResultInfo<ApiResult> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        // Only the click_ad part of the data reaches the caller. A code-1 reply
                        // with null data is passed to onFailure with code 1.
                        if (1 == resultInfo.getCode() && resultInfo.getData()!=null) {
                         callback.onSuccess(resultInfo.getData().getClick_ad());
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(-1, "请求失败,请检查网络状态");
                    }
                }

            }
        }));
    }



    /**
     *提交广告点击记录
     * @param callback
     */
    public void   recordAdClick(String adCode,String position, final ResultCallback callback) {
        Map<String, String> params = getParams(ApiEndpoints.getInstance().getClickAdUrl());
        params.put("ad_code", adCode);
        params.put("ad_position", position);
        params.put("num", "1");
        addSubscription(ApiRequest.create().requestWithUrl(ApiEndpoints.getInstance().getClickAdUrl(), new TypeToken<ResultInfo<ApiResult>>() {
        }.getType(), params, getHeaders(), useCache, useCookies, useHttps).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<ApiResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(-1, "请求失败,请检查网络状态");
                }
            }

            @Override
            public void onNext(ResultInfo<ApiResult> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        if (1 == resultInfo.getCode()) {
                         // On success the reply body is ignored and the callback receives null.
                         callback.onSuccess(null);
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(-1, "请求失败,请检查网络状态");
                    }
                }

            }
        }));
    }


    /**
     *上报广告信息
     * @param callback
     */
    public void recordAdEvent(String type,String adSource,String adType,String code, final ResultCallback callback) {
        // This report goes to movie_adv under the user path, not to the ad-group endpoint used by
        // the click methods.
        Map<String, String> params = getParams(ApiEndpoints.getInstance().getMovieAdvUrl());
        params.put("type", type);
        params.put("ad_source", adSource);
        params.put("ad_type", adType);
        params.put("ad_code", code);


        addSubscription(ApiRequest.create().requestWithUrl(ApiEndpoints.getInstance().getMovieAdvUrl(), new TypeToken<ResultInfo<ApiResult>>() {
        }.getType(), params, getHeaders(), useCache, useCookies, useHttps).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<ApiResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(-1, "请求失败,请检查网络状态");
                }
            }

            @Override
            public void onNext(ResultInfo<ApiResult> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        if (1 == resultInfo.getCode()) {
                         // onSuccess echoes the type argument rather than server data, so a shared
                         // callback can tell which report finished.
                         callback.onSuccess(type);
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(-1, "请求失败,请检查网络状态");
                    }
                }

            }
        }));
    }

    /**
     *激励视频解锁
     * @param callback
     */
    public void unlockLive(final ResultCallback callback) {
        Map<String, String> params = getParams(ApiEndpoints.getInstance().getAddVipNumRecordUrl());
        // requestSimple sends no headers because it passes null, unlike the other methods here,
        // which pass getHeaders().
        params.put("ad_type", AdConfig.rewardAdType);
        addSubscription(ApiRequest.create().requestSimple(ApiEndpoints.getInstance().getAddVipNumRecordUrl(), new TypeToken<ResultInfo<Deblocking>>() {
        }.getType(), params, useCache, useCookies, useHttps).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultInfo<Deblocking>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // The raw exception message goes to the caller here, instead of the fixed
                    // network text the other methods use.
                    callback.onFailure(-1, e.getMessage());
                }
            }

                    @Override
                    public void onNext(ResultInfo<Deblocking> melvitorResultInfo) {
                     // A null envelope gives a format error. Code 1 with null data gives the
                     // network-failure text with -1. Any other code is forwarded unchanged.
                     if(melvitorResultInfo!=null){
                           if(1==melvitorResultInfo.getCode()){
                               if(melvitorResultInfo.getData()!=null){
                                   if (callback != null) {
                                       callback.onSuccess(melvitorResultInfo.getData());
                                   }
                               }else{
                                   if (callback != null) {
                                       callback.onFailure(-1, "请求失败,请检查网络状态");
                                   }
                               }
                           }else{
                               if (callback != null) {
                                   callback.onFailure(melvitorResultInfo.getCode(), melvitorResultInfo.getMessage());
                               }
                           }
                     }else{
                         if (callback != null) {
                             callback.onFailure(-1, "服务器返回数据格式不正确");
                         }
                     }
                    }

                }));
    }

}
