package com.tencent.lolm.entity;

/**
 * Chat entry; fields are public and every getter returns them unchanged.
 */
public class ChatData {
    public String name;
    public String avatar;
    public String time;
    public String content;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
