/*
 * Lazily creates one shared instance on the first synchronized getInstance call; the private
 * constructor blocks other instantiation, and the four string fields start null.
 */
package com.tencent.reading.config;

public class ConfigHelper {

    private static ConfigHelper sInstance;
    private String mUserId = null;
    private String mToken = null;
    private String mSessionKey = null;
    private String mNickname = null;

    public static synchronized ConfigHelper getInstance() {
        if (sInstance == null)
            sInstance = new ConfigHelper();
        return sInstance;
    }

    @Deprecated
    public String getDefaultValue() {
        return "";
    }

    private ConfigHelper() {

    }
}
