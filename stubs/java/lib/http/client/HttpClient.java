// Stand-in for the HTTP library the app imports (lib.http): a real form POST over okhttp3.
package lib.http.client;

import com.libs.http.entity.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.http.params.HttpParams;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** POSTs the params and the common params as a form; cache, cookies and https are left to the URL. */
    public Response request(String url, Map<String, String> params, Map<String, String> headers,
                            boolean useCache, boolean useCookies, boolean useHttps) throws IOException {
        Map<String, String> form = new HashMap<>(HttpParams.getCommonParams());
        if (params != null) {
            form.putAll(params);
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        try (okhttp3.Response response = client.newCall(request.build()).execute()) {
            return new Response(response.code(), response.body() == null ? null : response.body().string(), response);
        }
    }
}
