/*
 * Keeps a copy of the device id in a private SharedPreferences file, under the shared settings
 * key. It is always available, so saveId writes here whenever the context is not null.
 */
package com.tencent.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用私有存储中的备份id
 */
public class BackupIdProvider extends IdProvider {

    private static final String PREFS_NAME = "device_id_backup";

    public BackupIdProvider(Context context) {
        super(context);
    }

    @Override
    protected boolean isAvailable() {
        return true;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected String readIdFromSettings() {
        IdUtils.log("read mid from backup preferences");
        return prefs().getString(getSettingsKey(), null);
    }

    @Override
    protected void writeId(String id) {
        // apply() commits asynchronously, so an immediate read sees the new value in memory before
        // it reaches disk.
        prefs().edit().putString(getSettingsKey(), id).apply();
    }
}
