// Stand-in for outside code: the video player's native ckey library (the signing key that the
// player's video-info requests carry). Its algorithm is the maker's own native code and is not
// rebuilt: the stand-in keeps the host configuration the player hands it and makes no key, so
// requests go out without one, and reports carry none of its flags. Written from its callers
// (ConfigUrl, VkeyInfoProcess, SDKMgrWrapper, PlayerQualityReport).
package com.tencent.httpproxy;

import android.content.Context;

public class CKeyFacade {
    private static final CKeyFacade INSTANCE = new CKeyFacade();
    private static volatile String sConfig = "";
    private Context context;

    public static CKeyFacade instance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Keeps the player's host configuration (JSON) as the native library would. */
    public static void SetConf(String config) {
        if (config != null) {
            sConfig = config;
        }
    }

    public static String getConf() {
        return sConfig;
    }

    /** No native key generator here: the request goes out with an empty ckey. */
    public static String getCKey(int version, long time, String vid, int platform, String playerVersion,
                                 String randKey, String extra, int[] optInfo, int optLength) {
        return "";
    }

    /** The native library's repack flag for quality reports; none without it (null). */
    public static String getflag_repack() {
        return null;
    }

    /** The native library's registration flag for quality reports; none without it (null). */
    public static String getflag_treg() {
        return null;
    }
}
