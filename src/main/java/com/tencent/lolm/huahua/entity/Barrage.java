package com.tencent.lolm.huahua.entity;

/**
 * 弹幕
 */
public class Barrage {
    /**
     * Barrage entry; content is the text sent to danmu.
     */
    public String content;

    public String getContent() {
        return content;
    }
}
