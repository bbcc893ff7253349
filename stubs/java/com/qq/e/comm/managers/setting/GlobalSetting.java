// Stand-in for the Tencent GDT ad SDK: global settings (the channel is kept only).
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static volatile int channel;

    private GlobalSetting() {
    }

    public static void setChannel(int value) {
        channel = value;
    }
}
