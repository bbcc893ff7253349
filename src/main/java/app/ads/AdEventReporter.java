/*
 * Reports ad activity in two ways. Request, display and error-code events become AdEvent objects
 * that are queued on a single-thread executor created on first use. There, EventUploadTask adds
 * site and soft ids, turns the event into JSON, URL-encodes it into a GET query with a timestamp
 * in seconds, sends it with a shared OkHttp client, and reads and discards the reply.
 * handleErrorCode instead routes numeric error codes to one of three exception tags. When the
 * matching app id in AdConfig is non-empty, it records an analytics event and a custom crash-log
 * line.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import ad.config.AdConfig;
import app.manager.UserSession;
import app.config.AppConfig2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.adv.data.AdEvent;
import com.tencent.lolm.adv.data.AdException;
import com.tencent.lolm.entity.ChannelInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.crash.Api;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class AdEventReporter {
    private static volatile AdEventReporter instance;
    private ExecutorService executor;
    private OkHttpClient httpClient;
    private Gson gson;

    /**
     * Passed to reportError as the from tag, and handleErrorCode picks one of them for each
     * reported code.
     */
    String ttExceptionTag = "TTException";
    String tsExceptionTag = "TSException";
    String ksExceptionTag = "KSException";

    /**
     * Runs on the executor thread, so the blocking execute call never holds up the caller that
     * queued the event.
     */
    private class EventUploadTask implements Runnable {
        AdEvent event;
        public EventUploadTask(AdEvent event) {
            this.event = event;
        }
        @Override
        public void run() {
            if (event != null) {
                // Fixed ids are used when no channel info is available, so every upload carries
                // both fields.
                ChannelInfo channelInfo = AppConfig2.getInstance().getChannelInfo(MoiveApplication.getInstance().getContext());
                if (channelInfo != null) {
                    event.setSite_id(channelInfo.getSite_id());
                    event.setSoft_id(channelInfo.getSoft_id());
                } else {
                    event.setSite_id("yx002");
                    event.setSoft_id("10000");
                }
                Map<String, String> params = new HashMap<>();

                Type eventType = new TypeToken<AdEvent>() {}.getType();
                String json = getGson().toJson(event, eventType);
                try {
                    // The JSON is encoded here because buildUrl appends values unchanged. If
                    // encoding throws, neither parameter is added and the request goes to the bare
                    // URL.
                    params.put("data", URLEncoder.encode(json, "UTF-8"));
                    // Converts milliseconds to whole seconds, so 1700000000123 becomes 1700000000.
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The app.log.url system property replaces the default endpoint when it is set.
                String url = buildUrl(System.getProperty("app.log.url", "http://ads-log.example/spuplogs.json"), params);

                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                builder.url(url);
                okhttp3.Request request = builder.build();

                // Failures are only printed, so a failed upload is dropped and never retried.
                // Calling string() consumes the reply body, but its content is not used.
                try {
                    okhttp3.Response response = getHttpClient().newCall(request).execute();
                    if (response != null) {
                        ResponseBody body = response.body();
                        body.string();
                    }
                    event = null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (RuntimeException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static AdEventReporter getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new AdEventReporter();
                }
            }
        }
        return instance;
    }

    private String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            boolean hasLeftCode = url.contains("?");
            int index = 0;
            Iterator<Map.Entry<String, String >> entryIt = params.entrySet().iterator();
            while(entryIt.hasNext()) {
                Map.Entry<String, String> entry = entryIt.next();
                if (index == 0 && !hasLeftCode) {
                    sb.append("?" + entry.getKey() + "=" + entry.getValue());
                }else {
                    sb.append("&" + entry.getKey() + "=" + entry.getValue());
                }
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * Built on first use with 15-second connect, write and read timeouts. Only EventUploadTask
     * calls it, on the executor thread.
     */
    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * The event is dropped when adCode or adStatus is empty. User and device ids are read from
     * UserSession when this method is called, not at upload time. The single-thread executor sends
     * queued events one at a time, in the order they were added.
     */
    private void reportAdEvent(String adSource, String adPosition, String adType, String adCode, String adStatus, String errorCode, String event) {
        if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(adStatus)) {
            AdEvent dataEntity = new AdEvent();
            dataEntity.setAd_code(adCode);
            dataEntity.setAd_position(adPosition);
            dataEntity.setAd_source(adSource);
            dataEntity.setAd_status(adStatus);
            dataEntity.setAd_type(adType);
            dataEntity.setError_code(errorCode);
            dataEntity.setEvent(event);
            dataEntity.setPackage_name("com.subsume.angle.framing");
            dataEntity.setUserid(UserSession.getInstance().getUserId());
            dataEntity.setDevice_id(UserSession.getInstance().getUid());
            dataEntity.setApp_version("20200");
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new EventUploadTask(dataEntity));
        }
    }

    /**
     * Does nothing when condition is false. Otherwise it sends an "error" analytics event keyed by
     * the code as text, such as {"40003": msg}, and writes an AdException with code, message, ad
     * code and source as a JSON crash-log line under the from tag.
     */
    private void reportError(Context context, boolean condition, String from, int errorCode, String msg, String adCode, String adSource) {
        if (condition) {
            Map<String, Object> map = new HashMap<>();
            map.put(errorCode + "", msg);
            MobclickAgent.onEventObject(context, "error", map);
            String lineInfo = new Gson().toJson(new AdException(errorCode, msg, adCode, adSource));
            UMCrash.generateCustomLog(lineInfo, from);
        }
    }

    /**
     * Each listed code is checked against the app id of the platform whose tag it gets: gdtAppId
     * for the TS tag, ksAppId for KS and ttAppId for TT. For example, 40003 enters the first
     * group, takes the 40002–40004 branch, and is logged under KSException only when ksAppId is
     * non-empty. A code in no list, such as 0, returns without any report.
     */
    public void handleErrorCode(Context context, String adCode, int errorCode, String msg, String adSource) {
        //按错误码所属的广告平台记录异常，未列出的错误码不上报
        if (errorCode == 20001 || errorCode == 5004 || errorCode == 40003 || errorCode == 40002 || errorCode == 40004
                || errorCode == 6000) {
            if (errorCode == 5004 || errorCode == 6000) {
                reportError(context, !TextUtils.isEmpty(AdConfig.gdtAppId), tsExceptionTag, errorCode, msg, adCode, adSource);
            }else if (errorCode == 40002 || errorCode == 40003 || errorCode == 40004) {
                reportError(context, !TextUtils.isEmpty(AdConfig.ksAppId), ksExceptionTag, errorCode, msg, adCode, adSource);
            }else {
                reportError(context, !TextUtils.isEmpty(AdConfig.ttAppId), ttExceptionTag, errorCode, msg, adCode, adSource);
            }
        }else {
            if (errorCode == 40024 || errorCode == 40029) {
                reportError(context, !TextUtils.isEmpty(AdConfig.ttAppId), ttExceptionTag, errorCode, msg, adCode, adSource);
            } else if(errorCode == 40016 || errorCode == 40006 || errorCode == 4003 || errorCode == 330004 || errorCode == 330002) {
                if (errorCode == 40016 || errorCode == 40006) {
                    // For 40016 the added errorCode != 40016 test makes the condition false, so
                    // only 40006 from this pair can be logged.
                    reportError(context, !TextUtils.isEmpty(AdConfig.ttAppId) && errorCode != 40016, ttExceptionTag, errorCode, msg, adCode, adSource);
                }else {
                    if (errorCode == 4003) {
                        reportError(context, !TextUtils.isEmpty(AdConfig.gdtAppId), tsExceptionTag, errorCode, msg, adCode, adSource);
                    }else {
                        reportError(context, !TextUtils.isEmpty(AdConfig.ksAppId), ksExceptionTag, errorCode, msg, adCode, adSource);
                    }
                }
            } else if(errorCode == 40009 || errorCode == 310002) {
                if (errorCode == 40009) {
                    reportError(context, !TextUtils.isEmpty(AdConfig.ttAppId), ttExceptionTag, errorCode, msg, adCode, adSource);
                }else {
                    reportError(context, !TextUtils.isEmpty(AdConfig.ksAppId), ksExceptionTag, errorCode, msg, adCode, adSource);
                }
            }else if(errorCode == 40018 || errorCode == 310004 || errorCode == 5006) {
                if (errorCode == 40018) {
                    reportError(context, !TextUtils.isEmpty(AdConfig.ttAppId), ttExceptionTag, errorCode, msg, adCode, adSource);
                }else if(errorCode == 5006) {
                    reportError(context, !TextUtils.isEmpty(AdConfig.gdtAppId), tsExceptionTag, errorCode, msg, adCode, adSource);
                }else {
                    reportError(context, !TextUtils.isEmpty(AdConfig.ksAppId), ksExceptionTag, errorCode, msg, adCode, adSource);
                }
            }else if(errorCode == 40021 || errorCode == 5019 || errorCode == 310003) {
                if(errorCode == 40021) {
                    reportError(context, !TextUtils.isEmpty(AdConfig.ttAppId), ttExceptionTag, errorCode, msg, adCode, adSource);
                }else if(errorCode == 5019) {
                    // 5019 shares the TT tag and the ttAppId check with 40021.
                    reportError(context, !TextUtils.isEmpty(AdConfig.ttAppId), ttExceptionTag, errorCode, msg, adCode, adSource);
                }else {
                    reportError(context, !TextUtils.isEmpty(AdConfig.ksAppId), ksExceptionTag, errorCode, msg, adCode, adSource);
                }
            }else if(errorCode == 5018 || errorCode == 330003) {
                if (errorCode == 5018) {
                    reportError(context, !TextUtils.isEmpty(AdConfig.ttAppId), ttExceptionTag, errorCode, msg, adCode, adSource);
                }else {
                    reportError(context, !TextUtils.isEmpty(AdConfig.ksAppId), ksExceptionTag, errorCode, msg, adCode, adSource);
                }
            }
            else if(errorCode == 320003) {
                reportError(context, !TextUtils.isEmpty(AdConfig.ksAppId), ksExceptionTag, errorCode, msg, adCode, adSource);
            }
        }
    }

    /**
     * Status "2" marks an event that carries the caller's error code. Requests send "1" and
     * displays send "3", both with error code "0" and an empty event name.
     */
    public void reportAdEventWithCode(String adSource, String adPosition, String adType, String adCode, String errorCode, String event) {
        reportAdEvent(adSource, adPosition, adType, adCode, "2", errorCode, event);
    }

    /**
     * 广告请求上报
     */
    public void reportAdRequest(String adSource, String adPosition, String adType, String adCode) {
        reportAdEvent(adSource, adPosition, adType, adCode, "1", "0", "");
    }

    /**
     * 广告展示上报
     */
    public void reportAdDisplay(String adSource, String adPosition, String adType, String adCode) {
        reportAdEvent(adSource, adPosition, adType, adCode, "3", "0", "");
    }

}
