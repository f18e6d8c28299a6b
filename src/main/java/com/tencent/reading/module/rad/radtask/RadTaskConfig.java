/*
 * Keeps rad task settings as one JSON string under key_radtask in a private SharedPreferences file
 * and parses that string into fields. The constructor loads the settings once. saveConfig writes a
 * new string and reloads it, so the fields follow the saved value. Of these fields, only enable is
 * read by the code here, through isEnabled.
 */
package com.tencent.reading.module.rad.radtask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.utils.AppGlobals;

import org.json.JSONObject;

public class RadTaskConfig {
    private int enable;
    private int maxExecTimes;
    private int storageLevel;
    private int batteryLevel;
    private int limit = 50;

    public RadTaskConfig() {
        loadConfig();
    }

    private synchronized void loadConfig() {
        try {
            String configStr = getPrefs().getString("key_radtask", "");
            // A missing or empty string leaves every field at its current value. On first load
            // that value is zero, so isEnabled is false.
            if (TextUtils.isEmpty(configStr)) {
                return;
            }
            JSONObject configJson = new JSONObject(configStr);
            // A key absent from the JSON keeps its earlier value. Example: saving
            // {"maxExecTimes":3} after enable was 1 leaves enable at 1.
            if (configJson.has("enable")) {
                enable = configJson.optInt("enable");
            }
            if (configJson.has("maxExecTimes")) {
                maxExecTimes = configJson.optInt("maxExecTimes");
            }
            if (configJson.has("storageLevel")) {
                storageLevel = configJson.optInt("storageLevel");
            }
            if (configJson.has("batteryLevel")) {
                batteryLevel = configJson.optInt("batteryLevel");
            }
        } catch (Exception ex) {
            // Malformed JSON fails in the JSONObject constructor before any field changes, so the
            // previous values stay.
            RadLog.logInfo("RadTaskManager", ex.getMessage(), ex);
        }
    }

    private SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("rad_task_config", Context.MODE_PRIVATE);
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        // commit writes synchronously. apply writes to disk later but updates the in-memory
        // preferences at once, so the loadConfig call in saveConfig already sees the new string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void saveConfig(String configStr) {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("key_radtask", configStr);
            commitEditor(editor);
            loadConfig();
        } catch (Exception ex) {
            RadLog.logInfo("RadTaskManager", ex.getMessage(), ex);
        }
    }

    public boolean isEnabled() {
        // Any other value, such as 0 or 2, counts as disabled.
        return enable == 1;
    }
}
