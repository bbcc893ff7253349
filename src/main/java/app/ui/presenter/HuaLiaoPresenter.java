/*
 * Issues four network requests through ApiRequest. Each is built from getCommonParams plus
 * call-specific fields, parsed by Gson into a ResultInfo wrapper and delivered on the Android main
 * thread to the attached MelvitorView. Every subscription is registered with addSubscription, and
 * each callback checks view for null before using it. requestAnchorDetails and requestVideos use
 * the shared loading flag to reject a second call while one runs, and clear it in onNext, onError
 * and onCompleted. requestMelvitor and checkMelvitor do not set the flag but clear it on
 * completion. Code 1 is success, -2 marks an empty page, and -1 is used for a null body or a
 * thrown error.
 */
package app.ui.presenter;

import ad.config.AdConfig;

import app.base.BasePresenter;
import app.melvitor.view.MelvitorView;
import app.net2.ApiEndpoints;
import app.net2.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.libs.http.entity.ResultInfo;
import com.libs.http.entity.ResultList;
import com.tencent.lolm.huahua.entity.AnchorDetails;
import com.tencent.lolm.huahua.entity.Deblocking;
import com.tencent.lolm.huahua.entity.Video;

import rx.Subscriber;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class HuaLiaoPresenter extends BasePresenter<MelvitorView> {

    /**
     * Requests unlocking of the given live ID with the reward ad type from AdConfig; it shows
     * loading but never checks the flag, so each call sends its own request.
     */
    public void requestMelvitor(String liveId) {

        if (view != null) {
            view.showLoading();
        }
        Map<String, String> params = getCommonParams();
        params.put("liveid", liveId);
        params.put("ad_type", AdConfig.rewardAdType);

        // The anonymous TypeToken subclass keeps the full generic type ResultInfo<Deblocking> at
        // runtime so Gson can parse the body into it.
        addSubscription(ApiRequest.create().
                requestSimple(ApiEndpoints.getInstance().getUnlockFullLiveUrl(),
                        new TypeToken<ResultInfo<Deblocking>>() {
                        }.getType(), params, useCache, useCookies, useHttps).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultInfo<Deblocking>>() {
                    @Override
                    public void onNext(ResultInfo<Deblocking> response) {
                        if (view != null) {
                            if (response != null) {
                                // Only code 1 counts as success; every other code, including -2,
                                // is forwarded unchanged to showErrorView.
                                if (1 == response.getCode()) {
                                    view.showMelvitorSuccess(response.getData());
                                } else {
                                    view.showErrorView(response.getCode(), response.getMessage());
                                }
                            } else {
                                // A null body is reported as code -1 with a fixed message.
                                view.showErrorView(-1, "服务器返回数据格式不正确");
                            }
                        }
                    }

                    // Only completion resets the loading flag in this request.
                    @Override
                    public void onCompleted() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures reach the view as code -1 with the
                        // exception's message.
                        if (view != null) {
                            view.showErrorView(-1, e.getMessage());
                        }
                    }

                }));

    }

    public void requestAnchorDetails(String liveId, String uid) {

        // The loading flag blocks overlapping detail requests; it is set before sending and
        // cleared by whichever callback runs.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        if (view != null) {
            view.showLoading();
        }
        Map<String, String> params = getCommonParams();
        params.put("liveid", liveId);

        addSubscription(ApiRequest.create().
                requestSimple(ApiEndpoints.getInstance().getDetailUrl(),
                        new TypeToken<ResultInfo<AnchorDetails>>() {
                        }.getType(), params, useCache, useCookies, useHttps).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultInfo<AnchorDetails>>() {
                    @Override
                    public void onNext(ResultInfo<AnchorDetails> response) {
                        setLoading(false);
                        if (view != null) {
                            if (response != null) {
                                if (1 == response.getCode()) {
                                    view.showAnchorDetails(response.getData());
                                } else if (-2 == response.getCode()) {
                                    // 返回正确-2页面错误直接返回页面
                                    view.showErrorView(response.getCode(), response.getMessage());
                                } else {
                                    // The -2 branch and this one both pass the server's own code
                                    // and message, so showErrorView always gets the raw code here.
                                    view.showErrorView(response.getCode(), response.getMessage());
                                }
                            } else {
                                view.showErrorView(-1, "服务器返回数据格式不正确");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        if (view != null) {
                            view.showErrorView(-1, e.getMessage());
                        }
                    }

                }));

    }

    /**
     * Loads the list for a type/tag pair, sending change as given ("1" from the fragment's refresh
     * button, "0" otherwise). A call made while loading is dropped without notice, which is why
     * VideoFragment resets the flag itself before a tab switch.
     */
    public void requestVideos(String type, String tag, String change) {

        if (isLoading()) {
            return;
        }
        setLoading(true);
        if (view != null) {
            view.showLoading();
        }
        Map<String, String> params = getCommonParams();
        params.put("type", type);
        params.put("tag", tag);
        params.put("change", change);

        addSubscription(ApiRequest.create().
                requestSimple(ApiEndpoints.getInstance().getLiveListUrl(),
                        new TypeToken<ResultInfo<ResultList<Video>>>() {
                        }.getType(), params, useCache, useCookies, useHttps).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultInfo<ResultList<Video>>>() {
                    @Override
                    public void onNext(ResultInfo<ResultList<Video>> response) {
                        setLoading(false);
                        if (view != null) {
                            if (response != null) {
                                if (1 == response.getCode()) {
                                    ResultList<Video> result = response.getData();
                                    // A success whose result is null, has a null list or has an
                                    // empty list becomes code -2; for example, code 1 with a list
                                    // of size 0 gives showErrorView(-2, ...), and VideoFragment
                                    // shows its empty state.
                                    if (result != null
                                            && result.getList() != null
                                            && result.getList().size() > 0) {
                                        view.showVideos(result.getList());
                                    } else {
                                        view.showErrorView(-2, "服务器返回数据格式不正确");
                                    }
                                } else if (-2 == response.getCode()) {
                                    // 返回正确-2页面错误直接返回页面
                                    view.showErrorView(-2, response.getMessage());
                                } else {
                                    // Any other server code reaches the view unchanged, and
                                    // VideoFragment shows it as an error state.
                                    view.showErrorView(response.getCode(), response.getMessage());
                                }
                            } else {
                                view.showErrorView(-1, "服务器返回数据格式不正确");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error lets the next loadVideos or refresh press go
                        // through.
                        setLoading(false);
                        if (view != null) {
                            view.showErrorView(-1, e.getMessage());
                        }
                    }

                }));

    }

    /**
     * Records a live view for the ID without showing loading or checking the flag; a response with
     * any code is accepted silently, and only a null body or an error reaches the view.
     */
    public void checkMelvitor(String liveId) {

        Map<String, String> params = getCommonParams();
        params.put("liveid", liveId);

        addSubscription(ApiRequest.create().
                requestSimple(ApiEndpoints.getInstance().getAddUserLiveRecordUrl(),
                        new TypeToken<ResultInfo<Deblocking>>() {
                        }.getType(), params, useCache, useCookies, useHttps).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultInfo<Deblocking>>() {
                    @Override
                    public void onNext(ResultInfo<Deblocking> response) {
                        if (view != null && response == null) {
                            view.showErrorView(-1, "服务器返回数据格式不正确");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Completion resets the shared loading flag, the same flag that
                        // requestVideos and requestAnchorDetails check before sending.
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showErrorView(-1, e.getMessage());
                        }
                    }

                }));

    }

}
