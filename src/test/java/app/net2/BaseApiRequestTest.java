package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.TestSupport;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.libs.http.entity.ResultInfo;
import com.tencent.lolm.entity.UserInfo;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseApiRequestTest {

    /**
     * Only the code is checked. The "u" argument is passed as the URL of the failed request.
     */
    int codeFor(Exception e) {
        return ApiRequest.create().handleError(new ResultInfo<>(), e, "u").getCode();
    }

    @Test
    public void exceptionsMapToTheirCodes() {
        // Each exception type maps to its own code, and callers compare against these numbers.
        assertEquals(508, codeFor(new SocketTimeoutException("t")));
        assertEquals(408, codeFor(new ConnectTimeoutException("t")));
        assertEquals(608, codeFor(new JsonParseException("t")));
        assertEquals(708, codeFor(new NullPointerException("t")));
        assertEquals(308, codeFor(new SocketException("t")));
        assertEquals(208, codeFor(new IllegalStateException("t")));
    }

    @Test
    public void httpErrorsAndServerErrorsReachTheCaller() {
        TestSupport.server();
        ApiRequest<UserInfo> request = ApiRequest.create();
        request.url = ServerConfig.getInstance().getApiBaseUrl() + "user/no_such_path";
        // A path the server does not know must come back as a result with code 404 rather than
        // throw.
        ResultInfo<UserInfo> notFound = request.executeRequest(null, null, null, false, false, false);
        assertEquals(404, notFound.getCode());

        request.url = ApiEndpoints.getInstance().getMovieDetailUrl();
        ResultInfo<UserInfo> unknown = request.executeRequest(new TypeToken<ResultInfo<UserInfo>>() {
        }.getType(), java.util.Collections.singletonMap("movie_id", "0"), null, false, false, false);
        // An error reported by the server reaches the caller with the server's code and message.
        assertEquals(0, unknown.getCode());
        assertEquals("影片不存在: 0", unknown.getMessage());

        // The simple request emits the result wrapper, as its callers read it.
        java.util.List<ResultInfo<UserInfo>> emitted = new java.util.ArrayList<>();
        request.requestSimple(request.url, new TypeToken<ResultInfo<UserInfo>>() {
        }.getType(), java.util.Collections.singletonMap("movie_id", "0"), false, false, false).subscribe(emitted::add);
        // The subscriber may be called on another thread, so the list is polled.
        TestSupport.waitFor(() -> !emitted.isEmpty());
        assertEquals("影片不存在: 0", emitted.get(0).getMessage());
    }
}
