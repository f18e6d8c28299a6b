package com.tencent.intervideo.nowproxy;

import android.content.Context;

import com.tencent.intervideo.nowproxy.CustomInterface.ShareMenuList;
import com.tencent.intervideo.nowproxy.common.login.LoginData;
import com.tencent.intervideo.nowproxy.common.login.LoginObserver;
import com.tencent.intervideo.nowproxy.customized_interface.CustomizedLog;

/**
 * Stand-in for the NOW live SDK's entry (the live rooms run in the SDK's plug-in, which is not in
 * the source): it keeps what the host gives it (init data, login, free-flow state, log sink, login
 * observer and share handler) and opens no room; a room or action request is written to the host's
 * log sink as not served.
 */
public class NowLive {

    /** The log level of the lines this stand-in writes. */
    private static final int LOG_WARN = 4;

    private static Context sContext;
    private static InitData sInitData;
    private static boolean sStarted;
    private static LoginData sLoginData;
    private static boolean sFreeFlow;
    private static CustomizedLog sLog;
    private static LoginObserver sLoginObserver;
    private static ShareMenuList sShareMenu;
    private static CustomizedShare sShare;

    /**
     * The SDK's sub-process start; with no plug-in there is nothing to run in it.
     */
    public static void startNowSubProcess(Context context) {
    }

    public static void start(Context context, InitData data) {
        sContext = context;
        sInitData = data;
        sStarted = true;
    }

    public static void stop() {
        sStarted = false;
    }

    /**
     * The plug-in process is never started here, so there is none to end.
     */
    public static void killPluginProcess() {
    }

    public static void openRoom(long roomId) {
        log("openRoom " + roomId + ": no live plug-in");
    }

    public static void doAction(String uri) {
        log("doAction " + uri + ": no live plug-in");
    }

    public static void login(LoginData data) {
        sLoginData = data;
    }

    public static void login(LoginData data, boolean fromLoginPage) {
        sLoginData = data;
    }

    public static void updateLoginData(LoginData data, boolean fromLoginPage) {
        sLoginData = data;
    }

    public static void logout() {
        sLoginData = null;
    }

    public static void setFreeFlow(boolean freeFlow) {
        sFreeFlow = freeFlow;
    }

    public static void updateFreeFlow(boolean freeFlow) {
        sFreeFlow = freeFlow;
    }

    public static void setCustomizedLog(CustomizedLog log) {
        sLog = log;
    }

    public static void setLoginObserver(LoginObserver observer) {
        sLoginObserver = observer;
    }

    public static void setCustomizedShare(ShareMenuList menu, CustomizedShare share) {
        sShareMenu = menu;
        sShare = share;
    }

    /**
     * Loads the live rooms' resources ahead of use; there are none without the plug-in.
     */
    public static void preload(PreloadCallback callback) {
    }

    /** Told when a preload ends. */
    public interface PreloadCallback {
        void onPreloaded(boolean success);
    }

    private static void log(String line) {
        if (sLog != null) {
            sLog.onLog(LOG_WARN, "NowLive", line);
        }
    }
}
