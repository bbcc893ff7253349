package com.tencent.lolm.google.entity;

/**
 * 广告位配置：ad_source "1" 穿山甲 / "3" 广点通 / "5" 快手
 */
public class PostConfig {
    /**
     * Every field is kept as the raw string received, including prob, show_index and
     * delayed_second; callers parse them and handle empty values.
     */
    public String ad_source;
    public String ad_type;
    public String ad_code;
    public String prob;
    public String show_index;
    public String delayed_second;

    public String getAd_source() {
        return ad_source;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getProb() {
        return prob;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public String getDelayed_second() {
        return delayed_second;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }
}
