package app.config;

import android.text.TextUtils;

public class AppConfig2 {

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
}
