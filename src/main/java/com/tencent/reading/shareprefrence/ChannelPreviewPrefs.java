/*
 * Wipes every entry in the private "sp_channel_preview" preferences file in one editor pass,
 * leaving the commit to AppSharedPrefs.commitEditor.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class ChannelPreviewPrefs {
    public static void clearChannelPreview() {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_channel_preview", Context.MODE_PRIVATE).edit();
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }
}
