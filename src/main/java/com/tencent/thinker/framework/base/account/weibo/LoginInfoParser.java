package com.tencent.thinker.framework.base.account.weibo;

import java.util.HashMap;

/**
 * 登录返回信息解析
 */
public class LoginInfoParser {
    /**
     * Returns null when the map is null, the key is absent or the value is not a String. Other
     * types are never converted.
     */
    private static String getStringValue(HashMap loginInofo, String key) {
        if (loginInofo == null || !loginInofo.containsKey(key)) {
            return null;
        }

        String ret = null;
        Object obj = loginInofo.get(key);
        if (obj != null && obj instanceof String) {
            ret = (String) obj;
        }

        return ret;
    }

    /**
     * Only a boxed Integer counts, so a Long or a numeric string also yields null.
     */
    private static Integer getIntegerValue(HashMap loginInofo, String key) {
        if (loginInofo == null || !loginInofo.containsKey(key)) {
            return null;
        }

        Integer ret = null;
        Object obj = loginInofo.get(key);
        if (obj != null && obj instanceof Integer) {
            ret = (Integer) obj;
        }

        return ret;
    }

    public static String getLoginStatus(HashMap loginInofo) {
        return getStringValue(loginInofo, "loginStatus");
    }

    public static String getUserId(HashMap loginInofo) {
        return getStringValue(loginInofo, "userID");
    }

    /**
     * -1 stands for a gender that is missing or not an Integer.
     */
    public static int getGender(HashMap loginInofo) {
        Integer ret = getIntegerValue(loginInofo, "gender");
        if (ret == null) {
            return -1;
        } else {
            return ret;
        }
    }

    public static String getAccessToken(HashMap loginInofo) {
        return getStringValue(loginInofo, "accesstoken");
    }

    public static String getLoginUserName(HashMap loginInofo) {
        return getStringValue(loginInofo, "loginUserName");
    }

    public static String getHeadPictureUrl(HashMap loginInofo) {
        return getStringValue(loginInofo, "headPictureURL");
    }

    public static String getLoginResult(HashMap loginInofo) {
        return getStringValue(loginInofo, "loginResult");
    }
}
