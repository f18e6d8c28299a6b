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

    /**
     * Render views kept by tag, so that a page that plays again under the same tag gets the same
     * view back; they are made on the application context given to ʻ(Context, int, String).
     */
    public static class b_2 {
        private final java.util.Map<String, c_3> views = new java.util.HashMap<>();

        public synchronized c_3 ʻ(String tag) {
            c_3 holder = views.get(tag);
            if (holder == null) {
                holder = new c_3(new com.tencent.superplayer.view.SPlayerVideoView(appContext));
                views.put(tag, holder);
            }
            return holder;
        }
    }

    /**
     * One kept render view.
     */
    public static class c_3 {
        private final com.tencent.superplayer.view.SPlayerVideoView view;

        c_3(com.tencent.superplayer.view.SPlayerVideoView view) {
            this.view = view;
        }

        public com.tencent.superplayer.view.a_2 ʻ_4() {
            return view;
        }
    }

    private static final b_2 renderViews = new b_2();

    public static b_2 ʻ_3() {
        return renderViews;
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
