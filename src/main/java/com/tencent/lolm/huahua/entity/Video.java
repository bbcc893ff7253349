package com.tencent.lolm.huahua.entity;

/**
 * 直播列表项
 */
public class Video {
    /**
     * List item bound by VideoAdapter: title and cover image.
     */
    public String id;
    public String title;
    public String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
