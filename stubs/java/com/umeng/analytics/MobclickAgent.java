// Stand-in for Umeng analytics: events are logged and kept in memory (EVENTS) instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /** Events recorded so far, e.g. "click_banner" or "error {20001=no fill}". */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record(eventId + " " + map);
    }

    /**
     * Only logs; the real agent records page sessions from these calls.
     */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + (context == null ? null : context.getClass().getSimpleName()));
    }

    private static void record(String event) {
        EVENTS.add(event);
        Log.i(TAG, "event " + event);
    }
}
