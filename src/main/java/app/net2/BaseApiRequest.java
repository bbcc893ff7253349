/*
 * Performs one HTTP call synchronously and wraps every outcome (parsed body, non-200 status or
 * exception) in a ResultInfo, so callers always receive an envelope. asyncRequest runs this on the
 * I/O scheduler and delivers results on the main thread. Subclasses supply only the URL, through
 * getUrl. A 200 status leads to Gson parsing into the caller's type, any other status becomes an
 * envelope carrying that status code, and exceptions are mapped to internal codes by handleError.
 */
package app.net2;

import android.text.TextUtils;

import app.config.AppConfig2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.libs.http.entity.Response;
import com.libs.http.entity.ResultInfo;

import rx.Observable;
import rx.functions.Func1;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import lib.http.client.HttpClient;
import lib.http.params.HttpParams;
import lib.log.Logger;

import org.apache.http.conn.ConnectTimeoutException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseApiRequest<T> {

    /**
     * Static entry point used by asyncRequest; it only forwards to executeRequest on the given
     * request.
     */
    public static <T> ResultInfo<T> invokeRequest(final BaseApiRequest request, final Type type, final Map<String, String> params, final Map<String, String> headers,  final boolean useCache, boolean useCookies, boolean useHttps) {
        return request.executeRequest(type, params, headers,useCache, useCookies , useHttps);
    }



    public abstract String getUrl();


    /**
     * Gson failures are caught here and returned as an envelope with a message, so parse errors
     * from this method never reach handleError.
     */
    public final ResultInfo<T> parseResult(String json, Type type, String url) {
        try {
            if (type != null) {
                return new Gson().fromJson(json, type);
            } else {
                type = new TypeToken<ResultInfo<T>>() {
                }.getType();
                return new Gson().fromJson(json, type);
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
            Logger.log("解析失败：URL:" + url + "\nCONTENT:" + json, 4);
            // Only the message is set, so the code stays at the ResultInfo default and is never 1
            // from this path.
            ResultInfo<T> resultInfo = new ResultInfo<T>();
            resultInfo.setMessage("数据格式错误");
            return resultInfo;

        }

    }


    /**
     * With no network connection the code is always 208, whatever the exception. Otherwise the
     * exception class picks the code. For example, a SocketTimeoutException gives 508 and a
     * message starting "服务器响应超时," and ending "，请稍后重试". Unmatched exception types keep 208.
     */
    public final ResultInfo<T> handleError(ResultInfo<T> resultInfo, Exception e, String url) {
        if(!AppConfig2.getInstance().isNetworkConnected()){
            resultInfo.setMessage("网络未连接," + e.getMessage());
            resultInfo.setCode(208);
        }else{
            String message ;
            int code = 208;
            if (e instanceof SocketTimeoutException) {// 响应超时
                message = "服务器响应超时," + e.getMessage();
                code = 508;
            } else if (e instanceof ConnectTimeoutException) {
                code = 408;
                message = "服务器请求超时," + e.getMessage();
            } else if (e instanceof JsonParseException) {
                code = 608;
                message = "json解析失败," + e.getMessage();
            } else if (e instanceof NullPointerException) {
                code = 708;
                message = "无效的请求返回响应体," + e.getMessage();
            } else if (e instanceof SocketException) {
                code = 308;
                message = "发起请求失败，" + e.getMessage();
            } else {
                message = "网络请求失败," + e.getMessage();
            }
            resultInfo.setMessage(message + "，请稍后重试");
            resultInfo.setCode(code);
            onRequestFailed(code, message, url);
        }
       return resultInfo;
    }



    public final ResultInfo<T> executeRequest(final Type type, final Map<String, String> params, final Map<String, String> headers,  final boolean useCache, boolean useCookies, boolean useHttps) {
        // A null params argument becomes an empty map, so HttpClient always receives a map.
        Map<String, String> params_ = (params == null ? new HashMap<String, String>() : params);
        // The common parameters are rebuilt and handed to HttpParams before every request, so
        // session, device and channel values are current for each call.
        HttpParams.setCommonParams(CommonParams.getInstance().buildParams());
        ResultInfo<T> resultInfo;
        final String url = getUrl();
        try {
            Response response = HttpClient.getInstance().request(url, params_, headers, useCache, useCookies, useHttps);

            // Requests to the log URL report code 1 whatever the status or body, and the catch
            // block does the same when the call throws, so log uploads never surface as failures.
            if (url.equals(ServerConfig.getInstance().getLogUrl())) {
                resultInfo = new ResultInfo<T>();
                resultInfo.setCode(1);
                return resultInfo;
            }

            int responseCode = response.code;
            String responseResult = response.body;
            String message = response.response.message();
            if (200 == responseCode) {
                resultInfo = parseResult(responseResult, type, url);
            } else {
                resultInfo = new ResultInfo<T>();
                resultInfo.setCode(responseCode);
                // If the HTTP reason phrase is empty, the response body is used as the message
                // text instead.
                resultInfo.setMessage("错误->code：" + response.code + ",mseeage：" + (TextUtils.isEmpty(message) ? responseResult : message));
                Logger.log("请求失败->错误->code:" + response.code + ",mseeage:" + (TextUtils.isEmpty(message) ? responseResult : message) + ",url:" + url, 4);
                onRequestFailed(responseCode, TextUtils.isEmpty(message) ? responseResult : message, url);
            }

            // Attaches the raw HTTP response so callers can inspect it alongside the parsed
            // envelope.
            if (response.response != null) {
                resultInfo.setResponse(response.response);
            }


        } catch (Exception e) {
            e.printStackTrace();

            if (url.equals(ServerConfig.getInstance().getLogUrl())) {
                resultInfo = new ResultInfo<T>();
                resultInfo.setCode(1);
                return resultInfo;
            }

            Logger.log(url + " 异常->" + e, 3);
            resultInfo = new ResultInfo<T>();
            resultInfo = handleError(resultInfo, e, url);
        }


        return resultInfo;

    }

    public Observable<ResultInfo<T>> asyncRequest(final Type type, final Map<String, String> params, final Map<String, String> headers,  final boolean useCache, boolean useCookies, boolean useHttps) {
        // just("") emits a single item, which triggers the map exactly once. That map performs the
        // blocking request on Schedulers.io().
        final Observable<ResultInfo<T>> result = Observable.just("").map(new Func1<Object, ResultInfo<T>>() {
            @Override
            public ResultInfo<T> call(Object value) {

                return invokeRequest(BaseApiRequest.this, type, params, headers, useCache, useCookies, useHttps);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new Func1<Throwable, ResultInfo<T>>() {
            @Override
            public ResultInfo<T> call(Throwable throwable) {
                Logger.error(throwable.getMessage());
				return null;
            }
        });
        return result;
    }

    public final void onRequestFailed(int code, String error, String url) {

    }


}
