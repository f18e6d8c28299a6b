/*
 * Reads and writes the video channel model JSON and its version string in the private
 * SharedPreferences file named by VideoChannelManager.SHARED_KEY. Both getters return "" when
 * nothing is stored. Each saver writes its value, passed in the parameter named method, and
 * commits it through AppSharedPrefs.commitEditor.
 */
package com.tencent.reading.videotab;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;

/**
 * 视频的频道SharedPreferences的数据业务类
 */

public class VideoMenuHelper {

    public static String getVideoMenuVersion() {
        return AppGlobals.getApplication().getSharedPreferences(VideoChannelManager.SHARED_KEY, Context.MODE_PRIVATE).getString(VideoChannelManager.CHANNEL_MODEL_VERSION, "");
    }

    /**
     * Version and JSON are saved in separate commits, so a caller that needs them to match must
     * save both.
     */
    public static void saveVersion(String method) {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences(VideoChannelManager.SHARED_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(VideoChannelManager.CHANNEL_MODEL_VERSION, method);
        AppSharedPrefs.commitEditor(editor);
    }

    public static String loadChannelJson() {
        return AppGlobals.getApplication().getSharedPreferences(VideoChannelManager.SHARED_KEY, Context.MODE_PRIVATE).getString(VideoChannelManager.CHANNEL_MODEL_KEY, "");
    }

    public static void saveChannelJson(String method) {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences(VideoChannelManager.SHARED_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(VideoChannelManager.CHANNEL_MODEL_KEY, method);
        AppSharedPrefs.commitEditor(editor);
    }
}
