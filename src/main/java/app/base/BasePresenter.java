package app.base;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V> {

    public V view;

    /** 请求参数：缓存、cookie、https */
    public boolean useCache = false, useCookies = false, useHttps = false;

    public CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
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

    public Map<String, String> getHeaders() {
        return null;
    }
}
