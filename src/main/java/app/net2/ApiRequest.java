/*
 * Stores the target URL in a field and delegates to BaseApiRequest, whose executeRequest reads the
 * URL back through getUrl on the I/O thread.
 */
package app.net2;

import com.libs.http.entity.ResultInfo;

import rx.Observable;

import java.lang.reflect.Type;
import java.util.Map;

public class ApiRequest<T> extends BaseApiRequest<T> {

    /**
     * requestWithUrl overwrites this field and executeRequest reads it later on another thread.
     * Sharing one instance between overlapping requests could therefore send an earlier request to
     * a later URL, so callers create one per call.
     */
    public String url;

    public ApiRequest() {
    }

    public static ApiRequest create() {

        return new ApiRequest();
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Observable<ResultInfo<T>> requestWithUrl(String url, final Type type, final Map<String, String> params, final Map<String, String> headers, final boolean useCache, boolean useCookies, boolean useHttps) {
        this.url = url;
        return super.asyncRequest(type, params, headers, useCache, useCookies, useHttps);
    }

    public Observable<ResultInfo<T>> requestSimple(String url, final Type type, final Map params, final boolean useCache, boolean useCookies, boolean useHttps) {
        // Forwards with null headers. The raw params map is passed on without type checks.
        return ApiRequest.this.requestWithUrl(url, type, params, null, useCache, useCookies, useHttps);
    }



}
