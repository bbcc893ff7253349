/*
 * Keeps one shared set of string settings, covering device, user, session and schedule values,
 * behind a lazily created instance. It also offers stateless helpers that parse numbers and times,
 * format text, read the packaged channel file, walk a Context up to its Activity, and show a
 * user-ID dialog. When the getters for retryCount, startTime and endTime find the field empty,
 * they write a default back into it, so later reads return that default too. The parse helpers
 * never throw: bad or null input gives 0 or the caller's default.
 */
package app.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.Banners;
import com.tencent.lolm.entity.ChannelInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class AppConfig2 {
    public static volatile AppConfig2 instance;

    /**
     * Each call takes the class lock before checking the field, so concurrent first calls still
     * create exactly one instance.
     */
    public static AppConfig2 getInstance() {
        synchronized (AppConfig2.class) {
            if (instance == null) {
                instance = new AppConfig2();
            }
            return instance;
        }
    }

    public String version, retryCount, reservedExtra, startTime, endTime;
    public String oaid, userId, region, appName, deviceId, channel, token, sessionId;

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setReserved(String reserved) {
        // 该值不保存
    }

    public String getReservedExtra() {
        return reservedExtra;
    }

    public void setReservedExtra(String reservedExtra) {
        this.reservedExtra = reservedExtra;
    }

    /**
     * An empty or null value is replaced by "0" and stored, so the field holds "0" from the first
     * read onward.
     */
    public String getRetryCount() {
        if (TextUtils.isEmpty(retryCount)) {
            retryCount = "0";
        }
        return retryCount;
    }

    public void setRetryCount(String retryCount) {
        this.retryCount = retryCount;
    }

    public void setMode(String mode) {
        // 该值不保存
    }

    public String getEndTime() {
        // The fallback "18:00:00" is written back into the field; getStartTime does the same with
        // "09:00:00".
        if (TextUtils.isEmpty(endTime)) {
            endTime = "18:00:00";
        }
        return endTime;

    }

    public String getStartTime() {
        if (TextUtils.isEmpty(startTime)) {
            startTime = "09:00:00";
        }
        return startTime;
    }

    public boolean isNetworkConnected() {
        // Uses the application context from MoiveApplication; a missing ConnectivityManager and no
        // active network both count as disconnected.
        ConnectivityManager manager = (ConnectivityManager) MoiveApplication.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 渠道信息：打包时写入 assets/channel.json，没有时为 null */
    public ChannelInfo getChannelInfo(Context context) {
        // Malformed JSON or any read error also yields null, not only a missing asset;
        // try-with-resources closes the reader on every path.
        try (Reader reader = new InputStreamReader(context.getAssets().open("channel.json"), "UTF-8")) {
            return new Gson().fromJson(reader, ChannelInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getDeviceId(Context context) {
        // A null or empty ANDROID_ID becomes "0"; unlike the no-argument getDeviceId, this neither
        // reads nor updates the deviceId field.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "0" : id;
    }

    public int parseInt(String value) {
        try {
            // Input is trimmed first, so " 42 " gives 42; null, "abc" or a value outside int range
            // all end in the catch and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 广告位 id（快手为数字 id），无法解析时为 0 */
    public long getPosId(String value) {
        try {
            // Same pattern for long: "  123 " gives 123, while null or "ad1" gives 0.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public double parseDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity; an
        // application context, or a chain ending in a non-wrapper, returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }


    public String formatText(String text) {
        return text == null ? "" : text;
    }

    public String formatNickname(String nickname) {
        return TextUtils.isEmpty(nickname) ? "匿名用户" : nickname;
    }

    public String formatContent(String content) {
        // Null-safe trim: formatText turns null into "" first, so null gives "" and "  hi " gives
        // "hi".
        return formatText(content).trim();
    }

    public String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** 轮播图宽高比：取第一张图的尺寸，未配置时按 343:140 */
    public int getWidthRatio(List<Banners> banners) {
        // Reads only the first banner, so the list must hold at least one element; a width that
        // fails to parse, or is 0 or below, falls back to 343.
        int width = parseInt(banners.get(0).getWidth());
        return width > 0 ? width : 343;
    }

    public int getHeightRatio(List<Banners> banners) {
        // Same rule for height: "0" or "abc" gives 140.
        int height = parseInt(banners.get(0).getHeight());
        return height > 0 ? height : 140;
    }

    /** 用户数据：展示当前用户的 ID */
    public void openUserData(Context context, String userId) {
        // The dialog is built and shown at once, so the context must be able to host a window; a
        // null userId is shown as an empty string.
        new AlertDialog.Builder(context)
                .setTitle("用户数据")
                .setMessage("用户ID：" + formatText(userId))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** 毫秒转为 "mm:ss"（分钟可超过 59） */
    public String formatTime(long millis) {
        // Negative input is clamped to 0 and partial seconds are dropped: 125999 ms gives 125 s,
        // which is "02:05"; 3725000 ms gives "62:05".
        long seconds = Math.max(millis, 0L) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 时长（秒，"mm:ss" 或 "hh:mm:ss"）转为秒 */
    public long parseTime(String value) {
        // Each colon part is folded in base 60: "01:02:03" gives (1*60+2)*60+3 = 3723. Unparseable
        // parts count as 0. Null gives 0, because formatText yields "", which splits into one
        // empty part.
        long seconds = 0L;
        for (String part : formatText(value).split(":")) {
            seconds = seconds * 60 + parseInt(part);
        }
        return seconds;
    }
}
