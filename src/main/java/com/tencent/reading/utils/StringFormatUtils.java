package com.tencent.reading.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringFormatUtils {
    public static String charset = "utf-8";
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] ALPHABET = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
    private static Random random = new Random();
    private static final String[] chineseUnits = {"", "万", "亿"};
    private static final String[] sizeUnits = {"K", "M", "G"};
    private static final AtomicLong sequence = new AtomicLong();
    private static Calendar todayCalendar = Calendar.getInstance();
    private static Calendar dateCalendar = Calendar.getInstance();
    private static Calendar nowCalendar = Calendar.getInstance();
    private static Calendar thenCalendar = Calendar.getInstance();
    private static Pattern NUMBER_PATTERN = Pattern.compile("^-?\\d+([.]\\d+)?$");
    private static DecimalFormat groupingFormat = new DecimalFormat("#,###");

    public static String joinSequences(Collection<CharSequence> collection, char separator) {
        return joinSequencesWithTrailingOption(collection, separator, false);
    }

    public static String joinSequencesWithTrailingOption(Collection<CharSequence> collection, char separator, boolean keepTrailingSeparator) {
        if (CollectionUtil.isEmpty(collection)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CharSequence item : collection) {
            sb.append(item);
            sb.append(separator);
        }
        if (!keepTrailingSeparator) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String removeEmptyLines(String str) {
        if (!isEmpty(str)) {
            str = str.trim();
            String[] lines = str.split("\n");
            StringBuilder sb = new StringBuilder();
            if (lines.length > 1) {
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    if (!"".equals(line)) {
                        sb.append(line);
                        sb.append("\n");
                    }
                }
                str = sb.toString().trim();
            }
        }
        return str;
    }

    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(str.getBytes());
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException | ArrayStoreException e) {
            return "error";
        }
    }

    public static String fileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        byte[] buffer = new byte[1024];
        FileInputStream in = null;
        boolean failed = false;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            int read;
            while ((read = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (failed) {
            return "";
        }
        return nullToEmpty(bytesToHex(digest.digest()));
    }

    public static String bytesToHex(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    public static String encodeUrl(String str) throws UnsupportedEncodingException {
        return URLEncoder.encode(str == null ? "" : str, charset).replaceAll("\\+", "%20").replaceAll("%7E", "~").replaceAll("\\*", "%2A");
    }

    /** Replaces full-width brackets and exclamation marks and drops corner quotes. */
    public static String normalizePunctuation(String src) {
        Matcher matcher;
        try {
            src = src.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
            matcher = Pattern.compile("[『』]").matcher(src);
        } catch (PatternSyntaxException e) {
            return src;
        }
        src = matcher.replaceAll("").trim();
        return src;
    }

    public static boolean isDigitsOnly(String str) {
        return str.matches("^[0-9]*$");
    }

    public static String formatRecentTime(long timestamp) {
        String time;
        if (timestamp == 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        nowCalendar.setTimeInMillis(now);
        thenCalendar.setTimeInMillis(timestamp);
        long interval = now - timestamp;
        if (interval < 60000) {
            time = "刚刚";
        } else if (interval < 1800000) {
            time = ((int) (interval / 60000)) + "分钟前";
        } else if (interval < 3600000) {
            time = "半小时前";
        } else if (interval < 10800000) {
            time = ((int) (interval / 3600000)) + "小时前";
        } else {
            time = "3小时前";
        }
        return time;
    }

    public static String formatRecentShort(long timestamp) {
        if (timestamp == 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        nowCalendar.setTimeInMillis(now);
        thenCalendar.setTimeInMillis(timestamp);
        long interval = now - timestamp;
        return interval < 60000 ? "刚刚" : interval < 3600000 ? ((int) (interval / 60000)) + "分钟前" : interval < 10800000 ? ((int) (interval / 3600000)) + "小时前" : "3小时前";
    }

    public static String formatLastTime(long timestamp) {
        if (timestamp == 0) {
            return "刚刚";
        }
        long now = System.currentTimeMillis();
        String time = "刚刚";
        thenCalendar.setTimeInMillis(timestamp);
        return now - timestamp >= 60000 ? "上次" : time;
    }

    public static int getYear(long timestamp) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        return then.get(1);
    }

    public static String formatTimestamp(long timestamp) {
        Calendar now = Calendar.getInstance();
        long nowTimeStamp = System.currentTimeMillis();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        long timeBefore = nowTimeStamp - timestamp;
        if (timeBefore <= 0) {
            return "刚刚";
        }
        if (timeBefore < 60000) {
            return (timeBefore / 1000) + "秒前";
        }
        if (timeBefore < 3600000) {
            return (timeBefore / 60000) + "分钟前";
        }
        if (timeBefore < 86400000) {
            return (timeBefore / 3600000) + "小时前";
        }
        if (timeBefore < 172800000) {
            Calendar yesterday = (Calendar) now.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (yesterday.get(1) == then.get(1) && yesterday.get(6) == then.get(6)) {
                return "昨天" + new SimpleDateFormat("HH:mm").format(Long.valueOf(timestamp));
            }
            return "前天" + new SimpleDateFormat("HH:mm").format(Long.valueOf(timestamp));
        }
        if (timeBefore < 259200000) {
            if (now.get(6) == then.get(6) + 2) {
                return "前天" + new SimpleDateFormat("HH:mm").format(Long.valueOf(timestamp));
            }
            return new SimpleDateFormat("MM月dd日").format(Long.valueOf(timestamp));
        }
        if (now.get(1) > then.get(1)) {
            return new SimpleDateFormat("yy年MM月dd日").format(Long.valueOf(timestamp));
        }
        return new SimpleDateFormat("MM月dd日").format(Long.valueOf(timestamp));
    }

    public static String formatRelativeTimeShort(long timeStamp) {
        return formatRelativeTime(timeStamp, false);
    }

    public static String formatRelativeTime(long timeStamp, boolean formatWithTime) {
        if (timeStamp == 0) {
            return "刚刚";
        }
        long currentTimeMillis = System.currentTimeMillis();
        nowCalendar.setTimeInMillis(currentTimeMillis);
        thenCalendar.setTimeInMillis(timeStamp);
        long j = currentTimeMillis - timeStamp;
        return j < 60000 ? "刚刚" : j < 3600000 ? (j / 60000) + "分钟前" : j < 86400000 ? (j / 3600000) + "小时前" : j < 172800000 ? isYesterday(nowCalendar, thenCalendar) ? "昨天" : "前天" : j < 259200000 ? nowCalendar.get(6) == thenCalendar.get(6) + 2 ? "前天" : new SimpleDateFormat("M月d日").format(Long.valueOf(timeStamp)) : nowCalendar.get(1) > thenCalendar.get(1) ? !formatWithTime ? new SimpleDateFormat("yy年M月d日").format(Long.valueOf(timeStamp)) : new SimpleDateFormat("y年M月d日 HH:mm").format(Long.valueOf(timeStamp)) : !formatWithTime ? new SimpleDateFormat("M月d日").format(Long.valueOf(timeStamp)) : new SimpleDateFormat("M月d日 HH:mm").format(Long.valueOf(timeStamp));
    }

    private static boolean isYesterday(Calendar now, Calendar then) {
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return yesterday.get(1) == then.get(1) && yesterday.get(6) == then.get(6);
    }

    public static String formatDateSmart(long timeStamp) {
        Calendar now = Calendar.getInstance();
        long nowTimeStamp = System.currentTimeMillis();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeStamp);
        long timeBefore = nowTimeStamp - timeStamp;
        return timeBefore < 60000 ? "刚刚" : timeBefore < 3600000 ? (timeBefore / 60000) + "分钟前" : timeBefore < 86400000 ? (timeBefore / 3600000) + "小时前" : timeBefore < 172800000 ? isYesterday(now, then) ? "昨天" : "前天" : timeBefore < 259200000 ? now.get(6) == then.get(6) + 2 ? "前天" : new SimpleDateFormat("MM月dd日").format(Long.valueOf(timeStamp)) : now.get(1) > then.get(1) ? new SimpleDateFormat("yy年MM月dd日").format(Long.valueOf(timeStamp)) : new SimpleDateFormat("MM月dd日").format(Long.valueOf(timeStamp));
    }

    public static String formatDateFull(long timeStamp) {
        Calendar now = Calendar.getInstance();
        long nowTimeStamp = System.currentTimeMillis();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeStamp);
        long timeBefore = nowTimeStamp - timeStamp;
        return timeBefore < 0 ? new SimpleDateFormat("yyyy年MM月dd日").format(Long.valueOf(timeStamp)) : timeBefore < 60000 ? "刚刚" : timeBefore < 3600000 ? (timeBefore / 60000) + "分钟前" : timeBefore < 86400000 ? (timeBefore / 3600000) + "小时前" : timeBefore < 172800000 ? isYesterday(now, then) ? "昨天" : "前天" : timeBefore >= 259200000 || now.get(6) != then.get(6) + 2 ? timeBefore < 31449600000L ? (timeBefore / 86400000) + "天前" : timeBefore < 314496000000L ? (timeBefore / 31449600000L) + "年前" : new SimpleDateFormat("yyyy年MM月dd日").format(Long.valueOf(timeStamp)) : "前天";
    }

    public static int compareVersion(String version1, String version2) {
        if (version2 == null) {
            version2 = "";
        }
        if (version1 == null) {
            version1 = "";
        }
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");
        int nUseLen = vals1.length > vals2.length ? vals2.length : vals1.length;
        for (int i = 0; i < nUseLen; i++) {
            int nVer1 = Integer.valueOf("0" + vals1[i].replaceAll("[^0-9]", "")).intValue();
            int nVer2 = Integer.valueOf("0" + vals2[i].replaceAll("[^0-9]", "")).intValue();
            if (nVer1 > nVer2) {
                return 1;
            }
            if (nVer1 < nVer2) {
                return -1;
            }
        }
        if (vals1.length > vals2.length) {
            return 1;
        }
        return vals1.length < vals2.length ? -1 : 0;
    }

    public static String defaultIfEmpty(String str, String def) {
        return TextUtils.isEmpty(str) ? def : str;
    }

    public static String stripBrackets(Object src) {
        if (src == null) {
            return "";
        }
        String res = src.toString().replaceAll("[\\[| |\\]]", "");
        return res;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static long parseLong(String str) {
        return parseLongOr(str, 0L);
    }

    public static long parseLongOr(String str, long defaultVal) {
        try {
            return Long.valueOf(str).longValue();
        } catch (Exception e) {
            return defaultVal;
        }
    }

    public static int parseIntDouble(String num) {
        try {
            return (int) Double.parseDouble(num);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseIntOrZero(String str) {
        return parseIntWithDefault(str, 0);
    }

    public static int parseIntWithDefault(String str, int defaultVal) {
        if (TextUtils.isEmpty(str)) {
            return defaultVal;
        }
        try {
            return Integer.valueOf(str).intValue();
        } catch (Exception e) {
            return defaultVal;
        }
    }

    public static float parseFloatOrZero(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public static double parseDoubleOrZero(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public static int parseIntOrKeep(String str, int defaultValue) {
        try {
            return Integer.valueOf(str).intValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLongOrKeep(String str, long defaultValue) {
        try {
            return Long.valueOf(str).longValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parseFloatIfNumeric(String str, float defaultValue) {
        return NUMBER_PATTERN.matcher(nullToEmpty(str)).find() ? Float.parseFloat(str) : defaultValue;
    }

    public static float parseFloatOrZeroIfNumeric(String str) {
        return parseFloatIfNumeric(str, 0.0f);
    }

    public static String joinArray(String[] arr) {
        return joinArrayWithSeparator(arr, ',');
    }

    public static String joinArrayWithSeparator(String[] arr, char div) {
        StringBuilder sb = new StringBuilder("{");
        if (arr != null && arr.length > 0) {
            int count = 0;
            for (String s : arr) {
                if (count != 0) {
                    sb.append(div);
                }
                sb.append(s);
                count++;
            }
        }
        sb.append("}");
        return sb.toString();
    }

    public static String joinList(List<String> list, String div) {
        StringBuffer bufStr = new StringBuffer();
        int nSize = list.size();
        for (int i = 0; i < nSize; i++) {
            bufStr.append(String.valueOf(list.get(i)));
            if (i < nSize - 1) {
                bufStr.append(div);
            }
        }
        return bufStr.toString();
    }

    public static String joinCollection(Collection<String> lists, char div) {
        if (lists == null || lists.isEmpty()) {
            return "";
        }
        if (div == 0) {
            div = ' ';
        }
        StringBuilder sb = new StringBuilder();
        boolean first = false;
        for (CharSequence str : lists) {
            if (!first) {
                first = true;
            } else {
                sb.append(div);
            }
            sb.append(str);
        }
        return sb.toString();
    }

    public static String formatCount(long number) {
        return formatCountDefault(String.valueOf(number));
    }

    public static Pair<String, Integer> splitNumberUnit(String str) {
        return splitNumberUnitKeepZero(str, true);
    }

    public static Pair<String, Integer> splitNumberUnitKeepZero(String str, boolean keepZeroEnd) {
        int len = str.length();
        if (len < 5) {
            return new Pair<>(str, 0);
        }
        int count = 0;
        int tmp = 0;
        if (len >= 5) {
            count = 1;
            tmp = 3;
        }
        if (len >= 9) {
            count++;
            tmp = 7;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, str.length() - tmp));
        if (sb.charAt(sb.length() - 1) == '0' || !keepZeroEnd) {
            sb.deleteCharAt(sb.length() - 1);
        } else {
            sb.insert(sb.length() - 1, '.');
        }
        return new Pair<>(sb.toString(), Integer.valueOf(count));
    }

    public static String formatCountDefault(String str) {
        return formatCountWithUnit(str, true);
    }

    public static String formatCountWithUnit(String str, boolean keepZeroEnd) {
        int len = str.length();
        if (len < 5) {
            return str;
        }
        int count = 0;
        int tmp = 0;
        if (len >= 5) {
            count = 1;
            tmp = 3;
        }
        if (len >= 9) {
            count++;
            tmp = 7;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, str.length() - tmp));
        if (sb.charAt(sb.length() - 1) == '0' || !keepZeroEnd) {
            sb.deleteCharAt(sb.length() - 1);
        } else {
            sb.insert(sb.length() - 1, '.');
        }
        return sb.append(chineseUnits[count]).toString();
    }

    /** Formats a count in units of ten thousand with a "W" suffix. */
    public static String formatCountInW(String str) {
        if (str.length() < 5) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, str.length() - 3));
        if (sb.charAt(sb.length() - 1) != '0') {
            sb.insert(sb.length() - 1, ".");
        } else {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.append("W").toString();
    }

    public static String formatThousands(String str) {
        return formatThousandsMin(str, 0L);
    }

    public static String formatThousandsMin(String str, long min) {
        if (!isEmpty(str) && isDigitsOnly(str)) {
            long value = Long.parseLong(str);
            if (value <= min) {
                value = min;
            }
            return "" + formatCount(value);
        }
        return str;
    }

    public static String formatDuration(int videoDurationSecond) {
        int second = videoDurationSecond % 60;
        int minute = (videoDurationSecond / 60) % 60;
        int hour = videoDurationSecond / 3600;
        if (hour == 0 && minute == 1 && second == 0) {
            minute = 0;
            second = 60;
        }
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter2 = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        if (hour > 0) {
            return formatter2.format("%d:%d:%02d", Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)).toString();
        }
        return formatter2.format("%d:%02d", Integer.valueOf(minute), Integer.valueOf(second)).toString();
    }

    public static int parseDurationSeconds(String durationInfo) {
        if (isEmpty(durationInfo)) {
            return 0;
        }
        int[] weight = {3600, 60, 1};
        String[] timeParams = durationInfo.split(":", weight.length);
        try {
            int seconds = 0;
            for (int i = timeParams.length - 1; i >= 0; i--) {
                seconds += Integer.parseInt(timeParams[i]) * weight[(weight.length - timeParams.length) + i];
            }
            return seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatFileSize(String str) {
        try {
            long size = Long.valueOf(str).longValue();
            double kb = size / 1024.0d;
            double mb = kb / 1024.0d;
            double gb = mb / 1024.0d;
            DecimalFormat df = new DecimalFormat("0.0");
            if (gb > 1.0d) {
                return df.format(gb).concat("T");
            }
            if (mb > 1.0d) {
                return df.format(mb).concat("G");
            }
            if (kb > 1.0d) {
                return df.format(kb).concat("M");
            }
            return size + "K";
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0K";
        }
    }

    public static String htmlToText(String html) {
        String text = stripHtmlComments(stripHtmlTags(html));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, 63).toString();
        }
        return Html.fromHtml(text).toString();
    }

    private static String stripHtmlComments(String src) {
        try {
            if (!isEmpty(src) && src.contains("<!--")) {
                String src2 = src + "。";
                String[] array = src2.split("<!--.*?>");
                if (array.length > 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < array.length; i++) {
                        String str = array[i];
                        if (!isEmpty(str) || i == array.length - 1) {
                            stringBuilder.append(str);
                        }
                    }
                    if (stringBuilder.length() >= 1) {
                        return stringBuilder.substring(0, stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                } else if (src2.length() >= 1) {
                    return src2.substring(0, src2.length() - 1);
                } else {
                    return src2;
                }
            }
            return src;
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        }
    }

    public static String stripHtmlTags(String html) {
        if (!isEmpty(html)) {
            return html.replaceAll("<[^!]*?>", "");
        }
        return "";
    }

    public static String stripCommentMarkers(String comment) {
        if (!isEmpty(comment)) {
            return comment.replaceAll("<!--[A-Z]+_[0-9]+-->", "");
        }
        return "";
    }

    public static int countSplits(String content, String reg) {
        if (isEmpty(content)) {
            return 0;
        }
        int len = 0;
        String[] cs = content.split(reg, -1);
        if (cs != null) {
            len = cs.length - 1;
        }
        return len;
    }

    public static String toHexColor(String src) {
        try {
            if (!src.contains("#")) {
                return "#" + String.format("%06x", Long.parseLong(src));
            }
            return src;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toHexColorWithAlpha(String src, float alpha) {
        try {
            if (!src.contains("#")) {
                return "#" + String.format("%02x%06x", (long) (255.0f * alpha), Long.parseLong(src));
            }
            return src;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int parseColor(String colorStr) {
        if (colorStr == null) {
            return 0;
        }
        int length = colorStr.length();
        if (length != 7 && length != 9) {
            return 0;
        }
        if (colorStr.charAt(0) != '#') {
            return 0;
        }
        String hexStr = colorStr.substring(1);
        if (!Pattern.compile("(^[\\da-fA-F]{6}$)|(^[\\da-fA-F]{8}$)").matcher(hexStr).find()) {
            return 0;
        }
        long colorValue = Long.parseLong(hexStr, 16);
        return (int) (hexStr.length() == 6 ? colorValue | 0xff000000L : colorValue);
    }

    public static String nullToZero(String src) {
        return src == null ? "0" : src;
    }

    public static String nullToZeroDecimal(String src) {
        return src == null ? "0.0" : src;
    }

    public static String toStringOrNull(Object obj) {
        return obj != null ? obj.toString() : "null";
    }

    public static String formatMinutesSeconds(long totalSeconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(totalSeconds / 60), Long.valueOf(totalSeconds % 60));
    }

    public static String wrapBidi(String input) {
        return BidiFormatter.getInstance(Locale.getDefault()).unicodeWrap(input, TextDirectionHeuristicsCompat.ANYRTL_LTR);
    }

    public static boolean isBeforeToday(long time) {
        long nowTimeStamp = System.currentTimeMillis();
        dateCalendar.setTimeInMillis(time);
        todayCalendar.setTimeInMillis(nowTimeStamp);
        boolean isBeforeToday = todayCalendar.get(1) > dateCalendar.get(1) || (todayCalendar.get(1) == dateCalendar.get(1) && todayCalendar.get(6) - dateCalendar.get(6) > 0);
        return isBeforeToday;
    }

    public static Map<String, String> parseUrlQuery(String url) {
        Map<String, String> tmpMap = new LinkedHashMap<>();
        try {
            String query = new URL(url).getQuery();
            String urlDecodeQuery = query;
            if (urlDecodeQuery == null) {
                return tmpMap;
            }
            if (urlDecodeQuery.length() > 0) {
                String[] keyValues = urlDecodeQuery.split("&");
                for (String kv : keyValues) {
                    int indexOf = kv.indexOf("=");
                    if (indexOf > 0 && indexOf < kv.length() - 1) {
                        tmpMap.put(URLDecoder.decode(kv.substring(0, indexOf), "UTF-8"), URLDecoder.decode(kv.substring(indexOf + 1), "UTF-8"));
                    }
                }
                return tmpMap;
            }
            return tmpMap;
        } catch (Exception e) {
            e.printStackTrace();
            return tmpMap;
        }
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        return MobileUtil.decodeSampledBitmap(Base64.decode(base64, 0), MobileUtil.getScreenWidth(), MobileUtil.getScreenHeight());
    }

    public static String maxNumericString(String... strs) {
        int length = strs.length;
        if (length > 0) {
            String result = "";
            for (String str : strs) {
                if (!TextUtils.isEmpty(str)) {
                    if (TextUtils.isEmpty(result)) {
                        result = str;
                    } else if (parseIntOrKeep(result, Integer.MAX_VALUE) > parseIntOrKeep(str, Integer.MAX_VALUE)) {
                        result = str;
                    }
                }
            }
            return result;
        }
        return "";
    }

    public static String concatList(List<String> list) {
        if (CollectionUtil.isEmpty((Collection) list)) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ret.append(list.get(i));
        }
        return ret.toString();
    }

    /** Returns the URL without its query and fragment. */
    public static String stripQuery(String url) {
        try {
            URI uri = new URI(url);
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return url;
        }
    }

    public static String escapeJava(String input) {
        return escapeJavaString(input, true, true);
    }

    private static String escapeJavaString(String input, boolean escapeSingleQuote, boolean escapeForwardSlash) {
        if (input == null) {
            return null;
        }
        try {
            StringWriter writer = new StringWriter(input.length() * 2);
            writeEscaped(writer, input, escapeSingleQuote, escapeForwardSlash);
            return writer.toString();
        } catch (IOException e) {
            return null;
        }
    }

    private static String toUnicodeHex(char ch) {
        return Integer.toHexString(ch).toUpperCase(Locale.ENGLISH);
    }

    private static void writeEscaped(Writer out, String str, boolean escapeSingleQuotes, boolean escapeForwardSlash) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        }
        if (str == null) {
            return;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            char ch = str.charAt(i);
            if (ch > 4095) {
                out.write("\\u" + toUnicodeHex(ch));
            } else if (ch > 255) {
                out.write("\\u0" + toUnicodeHex(ch));
            } else if (ch > 127) {
                out.write("\\u00" + toUnicodeHex(ch));
            } else if (ch < ' ') {
                switch (ch) {
                    case '\b':
                        out.write(92);
                        out.write(98);
                        break;
                    case '\t':
                        out.write(92);
                        out.write(116);
                        break;
                    case '\n':
                        out.write(92);
                        out.write(110);
                        break;
                    case 11:
                    default:
                        if (ch > 15) {
                            out.write("\\u00" + toUnicodeHex(ch));
                            break;
                        } else {
                            out.write("\\u000" + toUnicodeHex(ch));
                            break;
                        }
                    case '\f':
                        out.write(92);
                        out.write(102);
                        break;
                    case '\r':
                        out.write(92);
                        out.write(114);
                        break;
                }
            } else {
                switch (ch) {
                    case '\"':
                        out.write(92);
                        out.write(34);
                        break;
                    case '\'':
                        if (escapeSingleQuotes) {
                            out.write(92);
                        }
                        out.write(39);
                        break;
                    case '/':
                        if (escapeForwardSlash) {
                            out.write(92);
                        }
                        out.write(47);
                        break;
                    case '\\':
                        out.write(92);
                        out.write(92);
                        break;
                    default:
                        out.write(ch);
                        break;
                }
            }
        }
    }

    public static String toHalfWidth(String src) {
        if (isEmpty(src)) {
            return "";
        }
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = ' ';
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static String formatDayLabel(long timeStamp) {
        String dayLabel = new SimpleDateFormat("HH:mm").format(Long.valueOf(timeStamp));
        return dayLabel;
    }

    public static String ellipsize(String original, int maxWidth) {
        String short_word;
        int maxWidth2 = maxWidth * 2;
        if (original == null) {
            return "";
        }
        boolean isFirst = true;
        int tmpLen = 0;
        int frontPos = 0;
        int i = 0;
        while (i < original.length()) {
            if (original.charAt(i) < 128) {
                tmpLen++;
            } else {
                tmpLen += 2;
            }
            if (tmpLen > maxWidth2 && isFirst) {
                frontPos = i;
                isFirst = false;
            }
            if (tmpLen >= maxWidth2 + 2) {
                break;
            }
            i++;
        }
        if (tmpLen < maxWidth2 + 2 || i == original.length() - 1) {
            short_word = original;
        } else {
            short_word = original.substring(0, frontPos) + "...";
        }
        return short_word;
    }

    public static String formatHourMinute(long timeStamp) {
        String dStr;
        System.currentTimeMillis();
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(timeStamp);
        if (nowCal.get(1) == thenCal.get(1)) {
            switch (nowCal.get(6) - thenCal.get(6)) {
                case 0:
                    dStr = "今天";
                    break;
                case 1:
                    dStr = "昨天";
                    break;
                default:
                    dStr = new SimpleDateFormat("M月d日", Locale.getDefault()).format(thenCal.getTime());
                    break;
            }
        } else {
            dStr = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(thenCal.getTime());
        }
        return dStr;
    }

    public static String[] nonNullArray(String[] arrs) {
        return arrs == null ? new String[0] : arrs;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
