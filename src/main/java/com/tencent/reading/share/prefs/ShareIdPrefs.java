/*
 * Reads the last stored share id from the private "sp_share" preferences, or -1 when none exists.
 */
package com.tencent.reading.share.prefs;

import android.content.Context;

import com.tencent.reading.utils.AppGlobals;

public class ShareIdPrefs {
    public static int getLastShareId() {
        return AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE).getInt("sp_last_share_id", -1);
    }
}
