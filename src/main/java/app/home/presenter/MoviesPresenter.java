/*
 * Fetches the movie list for given ids from the select-movie endpoint and routes the outcome to
 * the attached MoviesView. loadMovies guards on a missing view and on the inherited loading flag,
 * sets the flag, shows a loading state, then subscribes with the network call on the io scheduler
 * and the callbacks on the Android main thread. Each result branch clears the flag before it
 * reports to the view. Errors use -1 for a network failure or null result, -2 for missing or empty
 * data, and the server's own code otherwise.
 */
package app.home.presenter;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.movies.core.contract.MoviesView;
import app.net2.ApiEndpoints;
import app.net2.ApiRequest;

import com.google.gson.reflect.TypeToken;
import com.libs.http.entity.ResultInfo;
import com.tencent.lolm.entity.MoivesData;
import com.tencent.lolm.entity.MoivesItem;

import rx.Subscriber;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoviesPresenter
        extends BasePresenter<MoviesView> {
    /**
     * Silently does nothing when no view is attached or a request is still in flight, so repeated
     * taps start only one request.
     */
    public void loadMovies(final String vid) {
        if (view == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        // Set before the request and cleared in every terminal branch below, and again in
        // onCompleted, so isLoading gates the next call.
        this.loading = true;
        view.showLoading();
        // The inherited parameter map is built for the same URL that is requested, then the ids
        // argument is added under the ids key.
        Map<String, String> headParams = getParams(ApiEndpoints.getInstance().getSelectMovieUrl());
        headParams.put("ids", vid);

        // The subscription is handed to the inherited addSubscription, which holds it for the
        // presenter.
        addSubscription(
                ApiRequest
                        .create()
                        .requestSimple(ApiEndpoints.getInstance().getSelectMovieUrl(),
                                new TypeToken<ResultInfo<MoivesData>>() {
                                }.getType(),
                                headParams,
                                useCache,
                                useCookies,
                                useHttps
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())//主线程
                        .subscribe(
                                new Subscriber<ResultInfo<
                                        MoivesData>>() {
                                    // Runs after onNext on success, so the flag ends false even on
                                    // the loadAds path, which does not clear it itself.
                                    @Override
                                    public void onCompleted() {
                                        loading = false;
                                    }

                                    // Any transport or parsing failure lands here and is shown as
                                    // code -1 with the fixed network-failure message.
                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        loading = false;
                                        // The view may have been detached while the request ran,
                                        // so it is checked again on the main thread.
                                        if (view != null)
                                            view.showErrorView(-1, "请求失败,请检查网络状态");
                                    }

                                    @Override
                                    public void onNext(ResultInfo<MoivesData> result) {
                                        if (view != null) {
                                            if (result != null) {
                                                // Only code 1 counts as success; any other code is
                                                // passed to the view together with the server's
                                                // message.
                                                if (1 == result.getCode()) {
                                                    if (result.getData() != null) {
                                                        List<MoivesItem> list = result.getData()
                                                                .getList();
                                                        // A null list and a zero-size list are both treated
                                                        // as no data, code -2.
                                                        if (list != null && list.size() > 0) {
                                                            // Ads are loaded only when the ad config exists and
                                                            // its ad code is non-empty; otherwise the list goes
                                                            // straight to onDataLoaded with the banners.
                                                            if (result.getData()
                                                                    .getAd_item_config() != null && !TextUtils
                                                                    .isEmpty(
                                                                            result.getData()
                                                                                    .getAd_item_config()
                                                                                    .getAd_code()
                                                                    )) {
                                                                loadAds(result.getData());
                                                            } else {
                                                                loading = false;
                                                                onDataLoaded(result.getData()
                                                                        .getList(),
                                                                        result.getData()
                                                                                .getBanners()
                                                                );
                                                            }
                                                        } else {
                                                            loading = false;
                                                            view.showErrorView(-2,
                                                                    "暂无数据"
                                                            );// 数据已经空了
                                                        }
                                                    } else {
                                                        loading = false;
                                                        view.showErrorView(-2,
                                                                "暂无数据"
                                                        );// 数据已经空了
                                                    }
                                                } else {
                                                    loading = false;
                                                    view.showErrorView(result.getCode(),
                                                            result.getMessage()
                                                    );// 请求出现接口错误
                                                }
                                            } else {
                                                loading = false;
                                                view.showErrorView(-1,
                                                        "请求失败,请检查网络状态"
                                                );
                                            }
                                        } else {
                                            // With no view attached the result is dropped and only
                                            // the flag is reset.
                                            loading = false;
                                        }
                                    }
                                }));
    }

    /**
     * Only the movie list reaches the view, through showSearchResults; the banner list is accepted
     * but not used.
     */
    @Override
    public void onDataLoaded(List data, List bannerData) {
        if (view != null) {
            view.showSearchResults(data);
        }
    }
}
