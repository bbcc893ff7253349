/*
 * Represents one section in a multi-type list. It holds a title, a data_type code, a class_type,
 * the MoivesItem entries inside the section, and optional ad objects from two ad SDKs. getItemType
 * maps data_type to one of the ITEM_ constants, letting a multi-item adapter pick a layout per
 * section.
 */
package com.tencent.lolm.entity;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

public class MoiveItem implements MultiItemEntity {
    public static final int ITEM_DEFAULT = 0;
    public static final int ITEM_MOIVES_HORIZONTAL = 1;
    /**默认类型竖*/
    public static final int ITEM_MOIVES_VERTICAL = 2;

    public static final int ITEM_ADV = 3;

    /**标题*/
    public String data_title;
    /**1 横向 2 竖向 3 广告，空时按竖向处理*/
    public String data_type;
    public String class_type;


    public int itemType;

    public List<MoivesItem> movies;

    /**
     * The ad objects are null unless set, and they do not change what getItemType returns. That
     * result depends only on data_type.
     */
    public TTNativeExpressAd expressAd;

    public KsFeedAd feedAd;

    public String getClass_type() {
        return class_type;
    }

    public String getData_title() {
        return data_title;
    }

    public String getData_type() {
        return data_type;
    }

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public KsFeedAd getFeedAd() {
        return feedAd;
    }

    /**
     * Derives the type from data_type on every call. Null or empty gives ITEM_MOIVES_VERTICAL, "1"
     * gives horizontal, "2" vertical, and "3" ITEM_ADV. Any other text, for example "4" or " 1",
     * gives ITEM_DEFAULT. The itemType field takes no part in this.
     */
    @Override
    public int getItemType() {
        if(TextUtils.isEmpty(data_type)){
            return ITEM_MOIVES_VERTICAL;
        }
        if("1".equals(data_type)){
            return ITEM_MOIVES_HORIZONTAL;
        }else if("2".equals(data_type)){
            return ITEM_MOIVES_VERTICAL;
        }else if("3".equals(data_type)){
            return ITEM_ADV;
        }
        return ITEM_DEFAULT;
    }

    public List<MoivesItem> getMovies() {
        return movies;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public void setFeedAd(KsFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMovies(List<MoivesItem> movies) {
        this.movies = movies;
    }
}
