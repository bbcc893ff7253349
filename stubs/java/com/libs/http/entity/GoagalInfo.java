// Stand-in for the HTTP library's device info (com.libs.http.entity): a generated id kept in the app's preferences.
package com.libs.http.entity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoagalInfo {
    private static final GoagalInfo INSTANCE = new GoagalInfo();

    public static GoagalInfo get() {
        return INSTANCE;
    }

    public synchronized String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("goagal", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
