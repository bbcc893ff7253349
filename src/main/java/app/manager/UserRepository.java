/*
 * Facade over a UserPresenter that forwards user, ad and config requests with ResultCallbacks; one
 * instance is shared by the whole process. The constructor attaches this repository as the
 * presenter's error view, and showErrorView ignores those errors. Guest login is the only call
 * that adds logic: it saves a returned UserInfo into UserSession before passing it on.
 */
package app.manager;

import app.base.ErrorListener;
import app.callback2.ResultCallback;
import app.home.presenter.UserPresenter;

import com.tencent.lolm.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserRepository implements ErrorListener {
    public static volatile UserRepository instance;
    public UserPresenter api;

    public UserRepository() {
        api = new UserPresenter();
        api.attachView(this);
    }

    public static UserRepository getInstance() {
        synchronized (UserRepository.class) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository();
                }
            }
            return instance;
        }
    }

    /**
     * Recreates the presenter if it is null; a recreated presenter is not attached to this error
     * view.
     */
    public final UserPresenter getApi() {
        if (api == null) {
            api = new UserPresenter();
        }
        return api;
    }

    /**
     * Returns a new, empty, mutable map on each call.
     */
    public Map<String, String> createParams() {
        return new HashMap<>();
    }

    public void loadUserInfo(ResultCallback callback) {
        getApi().fetchUserInfo(callback);
    }

    public void fetchClickAd(String adCode, String adPosition, ResultCallback callback) {
        getApi().fetchAd(adCode, adPosition, callback);
    }

    /**
     * A null or non-UserInfo success result becomes a failure with code -1, and presenter failures
     * pass through unchanged; callback may be null.
     */
    public void loginAndSave(ResultCallback callback) {
        getApi().loadGuestLogin(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) obj;
                    // The session is updated before the caller is notified, so the caller already
                    // sees the new user state.
                    UserSession.getInstance().updateUser(userInfo);
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                } else if (callback != null) {
                    callback.onFailure(-1, "登录失败");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    public void recordAdClick(String adCode, String adPosition, ResultCallback callback) {
        getApi().recordAdClick(adCode, adPosition, callback);
    }

    /**
     * Forwards the four strings unchanged to recordAdEvent.
     */
    public void submitForm(
            String userid,
            String ad_source,
            String ad_type,
            String ad_code,
            ResultCallback callback
    ) {
        getApi().recordAdEvent(
                userid,
                ad_source,
                ad_type,
                ad_code,
                callback
        );
    }

    /**
     * Delegates to the presenter's unlockLive with the same callback.
     */
    public void fetchConfig(ResultCallback callback) {
        getApi().unlockLive(callback);
    }

    /**
     * Presenter errors are ignored here.
     */
    @Override
    public void showErrorView(int what, String message) {
    }
}
