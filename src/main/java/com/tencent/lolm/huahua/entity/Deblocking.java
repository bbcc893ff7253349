package com.tencent.lolm.huahua.entity;

/**
 * Unlock result; every value stays an unparsed string.
 */
public class Deblocking {
    public String progress;
    public String look_num;
    public String coin;

    public String getProgress() {
        return progress;
    }

    public String getLook_num() {
        return look_num;
    }

    public String getCoin() {
        return coin;
    }
}
