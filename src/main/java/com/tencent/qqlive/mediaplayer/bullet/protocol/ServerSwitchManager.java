/*
 * Keeps a process-wide choice among three server environments, saves it as an int in the app's
 * shared preferences and resolves it to a ServerInfo. Release delegates to NACManager, while
 * pre-release and debug return fixed entries built in the constructor. switchServer changes the
 * choice and saves it.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import android.content.SharedPreferences;

import com.tencent.qqlive.mediaplayer.bullet.Utils;

public class ServerSwitchManager {

    public static final int Server_Release = 0;
    public static final int Server_PreRelease = 1;
    public static final int Server_Debug = 2;
    private static final String SharedPreferences_ServerSwitchManager = "SharedPreferences_ServerSwitchManager";
    private int mCurServer = 0;
    private static ServerSwitchManager _instance;

    private ServerInfo mPrereleaseInfo;
    private ServerInfo mDebugInfo;

    private ServerSwitchManager() {
        mPrereleaseInfo = new ServerInfo("prerelease.example", "80", 0);
        mDebugInfo = new ServerInfo("203.0.113.10", "8080", 0);
        SharedPreferences sp = Utils.getAppSharedPreferences();
        // The saved value is assigned before switchServer is called, so that call sees no change
        // and returns at once. A stored value outside 0 to 2 is not rewritten here, but
        // getServerInfo still treats it as release through its default branch.
        if (sp != null) {
            mCurServer = sp.getInt(SharedPreferences_ServerSwitchManager, 0);
            switchServer(mCurServer);
        }
    }

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls cannot build
     * two instances and read preferences twice.
     */
    public static synchronized ServerSwitchManager getInstance() {

        if (null == _instance) {
            _instance = new ServerSwitchManager();
        }
        return _instance;
    }

    public ServerInfo getServerInfo() {
        ServerInfo sif = null;
        switch (mCurServer) {
            case Server_PreRelease:
                sif = mPrereleaseInfo;
                break;
            case Server_Debug:
                sif = mDebugInfo;
                break;
            case Server_Release:
            default:
                sif = NACManager.getInstance().getServer();
                break;
        }
        return sif;
    }

    public void switchServer(int server) {
        if (mCurServer == server) {
            return;
        }
        // Out-of-range input falls back to release: switchServer(5) stores 0, and switchServer(-1)
        // does the same.
        if (server < Server_Release || server > Server_Debug) {
            mCurServer = Server_Release;
        } else {
            mCurServer = server;
        }
        // Saving is best effort: a missing preferences object or a failed write is caught and
        // printed, and the in-memory choice still changes, for this process only.
        try {
            SharedPreferences.Editor editor = Utils.getAppSharedPreferences().edit();
            editor.putInt(SharedPreferences_ServerSwitchManager, mCurServer);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurServer() {
        return mCurServer;
    }

    public boolean switchEnable() {
        return true;
    }

    public static class ServerInfo {
        public static final int MAC_STATE_UNKONW = 0;
        public static final int MAC_STATE_DOMAIN = 1;
        public static final int MAC_STATE_FIX_IP = 2;
        public static final int MAC_STATE_RC_IP = 3;
        public final String mServerIp;
        public final String mServerPort;
        public final int mNACState;

        public ServerInfo(String ip, String port, int state) {
            this.mServerIp = ip;
            this.mServerPort = port;
            this.mNACState = state;
        }
    }
}
