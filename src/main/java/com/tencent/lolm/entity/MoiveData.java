/*
 * Wraps one page of data: a banner list, a single PostConfig in ad_item_config, and a list of
 * MoiveItem sections. It differs from MoivesData only in that its list holds MoiveItem rather than
 * MoivesItem. All fields may be null.
 */
package com.tencent.lolm.entity;

import com.tencent.lolm.google.entity.PostConfig;

import java.util.List;

public class MoiveData {
    /**轮播*/
    public List<Banners> banners;
    public PostConfig ad_item_config;
    /**列表*/
    public List<MoiveItem> list;


    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public List<MoiveItem> getList() {
        return list;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setList(List<MoiveItem> list) {
        this.list = list;
    }
}
