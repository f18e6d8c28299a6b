package com.tencent.mtt.log.internal.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persistent state (pushed tags, upload counts, preferences of its plug-ins), in one
 * shared-preferences file, "logsdk_state". Reads before init give the defaults.
 */
public final class StateStore {
    private static volatile SharedPreferences prefs;

    public static void init(Context context) {
        if (context != null && prefs == null) {
            prefs = context.getSharedPreferences("logsdk_state", Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences get() {
        return prefs;
    }
}
