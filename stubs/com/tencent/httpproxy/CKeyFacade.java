// Stand-in for outside code: the video player's native ckey library (the signing key that the
// player's video-info requests carry). Its algorithm is the maker's own native code and is not
// rebuilt: the stand-in takes the host configuration the player hands it and makes no key, so
// requests go out without one, and reports carry none of its flags. Written from its callers
// (ConfigUrl, VkeyInfoProcess, SDKMgrWrapper, PlayerQualityReport).
package com.tencent.httpproxy;

import android.content.Context;

public class CKeyFacade {
    private static final CKeyFacade INSTANCE = new CKeyFacade();
    private Context context;

    public static CKeyFacade instance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The player's host configuration (JSON); without the native library nothing reads it. */
    public static void SetConf(String config) {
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
