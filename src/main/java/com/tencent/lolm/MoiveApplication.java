package com.tencent.lolm;

import android.app.Application;
import android.content.Context;

import app.util2.CrashHandler;

public class MoiveApplication extends Application {
    public static MoiveApplication instance;

    public static MoiveApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new CrashHandler();
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
