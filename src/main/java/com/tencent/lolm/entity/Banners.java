package com.tencent.lolm.entity;

/**
 * 首页Banner：type "1" 影片详情 / "2" 外部应用，jump_url 不为空时打开链接
 */
public class Banners {
    /**
     * Plain data with string fields only. Width and height are strings too, so callers must parse
     * them before use.
     */
    public String id;
    public String img_url;
    public String jump_url;
    public String type;
    public String ad_source;
    public String ad_type;
    public String ad_code;
    /** 图片尺寸 */
    public String width, height;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getType() {
        return type;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
