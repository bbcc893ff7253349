/*
 * Holds seven lists of PostConfig entries, one per ad placement kind, as public fields with
 * matching getters and setters. Nothing is defaulted or copied. A list absent from the incoming
 * data stays null. Each getter returns the same list object the field holds, so callers must
 * null-check it, and any change they make to a returned list changes this config.
 */
package com.tencent.lolm.entity;

import com.tencent.lolm.google.entity.PostConfig;

import java.util.List;

public class AdCodeConfig {
    /**开屏*/
    public List<PostConfig> ad_splash;
    /**banner*/
    public List<PostConfig> ad_banner;

    /**插屏*/
    public List<PostConfig> ad_insert;

    /**激励视频*/
    public List<PostConfig> ad_reward;

    /**全屏*/
    public List<PostConfig> ad_full;

    /**信息流(大)*/
    public List<PostConfig> ad_across;

    /**信息流(小)*/
    public List<PostConfig> ad_stream;

    /**
     * Getters and setters read and write the public fields directly, so field access and accessor
     * access always see the same value.
     */
    public List<PostConfig> getAd_across() {
        return ad_across;
    }

    public List<PostConfig> getAd_banner() {
        return ad_banner;
    }

    public List<PostConfig> getAd_full() {
        return ad_full;
    }

    public List<PostConfig> getAd_insert() {
        return ad_insert;
    }

    public List<PostConfig> getAd_reward() {
        return ad_reward;
    }

    public List<PostConfig> getAd_splash() {
        return ad_splash;
    }

    public List<PostConfig> getAd_stream() {
        return ad_stream;
    }

    public void setAd_across(List<PostConfig> ad_across) {
        this.ad_across = ad_across;
    }

    public void setAd_banner(List<PostConfig> ad_banner) {
        this.ad_banner = ad_banner;
    }

    public void setAd_full(List<PostConfig> ad_full) {
        this.ad_full = ad_full;
    }

    public void setAd_insert(List<PostConfig> ad_insert) {
        this.ad_insert = ad_insert;
    }

    public void setAd_reward(List<PostConfig> ad_reward) {
        this.ad_reward = ad_reward;
    }

    public void setAd_splash(List<PostConfig> ad_splash) {
        this.ad_splash = ad_splash;
    }

    public void setAd_stream(List<PostConfig> ad_stream) {
        this.ad_stream = ad_stream;
    }
}
