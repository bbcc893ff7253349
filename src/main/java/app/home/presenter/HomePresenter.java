/*
 * Loads the home movie index, movies of a given type and a single movie's details, and hands the
 * results to a HomeView. The three loaders share the loading flag. Each loader returns at once if
 * there is no view or a request is running. Otherwise it sets the flag, shows the loading state
 * and starts a request on the io scheduler, with results observed on the main thread. When the
 * index response carries an ad config with a code, showMoiveData fetches ads from one of two
 * sources and inserts them into the movie list at the positions in show_index before showing it.
 */
package app.home.presenter;

import android.text.TextUtils;

import app.core.common.ad.listener.ExpressAdCallback;
import app.media.core.ad.listener.FeedAdListener;
import app.ad.AdManager;
import app.ad.AdManager2;
import app.ad.AdPreloader;
import app.base.BasePresenter;
import app.movies.core.contract.HomeView;
import app.net2.ApiEndpoints;
import app.net2.ApiRequest;
import app.config.AppConfig2;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsFeedAd;
import com.libs.http.entity.ResultInfo;
import com.tencent.lolm.entity.MoiveData;
import com.tencent.lolm.entity.MoiveItem;
import com.tencent.lolm.entity.MoivesData;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.entity.MovieDetails;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.utils.ScreenUtils;

import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Banners are shown before the list items, and only while a view is attached.
     */
    @Override
    public void onDataLoaded(List items, List banners) {
        if (view != null) {
            view.showBanners(banners);
            view.showMoivesByType(items);
        }
    }

    public void loadMovieDetails(String moiveId) {

        // Without a view there is nothing to show, so no request starts and the loading flag is
        // left as it is.
        if (null == view) {
            return;
        }

        // The flag is shared by all three loaders, so loading details also blocks the list loads
        // until it is cleared.
        if (isLoading()) {
            return;
        }
        loading = true;

        view.showLoading();

        Map<String, String> params = getParams(ApiEndpoints.getInstance().getMovieDetailUrl());
        // The parameters the base presenter builds for this URL are extended with the movie id.
        params.put("movie_id", moiveId);
        Type type = new TypeToken<ResultInfo<MovieDetails>>() {
        }.getType();
        addSubscription(ApiRequest.create().requestSimple(ApiEndpoints.getInstance().getMovieDetailUrl(), type, params, useCache, useCookies, useHttps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<MovieDetails>>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        // The flag is cleared here and in onNext, not in onCompleted, so it resets
                        // whether or not a view is attached.
                        loading = false;
                        if (view != null) {
                            view.showErrorView(-1, "请求失败,请检查网络状态");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<MovieDetails> resultInfo) {
                        loading = false;
                        if (view != null) {
                            if (resultInfo != null) {
                                // Details are shown only for code 1 with non-null data; any other
                                // code is passed to the view with the server's message.
                                if ((1 == resultInfo.getCode()) && (resultInfo.getData() != null)) {
                                    view.showMovieDetails(resultInfo.getData());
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

    public void loadMoivesByType(String type) {
        if (null == view) {
            return;
        }

        if (isLoading()) {
            return;
        }
        loading = true;

        view.showLoading();

        Map<String, String> params = getParams(ApiEndpoints.getInstance().getMovieTypeUrl());
        // The type parameter carries the caller's category. The Gson type token is named type2
        // because the name type is already taken by the parameter.
        params.put("type", type);
        Type type2 = new TypeToken<ResultInfo<MoivesData>>() {
        }.getType();
        addSubscription(ApiRequest.create().requestSimple(ApiEndpoints.getInstance().getMovieTypeUrl(), type2, params, useCache, useCookies, useHttps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<MoivesData>>() {
                    @Override
                    public void onCompleted() {
                        // If the stream completes, this clears the flag after onNext. That covers
                        // the loadAds branch, which does not clear the flag itself.
                        loading = false;
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed, then reported to the view as code -1.
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            view.showErrorView(-1, "请求失败,请检查网络状态");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<MoivesData> resultInfo) {
                        if (view != null) {
                            if (resultInfo != null) {
                                // Code 1 is success. Missing data or an empty list is reported
                                // with code -2 and a fixed no-data message.
                                if ((1 == resultInfo.getCode())) {
                                    if (null != resultInfo.getData()) {

                                        List<MoivesItem> moiveDataList = resultInfo.getData().getList();

                                        if ((null != moiveDataList) && (moiveDataList.size() > 0)) {

                                            // A non-empty ad_code hands the whole response to
                                            // loadAds, which then takes over showing it. Without
                                            // one, the banners and the typed list are shown
                                            // directly.
                                            if ((resultInfo.getData().getAd_item_config() != null)
                                                    && (!TextUtils.isEmpty(resultInfo.getData().getAd_item_config().getAd_code()))) {
                                                loadAds(resultInfo.getData());
                                            } else {
                                                loading = false;
                                                view.showBanners(resultInfo.getData().getBanners());
                                                view.showMoivesByType(resultInfo.getData().getList());
                                            }

                                        } else {
                                            loading = false;
                                            view.showErrorView(-2, "暂无数据");
                                        }

                                    } else {
                                        loading = false;
                                        view.showErrorView(-2, "暂无数据");
                                    }

                                } else {
                                    loading = false;
                                    view.showErrorView(resultInfo.getCode(), resultInfo.getMessage());
                                }

                            } else {
                                loading = false;
                                view.showErrorView(-1, "请求失败,请检查网络状态");
                            }

                        } else {
                            // With no view attached the result is dropped, but the flag is still
                            // cleared.
                            loading = false;
                        }
                    }
                }));
    }


    public void loadMoives() {
        if (null == view) {
            return;
        }

        if (isLoading()) {
            return;
        }
        loading = true;

        view.showLoading();

        Map<String, String> params = getParams(ApiEndpoints.getInstance().getMovieIndexUrl());
        // The index request asks for a page_size of 6.
        params.put("page_size", "6");
        Type type = new TypeToken<ResultInfo<MoiveData>>() {
        }.getType();
        addSubscription(ApiRequest.create().requestSimple(ApiEndpoints.getInstance().getMovieIndexUrl(), type, params, useCache, useCookies, useHttps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<MoiveData>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            view.showErrorView(-1, "请求失败,请检查网络状态");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<MoiveData> resultInfo) {
                        if (view != null) {
                            if (resultInfo != null) {
                                if ((1 == resultInfo.getCode())) {
                                    if (null != resultInfo.getData()) {

                                        List<MoiveItem> moiveDataList = resultInfo.getData().getList();

                                        if ((null != moiveDataList) && (moiveDataList.size() > 0)) {

                                            // With an ad code present, showMoiveData picks the ad
                                            // source and shows the list once ads arrive or fail.
                                            // Without an ad code, the list is shown as it is.
                                            if ((resultInfo.getData().getAd_item_config() != null)
                                                    && (!TextUtils.isEmpty(resultInfo.getData().getAd_item_config().getAd_code()))) {
                                                showMoiveData(resultInfo.getData());
                                            } else {
                                                loading = false;
                                                view.showBanners(resultInfo.getData().getBanners());
                                                view.showMoives(resultInfo.getData().getList());
                                            }

                                        } else {
                                            loading = false;
                                            view.showErrorView(-2, "暂无数据");
                                        }

                                    } else {
                                        loading = false;
                                        view.showErrorView(-2, "暂无数据");
                                    }

                                } else {
                                    loading = false;
                                    view.showErrorView(resultInfo.getCode(), resultInfo.getMessage());
                                }

                            } else {
                                loading = false;
                                view.showErrorView(-1, "请求失败,请检查网络状态");
                            }

                        } else {
                            loading = false;
                        }
                    }
                }));
    }

    /**
     * Merges ads into the index list and then shows it. When isAdConfigValid accepts the
     * response's ad config, that config's source, type and code are overwritten from AdPreloader's
     * stream config, and its show_index is kept. show_index is a comma-separated list of insert
     * positions, and its length is the number of ads requested. Source "1" loads express ads
     * through AdManager2, source "5" loads feed ads through AdManager, and any other source shows
     * the list without ads.
     */
    public final void showMoiveData(MoiveData moivesData) {
        PostConfig postConfig = moivesData.getAd_item_config();

        if (isAdConfigValid(moivesData.getAd_item_config())) {

            PostConfig streamConfig = AdPreloader.getInstance().getStream();
            postConfig.setAd_source(streamConfig.getAd_source());
            postConfig.setAd_type(streamConfig.getAd_type());
            postConfig.setAd_code(streamConfig.getAd_code());

            String index = postConfig.getShow_index();
            // For example, a show_index of "2,5" gives indexs a length of 2, so two ads are
            // requested.
            String[] indexs = index.split(",");

            if ("1".equals(postConfig.getAd_source())) {
                // The express ad width is the screen width minus 32, passed as a float.
                AdManager2.getInstance().loadExpressAd("7", postConfig.getAd_type(), postConfig.getAd_code(), indexs.length, ScreenUtils.getInstance().getScreenWidth() - 32.0F, new ExpressAdCallback() {

                    @Override
                    public void onError(int errorCode, String message) {
                        // An ad failure is not fatal; the list is shown without ads.
                        loading = false;
                        if (view != null) {
                            view.showBanners(moivesData.getBanners());
                            view.showMoives(moivesData.getList());
                        }
                    }

                    @Override
                    public void onAdsLoaded(List<TTNativeExpressAd> list) {
                        if (view != null) {
                            List<MoiveItem> tmpList = moivesData.getList();

                            // The loop stops at whichever runs out first, the returned ads or the
                            // show_index entries, so surplus ads are never inserted.
                            int size = list.size();

                            // Insert each ad at the list position named in show_index
                            for (int i = 0; (i < size) && (indexs.length > i); i++) {
                                // Positions index the list as it grows, so each insert shifts the
                                // items after it. With "2,5" and 10 movies, the first ad lands at
                                // index 2 and the second at index 5 of the 11-item list.
                                int position = AppConfig2.getInstance().parseInt(indexs[i]);
                                TTNativeExpressAd expressAd = list.get(i);

                                MoiveItem adItem = new MoiveItem();
                                adItem.setData_type("3");
                                // Each express ad is rendered before it is attached. data_type "3"
                                // is the value given to every inserted ad item.
                                expressAd.render();
                                adItem.setExpressAd(expressAd);

                                // A position at or past the end of the list appends the ad and
                                // ends the loop, so any remaining show_index entries are not used.
                                if ((null == tmpList) || (tmpList.size() <= position)) {
                                    tmpList.add(adItem);
                                    break;
                                }
                                tmpList.add(position, adItem);
                            }

                            view.showBanners(moivesData.getBanners());
                            view.showMoives(moivesData.getList());
                        } else {
                            loading = false;
                        }
                    }
                });
            } else if ("5".equals(postConfig.getAd_source())) {
                AdManager.getInstance().loadFeedAds(postConfig.getAd_code(), indexs.length, new FeedAdListener() {

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> feedAds) {
                        // On this feed path the flag is cleared as soon as the ads arrive.
                        loading = false;
                        if (view != null) {
                            List<MoiveItem> tmpList = moivesData.getList();

                            // show_index is split again here and yields the same positions as the
                            // outer split.
                            String index = postConfig.getShow_index();

                            String[] indexs = index.split(",");

                            int size = feedAds.size();

                            // The insertion works the same way as on the express path, but feed
                            // ads have no render step.
                            for (int i = 0; (i < size) && (indexs.length > i); i++) {
                                int position = AppConfig2.getInstance().parseInt(indexs[i]);
                                KsFeedAd ksFeedAd = feedAds.get(i);

                                MoiveItem adItem = new MoiveItem();
                                adItem.setData_type("3");
                                adItem.setFeedAd(ksFeedAd);

                                if ((null == tmpList) || (tmpList.size() <= position)) {
                                    tmpList.add(adItem);
                                    break;
                                }
                                tmpList.add(position, adItem);
                            }

                            view.showBanners(moivesData.getBanners());
                            view.showMoives(moivesData.getList());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // As with express ads, a feed ad failure still shows the list without ads.
                        loading = false;
                        if (view != null) {
                            view.showBanners(moivesData.getBanners());
                            view.showMoives(moivesData.getList());
                        }
                    }

                });
            } else {
                // Ad sources other than "1" and "5" show the list without ads.
                loading = false;
                if (view != null) {
                    view.showBanners(moivesData.getBanners());
                    view.showMoives(moivesData.getList());
                }
            }

        } else {
            // An ad config rejected by isAdConfigValid also leads to the plain list being shown.
            loading = false;
            if (view != null) {
                view.showBanners(moivesData.getBanners());
                view.showMoives(moivesData.getList());
            }
        }
    }

}
