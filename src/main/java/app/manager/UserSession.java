/*
 * Holds the user's profile and counters in memory; user id, nickname, avatar and oaid are also
 * written to PrefsStore. The user id, nickname and avatar getters reload all four stored fields
 * whenever their own value is empty, while getOaid reloads only oaid. The VIP flags and counters
 * live only in memory and are filled by updateUser. clearSession empties the four persisted fields
 * both in memory and in storage.
 */
package app.manager;

import android.text.TextUtils;

import com.libs.http.entity.GoagalInfo;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.entity.UserInfo;

import app.config.AppConfig2;
import app.util.PrefsStore;

public class UserSession {

    public static volatile UserSession instance;
    public String currentNum;
    public String remainNum;
    public String configNum;
    public String avatar;
    public String uid;
    /**
     * Raw VIP flag; isMovieVip() treats only "1" as VIP, while movieVip is a separate value kept
     * as given.
     */
    public String isMovieVip;
    public String movieVip;
    public String userId;
    public String nickname;
    public String progress;
    public String oaid;

    public static UserSession getInstance() {
        synchronized (UserSession.class) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
            return instance;
        }
    }

    /**
     * Null input is ignored. Identity and VIP fields are overwritten even with null or empty
     * values. Progress, remaining and current counts change only when the new value is non-empty,
     * so an empty server field keeps the old count.
     */
    public void updateUser(UserInfo userInfo) {
        if (userInfo != null) {
            setUserId(userInfo.getUserid());
            setNickname(userInfo.getNickname());
            setAvatar(userInfo.getAvatar());
            setIsMovieVip(userInfo.getIs_movie_vip());
            setMovieVip(userInfo.getMovie_vip());
            setConfigNum(userInfo.getConfigNum());
            if (!TextUtils.isEmpty(userInfo.getProgress())) {
                setProgress(userInfo.getProgress());
            }
            if (!TextUtils.isEmpty(userInfo.getRemain_num())) {
                setRemainNum(userInfo.getRemain_num());
            }
            if (!TextUtils.isEmpty(userInfo.getCurrent_num())) {
                setCurrentNum(userInfo.getCurrent_num());
            }
        }
    }

    /**
     * Checks memory first, then storage, and returns "0" when neither has a value.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = PrefsStore.getInstance().getString("oaid");
        }
        return TextUtils.isEmpty(oaid) ? "0" : oaid;
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            loadFromStorage();
        }
        return avatar;
    }

    public String getConfigNum() {
        return configNum;
    }

    public String getCurrentNum() {
        return currentNum;
    }

    /**
     * Caches a usable device id as uid. An empty or "0" device id returns the oaid without caching
     * anything, so the device id is looked up again on the next call.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            String deviceId = AppConfig2.getInstance().getDeviceId(MoiveApplication.getInstance().getContext());
            if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
                return getOaid();
            }
            if (!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
                uid = deviceId;
            }
            if (TextUtils.isEmpty(deviceId) || deviceId.equals("0")) {
                return GoagalInfo.get().getUid(
                        MoiveApplication.getInstance().getApplicationContext()
                );
            }
        }
        return uid;
    }

    public String getMovieVip() {
        return movieVip;
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            loadFromStorage();
        }
        return nickname;
    }

    /**
     * Returns the argument when it is non-empty and not "0", otherwise the stored progress, which
     * may be null. Example: "5" gives "5", while "0" or "" gives the stored progress.
     */
    public String getProgressOr(String defaultProgress) {
        if (!TextUtils.isEmpty(defaultProgress) && !"0".equals(defaultProgress)) {
            return defaultProgress;
        }
        return progress;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            loadFromStorage();
        }
        return userId;
    }

    /**
     * Synchronized wrapper; loadFromStorage itself takes no lock.
     */
    public synchronized void reloadFromStorage() {
        loadFromStorage();
    }

    /**
     * Setters for the four persisted fields write to PrefsStore as well as memory.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
        PrefsStore.getInstance().putString("oaid", oaid);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        PrefsStore.getInstance().putString("avatar", avatar);
    }

    /**
     * Memory only; not persisted.
     */
    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public void setCurrentNum(String currentNum) {
        this.currentNum = currentNum;
    }

    public void setIsMovieVip(String isMovieVip) {
        this.isMovieVip = isMovieVip;
    }

    public void setMovieVip(String movieVip) {
        this.movieVip = movieVip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        PrefsStore.getInstance().putString("nickname", nickname);
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        PrefsStore.getInstance().putString("userid", userId);
    }

    /**
     * True when the remaining count parses to zero or less; what a null or non-numeric value
     * parses to depends on AppConfig2.parseInt.
     */
    public boolean hasNoRemainNum() {
        return AppConfig2.getInstance().parseInt(getRemainNum()) <= 0;
    }

    public boolean isMovieVip() {
        return "1".equals(isMovieVip);
    }

    /**
     * Overwrites all four persisted fields, including any already set in memory.
     */
    public final void loadFromStorage() {
        this.userId = PrefsStore.getInstance().getString("userid");
        this.nickname = PrefsStore.getInstance().getString("nickname");
        this.avatar = PrefsStore.getInstance().getString("avatar");
        this.oaid = PrefsStore.getInstance().getString("oaid");
    }

    /**
     * Stored values become empty strings rather than being removed. Getters treat empty as missing
     * and reload empty again, and getOaid then returns "0". VIP and counter fields are left as
     * they were.
     */
    public void clearSession() {
        this.userId = null;
        this.nickname = null;
        this.avatar = null;
        this.oaid = null;
        PrefsStore.getInstance().putString("userid", "");
        PrefsStore.getInstance().putString("nickname", "");
        PrefsStore.getInstance().putString("avatar", "");
        PrefsStore.getInstance().putString("oaid", "");
    }
}
