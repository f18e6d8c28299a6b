package com.tencent.common.utils;

/**
 * Where a native library is loaded from. A hot patch may ship a newer copy of a library; the app
 * has no patch loader, so no patched copy ever exists and callers load their own file.
 */
public class QBSoLoader {

    /**
     * The path of the patched copy of the library at {@code soPath}, or null when no patch holds
     * one (callers then load {@code soPath} itself).
     */
    public static String tinkerSoLoadPath(String soPath) {
        return null;
    }
}
