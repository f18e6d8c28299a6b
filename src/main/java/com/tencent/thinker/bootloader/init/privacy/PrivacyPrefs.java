/*
 * Stores and reads consent flags as booleans under fixed keys, using the store returned by
 * MmkvPreferenceManager first and falling back to the platform SharedPreferences file
 * sp_privacy_v2 when that store is null.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.persistent.MmkvPreferenceManager;

public class PrivacyPrefs {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("sp_privacy_v2", Context.MODE_MULTI_PROCESS);
    }

    public static void setPrivacyChoice(Context context, boolean choice) {
        SharedPreferences sp = MmkvPreferenceManager.getInstance().getSharedPreferences2(
                "sp_privacy_v2", Context.MODE_MULTI_PROCESS);
        // With no store, nothing is written and the call returns without error.
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("privacy_choice", choice);
        // commit writes synchronously, and its boolean result is ignored.
        ed.commit();
    }

    /**
     * A missing key reads as false, so an unset choice counts as not agreed.
     */
    public static boolean getPrivacyChoice(Context context) {
        SharedPreferences sp = MmkvPreferenceManager.getInstance().getSharedPreferences2(
                "sp_privacy_v2", Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return getPrefs(context).getBoolean("privacy_choice", false);
        } else {
            return sp.getBoolean("privacy_choice", false);
        }
    }

    public static boolean getStatementChoice(Context context) {
        SharedPreferences sp = MmkvPreferenceManager.getInstance().getSharedPreferences2(
                "sp_statement", Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            // This fallback reads statement_choice from the sp_privacy_v2 file, not from
            // sp_statement.
            return getPrefs(context).getBoolean("statement_choice", false);
        } else {
            return sp.getBoolean("statement_choice", false);
        }
    }

}
