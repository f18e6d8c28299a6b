/*
 * Persists the settings-screen values in the "sp_setting" store obtained from
 * MmkvPreferenceManager. The text size and the adjusted-text-size flag are also copied into
 * RockStore's boot values. When reading the flag, the settings store is checked first, and the
 * boot copy is used only when the settings store has no entry for it.
 */
package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.model.BaseSettingData;
import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;

public class SettingPrefs {
    private static final String HAS_ADJUST_TEXT_SIZE = "has_adjust_text_size";
    private static final String OEM_SETTING_CLOSE_PUSH_TAG = "oem_setting_close_push_tag";
    private static final String SETTING_KEY_IF_AUTO_LOAD_MORE = "setting_key_if_auto_load_more";
    private static final String SETTING_KEY_IF_MESSAGE_PUSH = "setting_key_if_message_push";
    private static final String SETTING_KEY_IF_PUSH = "setting_key_if_push";
    private static final String SETTING_KEY_IF_TEXT_MODE = "setting_key_if_text_mode";
    private static final String SETTING_KEY_TEXT_SIZE = "setting_key_text_size";
    private static final String SETTING_SHARE_PREFS_NAME = "sp_setting";

    /**
     * Writes all six fields in one commit, and a null argument does nothing. The text size goes to
     * both stores so that either one can supply it.
     */
    public static void saveSettings(BaseSettingData baseSettingData) {
        if (baseSettingData != null) {
            SharedPreferences.Editor edit = getSettingPrefs().edit();
            edit.putBoolean(SETTING_KEY_IF_AUTO_LOAD_MORE, baseSettingData.isIfAutoLoadMore());
            edit.putBoolean(SETTING_KEY_IF_TEXT_MODE, baseSettingData.isIfTextMode());
            edit.putBoolean(SETTING_KEY_IF_PUSH, baseSettingData.isIfPush());
            edit.putBoolean(SETTING_KEY_IF_MESSAGE_PUSH, baseSettingData.isIfMessagePush());
            edit.putInt(SETTING_KEY_TEXT_SIZE, baseSettingData.getTextSize());
            edit.putBoolean(OEM_SETTING_CLOSE_PUSH_TAG, baseSettingData.isUserCloseOEMPushInSettingBefore());
            ConfigPrefs.commitEditor(edit);
            RockStore.getInstance().putBoot("setting_key_text_size", baseSettingData.getTextSize());
        }
    }

    public static SharedPreferences getSettingPrefs() {
        // The store is fetched on each call instead of being cached; mode 0 is the value of
        // Context.MODE_PRIVATE.
        return MmkvPreferenceManager.getInstance().getSharedPreferences2(SETTING_SHARE_PREFS_NAME, 0);
    }

    /**
     * Sets the flag in the settings store with a commit, then queues the RockStore copy through
     * ThreadPoolHelper.schedule instead of writing it inline.
     */
    public static void markTextSizeAdjusted() {
        SharedPreferences.Editor edit = getSettingPrefs().edit();
        edit.putBoolean(HAS_ADJUST_TEXT_SIZE, true);
        ConfigPrefs.commitEditor(edit);
        ThreadPoolHelper.schedule(new NamedTask(HAS_ADJUST_TEXT_SIZE) {
            @Override
            public void run() {
                // The boot copy is the string "1", not a boolean, and isTextSizeAdjusted compares
                // against that string.
                RockStore.getInstance().putBoot(SettingPrefs.HAS_ADJUST_TEXT_SIZE, "1");
            }
        }, 1);
    }

    public static boolean isTextSizeAdjusted() {
        // Example: if the settings store has lost the key but the boot store still holds "1", this
        // returns true through the fallback.
        if (getSettingPrefs().contains(HAS_ADJUST_TEXT_SIZE)) {
            return getSettingPrefs().getBoolean(HAS_ADJUST_TEXT_SIZE, false);
        }
        return "1".equals((String) RockStore.getInstance().getBoot(HAS_ADJUST_TEXT_SIZE, "0"));
    }
}
