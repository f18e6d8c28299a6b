/*
 * Reads typed fields out of a login result map. Each public getter looks up one fixed key and
 * returns the value only when it has the expected type. A null map, a missing key or a value of
 * another type gives null, or -1 for gender.
 */
package com.tencent.thinker.framework.base.account.weibo;

import java.util.HashMap;

/**
 * 登录返回信息解析
 */
public class LoginInfoParser {
    /**
     * The containsKey test returns early for a null map or an absent key. A present key mapped to
     * null or to a non-String, such as an Integer, also ends as null.
     */
    private static String getStringValue(HashMap loginInfo, String key) {
        if (loginInfo == null || !loginInfo.containsKey(key)) {
            return null;
        }

        String ret = null;
        Object value = loginInfo.get(key);
        if (value != null && value instanceof String) {
            ret = (String) value;
        }

        return ret;
    }

    /**
     * Same lookup as getStringValue but accepts only Integer, so a Long or a numeric String yields
     * null.
     */
    private static Integer getIntegerValue(HashMap loginInfo, String key) {
        if (loginInfo == null || !loginInfo.containsKey(key)) {
            return null;
        }

        Integer ret = null;
        Object value = loginInfo.get(key);
        if (value != null && value instanceof Integer) {
            ret = (Integer) value;
        }

        return ret;
    }

    public static String getLoginStatus(HashMap loginInfo) {
        return getStringValue(loginInfo, "loginStatus");
    }

    public static String getUserId(HashMap loginInfo) {
        return getStringValue(loginInfo, "userID");
    }

    /**
     * Unboxing is guarded, so a missing or non-Integer gender becomes -1 instead of throwing; a
     * stored -1 reads the same as an absent value.
     */
    public static int getGender(HashMap loginInfo) {
        Integer ret = getIntegerValue(loginInfo, "gender");
        if (ret == null) {
            return -1;
        } else {
            return ret;
        }
    }

    public static String getAccessToken(HashMap loginInfo) {
        return getStringValue(loginInfo, "accesstoken");
    }

    public static String getLoginUserName(HashMap loginInfo) {
        return getStringValue(loginInfo, "loginUserName");
    }

    public static String getHeadPictureUrl(HashMap loginInfo) {
        return getStringValue(loginInfo, "headPictureURL");
    }

    public static String getLoginResult(HashMap loginInfo) {
        return getStringValue(loginInfo, "loginResult");
    }
}
