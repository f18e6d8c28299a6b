/*
 * Static string helpers used across the app: null and blank handling, lenient number parsing with
 * a fallback, dotted version comparison, display texts for counts, publish times, clock times and
 * durations, MD5 keys, URL encoding and query parsing, and IP and domain checks. Many public
 * methods are plain aliases of a few base methods (nullToEmpty, nullToZero, trim, parseInt), so
 * changing a base changes every alias. The only state is three precompiled, immutable regex
 * patterns. Date texts are built per call with a new SimpleDateFormat, which uses the device's
 * default time zone.
 */
package com.tencent.reading.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具：空值处理、数字解析、计数与时间的显示格式。
 */
public class StringUtils {

    private static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * One or more labels of 1 to 63 letters, digits or inner hyphens, each followed by a dot, then
     * a final part of at least two letters: "a.com" passes, "localhost" fails for lack of a dot.
     */
    private static final Pattern DOMAIN_PATTERN = Pattern.compile(
            "^([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}$");
    /**
     * Not anchored, because parseIpAndPort uses find() to locate it inside longer text; the
     * optional colon with 1 to 5 digits keeps the port without checking its range.
     */
    private static final Pattern IP_PORT_PATTERN = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(:\\d{1,5})?");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        // Blank means empty after String.trim, which strips characters up to U+0020, so "  \t" is
        // blank but a full-width space is not.
        return s == null || s.toString().trim().length() == 0;
    }

    // ---- null handling ----

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    public static String emptyIfNull(String s) {
        return nullToEmpty(s);
    }

    public static String orEmpty(String s) {
        return nullToEmpty(s);
    }

    public static String ensureNotNull(String s) {
        return nullToEmpty(s);
    }

    public static String nullToEmptyAlt(String s) {
        return nullToEmpty(s);
    }

    public static String nullToDefault(String s) {
        return nullToEmpty(s);
    }

    public static String safeTimeString(String s) {
        return nullToEmpty(s);
    }

    public static String emptyIfNullOrBlank(String s) {
        // Text with any content is returned unchanged, so "  a " keeps its spaces.
        return isBlank(s) ? "" : s;
    }

    public static String toSafeString(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * 数字串，空时为 "0"
     */
    public static String nullToZero(String s) {
        // Only null and "" become "0"; a blank "  " is returned as it is.
        return isEmpty(s) ? "0" : s;
    }

    public static String safeNumber(String s) {
        return nullToZero(s);
    }

    public static String countOrZero(String s) {
        return nullToZero(s);
    }

    /**
     * 版本号，空时为 "0"
     */
    public static String safeVersion(String s) {
        return nullToZero(s);
    }

    public static String safeVersionString(String s) {
        return nullToZero(s);
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public static String trimText(String s) {
        return trim(s);
    }

    public static String normalize(String s) {
        return trim(s);
    }

    /**
     * 去掉换行与首尾空白
     */
    public static String sanitize(String s) {
        // Each run of CR and LF becomes one space, so "a\r\nb" gives "a b"; tabs and spaces inside
        // are kept.
        return s == null ? "" : s.replaceAll("[\\r\\n]+", " ").trim();
    }

    /**
     * 以 // 开头的地址补上 http:
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        return url.startsWith("//") ? "http:" + url : url;
    }

    /**
     * 超过 max 个字时截断并加省略号
     */
    public static String truncate(String s, int max) {
        if (s == null) {
            return "";
        }
        // The "..." is added after max characters, so the result can be max + 3 characters long;
        // length counts UTF-16 units.
        return s.length() > max ? s.substring(0, max) + "..." : s;
    }

    // ---- numbers ----

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    /**
     * Empty input, unparsable text and values beyond int range all give defaultValue; " 7 " is
     * trimmed and gives 7.
     */
    public static int parseInt(String s, int defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        return parseInt(s, defaultValue);
    }

    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    /**
     * Same rules as parseInt, with 0 as the fixed fallback.
     */
    public static long parseLong(String s) {
        if (isEmpty(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 秒级时间戳转毫秒
     */
    public static long parseTimeMillis(String s) {
        // The input is seconds: "90" gives 90000; unparsable input gives 0.
        return parseLong(s) * 1000L;
    }

    public static float toFloat(String s) {
        if (isEmpty(s)) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * 逐段比较版本号，如 "1.2.10" > "1.2.9"
     */
    public static int compareVersion(String v1, String v2) {
        // Null becomes "", whose split gives one empty segment that parses as 0, so null compares
        // equal to "0".
        String[] a = nullToEmpty(v1).split("\\.");
        String[] b = nullToEmpty(v2).split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            // Non-digits are stripped from each segment, so "10-beta" counts as 10, and a missing
            // segment counts as 0, so "1.2" equals "1.2.0"; for "1.2.10" against "1.2.9" the first
            // two segments tie and 10 > 9 returns 1.
            int x = i < a.length ? parseInt(a[i].replaceAll("[^0-9]", ""), 0) : 0;
            int y = i < b.length ? parseInt(b[i].replaceAll("[^0-9]", ""), 0) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    // ---- display formats ----

    /**
     * 计数显示：不足一万原样，万以上为 "1.2万"，亿以上为 "1.2亿"
     */
    public static String formatCount(long count) {
        // The max turns negative counts into "0".
        if (count < 10000L) {
            return String.valueOf(Math.max(count, 0L));
        }
        if (count < 100000000L) {
            // 12345 gives 1.2345, trimZero floors it to "1.2", so "1.2万"; exactly 10000 gives
            // "1.0", shown as "1万".
            return trimZero(count / 10000d) + "万";
        }
        return trimZero(count / 100000000d) + "亿";
    }

    public static String formatCount(String count) {
        return formatCount(parseLong(count));
    }

    /**
     * Floors to one decimal rather than rounding, so 1.99 shows as "1.9", and a trailing ".0" is
     * then cut off.
     */
    private static String trimZero(double value) {
        String s = String.format(Locale.CHINA, "%.1f", Math.floor(value * 10) / 10);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /**
     * 发布时间：一分钟内为 "刚刚"，一小时内为 "n分钟前"，一天内为 "n小时前"，今年内为 "MM-dd"，否则 "yyyy-MM-dd"
     */
    public static String formatPublishTime(long timeMillis) {
        // A timestamp in the future makes diff negative, so it falls into the first branch and
        // shows as "刚刚".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors, so 119 seconds shows as 1 minute.
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.CHINA);
        Date date = new Date(timeMillis);
        // The year is compared through the formatted text, so "this year" follows the calendar
        // year in the default time zone, not a 365-day window.
        boolean thisYear = year.format(date).equals(year.format(new Date()));
        return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 今天的时间为 "HH:mm"，其他为 "MM-dd HH:mm"
     */
    public static String formatTime(long timeMillis) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = new Date(timeMillis);
        boolean today = day.format(date).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 时长（秒）"m:ss"，满一小时为 "h:mm:ss"
     */
    public static String formatDuration(long seconds) {
        long total = Math.max(seconds, 0L);
        // 3725 seconds gives h=1, m=2, sec=5 and "1:02:05"; 125 gives "2:05"; a negative input is
        // clamped to "0:00".
        long h = total / 3600, m = total % 3600 / 60, sec = total % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.CHINA, "%d:%02d", m, sec);
    }

    public static String getLiveStatusText(String liveStatus) {
        return nullToEmpty(liveStatus);
    }

    public static String getErrorMessage(String info) {
        return nullToEmpty(info);
    }

    // ---- keys, urls ----

    /**
     * 以 md5 作缓存键
     */
    public static String toCacheKey(String s) {
        return md5(nullToEmpty(s));
    }

    /**
     * 可作文件名的键
     */
    public static String toFileName(String s) {
        return md5(nullToEmpty(s));
    }

    private static String md5(String s) {
        try {
            // Each byte is masked to 0..255 and printed as two lowercase hex digits, giving a
            // 32-character key.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable the key becomes a decimal hash code, which has
            // another length and form than the hex digest.
            return String.valueOf(s.hashCode());
        }
    }

    public static String urlEncode(String s) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(nullToEmpty(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return nullToEmpty(s);
        }
    }

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        // The raw query is split before decoding, so an encoded "&" or "=" inside a value doesn't
        // split a pair.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            // Only an "=" after at least one character splits a pair; "flag" and "=x" are stored
            // whole as keys with value "", and a repeated key keeps its last value.
            if (i > 0) {
                params.put(Uri.decode(pair.substring(0, i)), Uri.decode(pair.substring(i + 1)));
            } else if (pair.length() > 0) {
                params.put(Uri.decode(pair), "");
            }
        }
        return params;
    }

    public static boolean isIpAddress(String s) {
        return s != null && IP_PATTERN.matcher(s).matches();
    }

    public static boolean isDomainName(String s) {
        return s != null && DOMAIN_PATTERN.matcher(s).matches();
    }

    /**
     * 从输入中取出 "ip:port"，没有时返回空串
     */
    public static String parseIpAndPort(String s) {
        if (isEmpty(s)) {
            return "";
        }
        java.util.regex.Matcher m = IP_PORT_PATTERN.matcher(s.trim());
        return m.find() ? m.group() : "";
    }

    public static String join(Collection<?> items, String separator) {
        if (items == null) {
            return "";
        }
        // TextUtils.join writes each item with its toString.
        return TextUtils.join(separator, items);
    }
}
