// Stand-in for outside code: the MTA device-ID (MID) service, written from its callers. The ID is
// made on the device once and kept in the app's preferences; no server issues it.
package com.tencent.mid.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MidService {
    private static final String PREFS = "mid_service";
    private static final String KEY = "mid";

    public static synchronized String getMid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String mid = prefs.getString(KEY, null);
        if (mid == null) {
            mid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, mid).apply();
        }
        return mid;
    }
}
