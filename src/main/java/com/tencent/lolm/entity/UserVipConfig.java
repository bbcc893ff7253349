/*
 * Holds four String values (an avatar, a close-button display time, a height and a width) with
 * getters and setters that store and return them unchanged and default to null.
 */
package com.tencent.lolm.entity;

public class UserVipConfig {
    public String avatar;
    public String close_display_time; //关闭按钮显示时间
    /**
     * height and width are text, so layout code must parse them and handle null or empty.
     */
    public String height; //高度
    public String width; //宽度

    public String getAvatar() {
        return avatar;
    }

    public String getClose_display_time() {
        return close_display_time;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClose_display_time(String close_display_time) {
        this.close_display_time = close_display_time;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
