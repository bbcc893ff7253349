// Stand-in for com.umeng.crash.UCrash, a remote switch (not Umeng's public API): keeps what it was started with; the switch stays off.
package com.umeng.crash;

import android.content.Context;

public final class UCrash {
    private static final UCrash INSTANCE = new UCrash();

    private volatile Context context;
    private volatile long startDuration;
    private volatile String api;

    private UCrash() {
    }

    public static UCrash getInstance() {
        return INSTANCE;
    }

    public UCrash setStartDuration(long startDuration) {
        this.startDuration = startDuration;
        return this;
    }

    public UCrash setApi(String api) {
        this.api = api;
        return this;
    }

    public void initSDK(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The remote switch; always off here. */
    public boolean isTrue() {
        return false;
    }

    public boolean isWhiteTime() {
        return false;
    }

    /** The switched action; does nothing here. */
    public void action() {
    }
}
