/*
 * Holds seventeen text values as public String fields: twelve prefixed ad_, three tab_ and two
 * text_. Each field has a plain getter and setter. Nothing here reads or checks the values: every
 * field starts null, getters hand back whatever was last stored, and setters overwrite without
 * validation. Because the fields are public, callers can also read or assign them directly and
 * skip the accessors entirely.
 */
package com.tencent.lolm.entity;

public class Strings {
    /**
     * The ad_ group is a set of independent strings; no method links one to another or fills one
     * from another, so each must be set on its own.
     */
    public String ad_close;
    public String ad_play_error;
    public String ad_unknown_ad;
    public String ad_unknown_appid;
    public String ad_unknown_config;
    public String ad_unknown_context;
    public String ad_unknown_loading;
    public String ad_unknown_postid;
    public String ad_unknown_source;
    public String ad_unknown_success;
    public String ad_unknown_try;
    public String ad_unknown_type;
    /**
     * The tab_ and text_ fields follow the same rules as the ad_ ones: they have no default value,
     * so a caller that never sets them reads null.
     */
    public String tab_assist;
    public String tab_property;
    public String tab_skin;
    public String text_empty;
    public String text_loading;

    /**
     * Accessor names keep the field's underscores, so ad_close pairs with getAd_close and
     * setAd_close; renaming a field without renaming its pair breaks that one-to-one match.
     */
    public String getAd_close() {
        return ad_close;
    }

    public String getAd_play_error() {
        return ad_play_error;
    }

    public String getAd_unknown_ad() {
        return ad_unknown_ad;
    }

    public String getAd_unknown_appid() {
        return ad_unknown_appid;
    }

    public String getAd_unknown_config() {
        return ad_unknown_config;
    }

    public String getAd_unknown_context() {
        return ad_unknown_context;
    }

    public String getAd_unknown_loading() {
        return ad_unknown_loading;
    }

    public String getAd_unknown_postid() {
        return ad_unknown_postid;
    }

    public String getAd_unknown_source() {
        return ad_unknown_source;
    }

    public String getAd_unknown_success() {
        return ad_unknown_success;
    }

    public String getAd_unknown_try() {
        return ad_unknown_try;
    }

    public String getAd_unknown_type() {
        return ad_unknown_type;
    }

    public String getTab_assist() {
        return tab_assist;
    }

    public String getTab_property() {
        return tab_property;
    }

    public String getTab_skin() {
        return tab_skin;
    }

    public String getText_empty() {
        return text_empty;
    }

    public String getText_loading() {
        return text_loading;
    }

    /**
     * Setters accept null or empty strings unchanged, and unlike UserInfo.getRemain_num no getter
     * here substitutes a fallback afterwards.
     */
    public void setAd_close(String ad_close) {
        this.ad_close = ad_close;
    }

    public void setAd_play_error(String ad_play_error) {
        this.ad_play_error = ad_play_error;
    }

    public void setAd_unknown_ad(String ad_unknown_ad) {
        this.ad_unknown_ad = ad_unknown_ad;
    }

    public void setAd_unknown_appid(String ad_unknown_appid) {
        this.ad_unknown_appid = ad_unknown_appid;
    }

    public void setAd_unknown_config(String ad_unknown_config) {
        this.ad_unknown_config = ad_unknown_config;
    }

    public void setAd_unknown_context(String ad_unknown_context) {
        this.ad_unknown_context = ad_unknown_context;
    }

    public void setAd_unknown_loading(String ad_unknown_loading) {
        this.ad_unknown_loading = ad_unknown_loading;
    }

    public void setAd_unknown_postid(String ad_unknown_postid) {
        this.ad_unknown_postid = ad_unknown_postid;
    }

    public void setAd_unknown_source(String ad_unknown_source) {
        this.ad_unknown_source = ad_unknown_source;
    }

    public void setAd_unknown_success(String ad_unknown_success) {
        this.ad_unknown_success = ad_unknown_success;
    }

    public void setAd_unknown_try(String ad_unknown_try) {
        this.ad_unknown_try = ad_unknown_try;
    }

    public void setAd_unknown_type(String ad_unknown_type) {
        this.ad_unknown_type = ad_unknown_type;
    }

    public void setTab_assist(String tab_assist) {
        this.tab_assist = tab_assist;
    }

    public void setTab_property(String tab_property) {
        this.tab_property = tab_property;
    }

    public void setTab_skin(String tab_skin) {
        this.tab_skin = tab_skin;
    }

    public void setText_empty(String text_empty) {
        this.text_empty = text_empty;
    }

    public void setText_loading(String text_loading) {
        this.text_loading = text_loading;
    }
}
