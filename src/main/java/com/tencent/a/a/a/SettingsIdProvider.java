package com.tencent.a.a.a;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class SettingsIdProvider extends IdProvider {

    /**
     * 权限状态 -1表示先前没有被赋值,需要检测是否有权限 0表示没有WRITE_SETTINGS权限 1表示有WRITE_SETTINGS权限
     */
    private int permissionState = -1;

    public SettingsIdProvider(Context context) {
        super(context);
    }

    /**
     * 判断是否有权限
     * @return true if available, false otherwise
     */
    @Override
    protected boolean isAvailable() {
        try {
            // Only a pass that sets 0 or 1 is cached. If the permission is declared but canWrite
            // is false, the state stays -1 and the probe repeats on the next call.
            if (permissionState == -1) {
                if (!IdUtils.hasPermission(context, Manifest.permission.WRITE_SETTINGS)) {
                    permissionState = 0;
                    return false;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // canWrite is reached through reflection; any failure goes to the catch and
                    // counts as unavailable.
                    Method method = Settings.System.class.getDeclaredMethod("canWrite", Context.class);
                    method.setAccessible(true);
                    if ((Boolean) method.invoke(null, context)) {
                        permissionState = 1;
                        return true;
                    }
                } else {
                    permissionState = 1;
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return permissionState == 1;
    }

    @Override
    protected String readIdFromSettings() {
        // Reads are serialized on this instance.
        synchronized (SettingsIdProvider.this) {
            String id = null;
            try {
                IdUtils.log("read mid from Settings.System");
                // The id stays null if the key is absent or the read throws.
                id = Settings.System.getString(context.getContentResolver(), getSettingsKey());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return id;
        }
    }
}
