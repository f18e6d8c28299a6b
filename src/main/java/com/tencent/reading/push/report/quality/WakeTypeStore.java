/*
 * Singleton that persists a wake-type string under a single key in a private SharedPreferences
 * file, replacing the previous value each time.
 */
package com.tencent.reading.push.report.quality;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.PushAppFacade;

class WakeTypeStore {
    void saveWakeType(String wakeType) {
        SharedPreferences sp = PushAppFacade.getApplication().getSharedPreferences("push_quality_sp_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_push_last_wake_type", wakeType);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the caller is not blocked.
        editor.apply();
    }

    private WakeTypeStore() {
    }

    public static WakeTypeStore getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        public static final WakeTypeStore INSTANCE = new WakeTypeStore();
    }
}
