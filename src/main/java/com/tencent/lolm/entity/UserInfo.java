/*
 * Holds a user's profile and counters as public String fields with getters and setters. remain_num
 * is the one field with special handling: it starts as "0", and its getter turns a null or empty
 * value back into "0". Every other getter returns its field as stored, null included.
 */
package com.tencent.lolm.entity;

import android.text.TextUtils;

public class UserInfo {
    public String userid;
    public String phone; //用户手机
    /**
     * current_num, remain_num and configNum are kept as text; nothing here parses or compares
     * them.
     */
    public String current_num;
    /**
     * The "0" initializer covers fresh objects, and getRemain_num covers a later null or empty
     * assignment. A direct read of the public field can still see null or empty.
     */
    public String remain_num = "0";
    public String progress; // 进度
    public String position; // 用户所在区域
    public String sex; // 用户性别
    public String avatar; // 用户头像
    public String nickname; // 用户昵称
    public String signature; // 用户简介
    public String is_movie_vip;
    public String movie_vip;
    public String configNum;

    public String getAvatar() {
        return avatar;
    }

    public String getConfigNum() {
        return configNum;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public String getIs_movie_vip() {
        return is_movie_vip;
    }

    public String getMovie_vip() {
        return movie_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getProgress() {
        return progress;
    }

    public String getRemain_num() {
        // The getter also writes. After setRemain_num(""), a call to getRemain_num() returns "0"
        // and the field itself now holds "0", so later direct reads agree.
        if (TextUtils.isEmpty(remain_num)) {
            remain_num = "0";
        }
        return remain_num;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public void setIs_movie_vip(String is_movie_vip) {
        this.is_movie_vip = is_movie_vip;
    }

    public void setMovie_vip(String movie_vip) {
        this.movie_vip = movie_vip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRemain_num(String remain_num) {
        this.remain_num = remain_num;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
