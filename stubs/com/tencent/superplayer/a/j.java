package com.tencent.superplayer.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the video SDK's entry under its short name: it keeps the set-up it is given and
 * sends its own log lines to the app's log listener (ʻ verbose, ʼ error, ʽ warn, ʾ debug, ʿ info).
 */
public class j {

    public interface a_2 {
        int ʻ(String tag, String msg);

        int ʼ(String tag, String msg);

        int ʽ(String tag, String msg);

        int ʾ(String tag, String msg);

        int ʿ(String tag, String msg);
    }

    private static Context appContext;
    private static int appId;
    private static String uin;
    private static String deviceId;
    private static String imei;
    private static m config;
    private static a_2 logListener;

    public static void ʻ(Context context, int id, String extra) {
        appContext = context != null ? context.getApplicationContext() : null;
        appId = id;
        log("init appId=" + id);
    }

    public static void ʻ(String userUin, String androidId, String deviceImei) {
        uin = userUin;
        deviceId = androidId;
        imei = deviceImei;
    }

    public static void ʻ(m setup) {
        config = setup;
        log("config appId=" + (setup != null ? setup.appId : 0));
    }

    public static void ʻ(a_2 listener) {
        logListener = listener;
    }

    private static void log(String msg) {
        if (logListener != null) {
            logListener.ʿ("SuperPlayer", msg);
        } else {
            Log.i("SuperPlayer", msg);
        }
    }
}
