package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class ChannelPreviewPrefs {
    public static void clearChannelPreview() {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_channel_preview", 0).edit();
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }
}
