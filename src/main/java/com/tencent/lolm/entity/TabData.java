package com.tencent.lolm.entity;

import com.tencent.lolm.huahua.entity.Tabs;

import java.util.List;

/**
 * 标签配置
 */
public class TabData {
    /**
     * Tag list as delivered; the list itself may be null.
     */
    public List<Tabs> tags;

    public List<Tabs> getTags() {
        return tags;
    }
}
