/*
 * Stateless helpers for lenient number parsing, splitting version names, reading cookie values,
 * ranking definitions, sampling and hashing. The only shared state is the Random used by
 * isAllowBySample.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 播放器通用小工具：字符串转数字、版本号拆分、cookie 取值、清晰度比较。
 */
public class Utils {

    /** 清晰度由低到高 */
    private static final String[] DEF_LEVELS = {"msd", "sd", "hd", "shd", "fhd", "uhd"};

    private static final Random sRandom = new Random();

    public static int optInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed, and empty, null or malformed input, including
            // overflow, returns defValue. For example, optInt(" 12 ", 0) is 12 and optInt("1.5",
            // 0) is 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long optLong(String value, long defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double optDouble(String value, double defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String getCurrentDate() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The time is in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * 版本名 "主.次.修订.编译号" 的前三段，如 "5.2.1.1234" 得 "5.2.1"；不足三段原样返回。
     */
    public static String getAppVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return "";
        }
        String[] parts = versionName.split("\\.");
        // Three or fewer segments return the input as is, so "5.2" stays "5.2". With five segments
        // only the first three are kept.
        if (parts.length <= 3) {
            return versionName;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    /**
     * 版本名第四段的编译号，如 "5.2.1.1234" 得 1234；没有为 0。
     */
    public static int getBuildNumber(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return 0;
        }
        String[] parts = versionName.split("\\.");
        // A non-numeric fourth segment gives 0 through optInt.
        return parts.length > 3 ? optInt(parts[3], 0) : 0;
    }

    /**
     * cookie "k1=v1; k2=v2" 中 key 的值，没有为空串。
     */
    public static String getValFromCookie(String cookie, String key) {
        if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(key)) {
            return "";
        }
        for (String pair : cookie.split(";")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs without '=' or with an empty name. The first matching key wins,
            // and a value may itself contain '=', so "a=b=c" gives "b=c" for key a.
            if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return "";
    }

    /**
     * 服务器清晰度中文名 "超清;(720P)" 只取分号前的名字。
     */
    public static String convertDefnName(String cname) {
        if (cname == null) {
            return null;
        }
        int sep = cname.indexOf(';');
        // A name without ';' is returned whole.
        return sep >= 0 ? cname.substring(0, sep) : cname;
    }

    private static int defLevel(String def) {
        if (def == null) {
            return -1;
        }
        for (int i = 0; i < DEF_LEVELS.length; i++) {
            if (DEF_LEVELS[i].equalsIgnoreCase(def)) {
                return i;
            }
        }
        // "mp4" ranks the same as "hd" (2), and names match ignoring case, so "HD" counts as "hd".
        return "mp4".equalsIgnoreCase(def) ? 2 : -1;
    }

    /**
     * @return limitDef 的清晰度不低于 def 时为 true；任一不认识为 false
     */
    public static boolean compareDefLevel(String limitDef, String def) {
        int limit = defLevel(limitDef);
        int level = defLevel(def);
        // For example, limit "shd" (3) with def "hd" (2) gives true, while limit "sd" (1) with def
        // "fhd" (4) gives false.
        return limit >= 0 && level >= 0 && limit >= level;
    }

    /**
     * 按百分比抽样：sample 为 0 到 100，命中为 true。
     */
    public static boolean isAllowBySample(int sample) {
        if (sample <= 0) {
            return false;
        }
        // nextInt(100) returns 0 to 99, so a sample of 30 passes about 30% of the time and 100 or
        // more always passes.
        return sRandom.nextInt(100) < sample;
    }

    /** 字符串 UTF-8 的 MD5，32 位小写十六进制；null 为空串 */
    public static String getMd5(String value) {
        if (value == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so a negative byte prints
                // as exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
