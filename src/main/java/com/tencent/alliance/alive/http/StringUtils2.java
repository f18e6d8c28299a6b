package com.tencent.alliance.alive.http;

/**
 * 工具辅助类
 */
public class StringUtils2 {

    /**
     * Checks if a String is empty (""), null or the string "null" (ignore case).
     *
     * @param str The string to check.
     * @return true if the string is null, empty or "null" (ignore case).
     */
    public static boolean isEmpty(String str) {
        // There is no trimming: "NULL" returns true, but " " returns false.
        return (str == null) || (str.length() == 0) || str.equalsIgnoreCase("null");
    }

}
