/*
 * One entry in a multi-type list: movie fields such as title, cover, score, tag, star and chapters
 * as text, plus a data_type code and optional ad objects from two ad SDKs. getItemType turns
 * data_type into ITEM_MOIVES, ITEM_ADV or ITEM_DEFAULT so an adapter can choose a layout per
 * entry.
 */
package com.tencent.lolm.entity;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

public class MoivesItem implements MultiItemEntity {
    public static final int ITEM_DEFAULT = 0;
    /**
     * Value 1. This class defines no type with value 2. ITEM_ADV keeps the same value 3 as
     * MoiveItem.ITEM_ADV.
     */
    public static final int ITEM_MOIVES = 1;

    public static final int ITEM_ADV = 3;

    public int itemType;

    public String area;

    /**
     * A single string, unlike MovieDetails.chapters, which is a list of ChapterMoive.
     */
    public String chapters;

    public String cover;

    public String data_type;

    public String desc;

    public String director;

    /**
     * Null unless set. Like feedAd below, it has no effect on getItemType.
     */
    public TTNativeExpressAd expressAd;

    public KsFeedAd feedAd;

    public String id;

    public String intro;

    public String score;

    public String star;

    public String tag;

    public String title;

    public String getArea() {
        return area;
    }

    public String getChapters() {
        return chapters;
    }

    public String getCover() {
        return cover;
    }

    public String getData_type() {
        return data_type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDirector() {
        return director;
    }

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public KsFeedAd getFeedAd() {
        return feedAd;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Computed on every call from data_type alone. Null, empty or "1" gives ITEM_MOIVES, and "3"
     * gives ITEM_ADV. Any other value, including "2", which MoiveItem treats as vertical, falls
     * through to ITEM_DEFAULT. The itemType field is not read.
     */
    @Override
    public int getItemType() {
        if(TextUtils.isEmpty(data_type)){
            return ITEM_MOIVES;
        }
        if("1".equals(data_type)){
            return ITEM_MOIVES;
        }else if("3".equals(data_type)){
            return ITEM_ADV;
        }
        return ITEM_DEFAULT;

    }

    public String getScore() {
        return score;
    }

    public String getStar() {
        return star;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public void setFeedAd(KsFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
