package com.tencent.lolm.huahua.entity;

/**
 * 主播详情
 */
public class AnchorDetails {
    public String id;
    public String title;
}
