// Stand-in for the Tencent GDT ad SDK: the requested size of a native express ad.
package com.qq.e.ads.nativ;

public final class ADSize {
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
