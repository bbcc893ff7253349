package app.base;

import android.text.TextUtils;

import app.ad.AdManager;
import app.ad.AdManager2;
import app.ad.AdPreloader;
import app.config.AppConfig2;
import app.core.common.ad.listener.ExpressAdCallback;
import app.media.core.ad.listener.FeedAdListener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.tencent.lolm.entity.MoivesData;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view between attach and detach, plus the subscriptions cleared on detach.
 */
public class BasePresenter<V> {

    public V view;

    /** 请求参数：缓存、cookie、https */
    public boolean useCache = false, useCookies = false, useHttps = false;

    /** 是否正在请求 */
    public boolean loading;

    public CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // view is null after detach, so callbacks arriving later must check it.
        this.view = null;
        subscriptions.clear();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** 每个请求自己的参数，公共参数由 CommonParams 统一添加 */
    public Map<String, String> getParams(String url) {
        return new HashMap<>();
    }

    public Map<String, String> getCommonParams() {
        return new HashMap<>();
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** 列表数据（已插入广告）加载完成 */
    public void onDataLoaded(List items, List banners) {
    }

    public boolean isAdConfigValid(PostConfig config) {
        // A config counts only when both ad_code and show_index are non-empty.
        return config != null && !TextUtils.isEmpty(config.getAd_code()) && !TextUtils.isEmpty(config.getShow_index());
    }

    /** 按信息流配置加载广告，插入 show_index 指定的位置后交给 onDataLoaded */
    public void loadAds(MoivesData data) {
        PostConfig stream = AdPreloader.getInstance().getStream();
        // Without a valid item config the list is shown without ads.
        if (!isAdConfigValid(data.getAd_item_config())) {
            showData(data);
            return;
        }
        // show_index is a comma list of positions, e.g. "3,8". Its length sets how many ads are
        // requested.
        String[] indexs = data.getAd_item_config().getShow_index().split(",");
        // Source "1" loads template ads at screen width minus 32, and source "5" loads feed ads.
        // Any other source shows the data without ads.
        if ("1".equals(stream.getAd_source())) {
            AdManager2.getInstance().loadExpressAd("7", stream.getAd_type(), stream.getAd_code(), indexs.length, ScreenUtils.getInstance().getScreenWidth() - 32.0F, new ExpressAdCallback() {
                @Override
                public void onError(int code, String message) {
                    // Error and success both end in showData, so loading is reset either way.
                    showData(data);
                }

                @Override
                public void onAdsLoaded(List<TTNativeExpressAd> ads) {
                    // With fewer ads than positions, only the first positions are filled. Each
                    // insert shifts later items: on 10 items, "3,8" puts ads at 3, then at 8 of
                    // 11.
                    for (int i = 0; i < ads.size() && i < indexs.length; i++) {
                        MoivesItem item = new MoivesItem();
                        item.setData_type("3");
                        // Template ads are rendered before they go into the list.
                        ads.get(i).render();
                        item.setExpressAd(ads.get(i));
                        insertAd(data.getList(), indexs[i], item);
                    }
                    showData(data);
                }
            });
        } else if ("5".equals(stream.getAd_source())) {
            AdManager.getInstance().loadFeedAds(stream.getAd_code(), indexs.length, new FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    showData(data);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> ads) {
                    for (int i = 0; i < ads.size() && i < indexs.length; i++) {
                        MoivesItem item = new MoivesItem();
                        item.setData_type("3");
                        item.setFeedAd(ads.get(i));
                        insertAd(data.getList(), indexs[i], item);
                    }
                    showData(data);
                }
            });
        } else {
            showData(data);
        }
    }

    public final void insertAd(List<MoivesItem> list, String index, MoivesItem ad) {
        int position = AppConfig2.getInstance().parseInt(index);
        // An index past the end appends the ad, e.g. position 20 on a 5-item list goes to index 5.
        list.add(Math.min(position, list.size()), ad);
    }

    public final void showData(MoivesData data) {
        // loading is cleared before onDataLoaded, so that callback can start the next request.
        loading = false;
        onDataLoaded(data.getList(), data.getBanners());
    }
}
