package com.tencent.lolm.huahua.adapter;

import com.tencent.lolm.huahua.entity.Tabs;

import java.util.List;

/**
 * 直播话题标签（与类型标签同一样式）
 */
public class TabTagApadter extends TabTypeApadter {

    /**
     * Same layout and binding as the type tags.
     */
    public TabTagApadter(List<Tabs> data) {
        super(data);
    }
}
