/*
 * Package-private singleton that writes the last launch tag into the "push_quality_sp_name"
 * preferences file. No read method is shown here.
 */
package com.tencent.reading.push.report.pushquality;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.AppBridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class PushQualitySp {

    private PushQualitySp() {
    }

    public static PushQualitySp getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * No exception handling here, so a failure in getApplication or getSharedPreferences reaches
     * the caller, reportLaunch.
     */
    void saveLastWakeType(String lastWakeType) {
        SharedPreferences.Editor editor = AppBridge.getApplication()
                .getSharedPreferences("push_quality_sp_name", Context.MODE_PRIVATE)
                .edit();
        editor.putString("key_push_last_wake_type", lastWakeType);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private static class InstanceHolder {
        public static final PushQualitySp INSTANCE = new PushQualitySp();
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface KeyType {
    }
}
