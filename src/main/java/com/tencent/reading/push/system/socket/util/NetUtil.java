/*
 * Network check and preference commit helpers for the push connection.
 */
package com.tencent.reading.push.system.socket.util;

import android.content.SharedPreferences;

import com.tencent.renews.network.http.common.NetStatusReceiver;

/**
 * 推送长连接用到的网络与存储小工具
 */
public class NetUtil {

    public static boolean isConnected() {
        return NetStatusReceiver.isNetworkAvailable();
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            // apply writes to disk in the background, so the caller does not block.
            editor.apply();
        }
    }
}
