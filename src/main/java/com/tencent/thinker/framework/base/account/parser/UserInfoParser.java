/*
 * Reads typed values from a raw HashMap under fixed keys. A null map, missing key, null value or
 * value of another type gives null, or -1 for gender. For example, {"gender": "1"} gives -1,
 * because only an Integer is accepted.
 */
package com.tencent.thinker.framework.base.account.parser;

import java.util.HashMap;

public class UserInfoParser {

    public static int getGender(HashMap map) {
        Integer result = getIntegerValue(map, "gender");
        return result == null ? -1 : result;
    }

    private static Integer getIntegerValue(HashMap map, String key) {
        if (map != null && map.containsKey(key)) {
            Object genderObj = map.get(key);
            // Only Integer counts, so a Long or numeric string under "gender" is treated as
            // absent.
            return (genderObj != null && genderObj instanceof Integer) ? (Integer) genderObj : null;
        }
        return null;
    }

    public static String getUserId(HashMap map) {
        return getStringValue(map, "userID");
    }

    private static String getStringValue(HashMap map, String key) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            // Only String counts, so any other value type under these keys makes the public
            // getters return null.
            return (value != null && value instanceof String) ? (String) value : null;
        }
        return null;
    }

    public static String getAccessToken(HashMap map) {
        return getStringValue(map, "accesstoken");
    }

    public static String getLoginUserName(HashMap map) {
        return getStringValue(map, "loginUserName");
    }

    public static String getHeadPictureUrl(HashMap map) {
        return getStringValue(map, "headPictureURL");
    }
}
