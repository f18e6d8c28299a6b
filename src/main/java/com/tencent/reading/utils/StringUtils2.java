package com.tencent.reading.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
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

public class StringUtils2 {

    public static String DEFAULT_CHARSET = "utf-8";

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    private static Random random = new Random();

    private static final String[] CHINESE_UNITS = {"", "万", "亿"};
    private static final String[] SIZE_UNITS = {"K", "M", "G"};

    private static final AtomicLong idCounter = new AtomicLong();

    private static Calendar calendarNow = Calendar.getInstance();

    private static Calendar calendarTarget = Calendar.getInstance();

    private static Calendar nowCalendar = Calendar.getInstance();

    private static Calendar targetCalendar = Calendar.getInstance();

    private static Pattern NUMBER_PATTERN = Pattern.compile("^-?\\d+([.]\\d+)?$");
    private static DecimalFormat THOUSANDS_FORMAT = new DecimalFormat("#,###"); //thousand separator

    /**
     * 将数字字符串转为double类型，如果转换错误，返回0
     */
    public static double toDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 将数字字符串转换为float，如果转换错误，返回0
     */
    public static float toFloat(String str) {
        if (TextUtils.isEmpty(str)) return 0;

        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 将字符串转换为浮点数
     *
     * @param str        数字字符串
     * @param defaultVal 默认值
     */
    public static float toFloatOrDefault(String str, float defaultVal) {
        return NUMBER_PATTERN.matcher(nullToEmpty(str)).find() ? Float.parseFloat(str) : defaultVal;
    }

    public static int min(int a, int b) {
        return (a > b) ? b : a;
    }

    public static int getYear(long time) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(time);
        return now.get(Calendar.YEAR);
    }

    /**
     * 解析一个以#开头的颜色配置 如果颜色配置不合法返回 Color.Transparent 支持以下格式: #RRGGBB #AARRGGBB
     */
    public static int parseColor(final String colorText) {
        if (colorText == null) {
            return Color.TRANSPARENT;
        }

        final int length = colorText.length();
        if (!(length == 7 || length == 9)) {
            return Color.TRANSPARENT;
        }

        final char firstChar = colorText.charAt(0);
        if (firstChar != '#') {
            return Color.TRANSPARENT;
        }

        final String preDealColorText = colorText.substring(1);// 把头部的 #
                                                              // 符号去掉
        final Pattern p = Pattern.compile("(^[\\da-fA-F]{6}$)|(^[\\da-fA-F]{8}$)");
        final boolean isMatch = p.matcher(preDealColorText).find();
        if (isMatch) {
            long longColor = Long.parseLong(preDealColorText, 16);
            if (preDealColorText.length() == 6) {
                longColor = longColor | 0x00000000ff000000L;
            }
            return (int)longColor;
        } else {
            return Color.TRANSPARENT;
        }
    }

    /**
     * 字符串转数值型，如果解析失败返回默认值
     *
     * @param num
     *            输入字符串
     * @param defaultValue
     *            默认值
     * @return 数值
     */
    public static int toIntOrDefault(final String num, final int defaultValue) {
        int result = defaultValue;
        if (TextUtils.isEmpty(num)) {
            return result;
        }
        try {
            result = Integer.valueOf(num).intValue();
        } catch (Exception ignore) {
        }
        return result;
    }

    public static int compareVersion(String v1, String v2) {
        v1 = v1 == null ? "" : v1;
        v2 = v2 == null ? "" : v2;

        final String[] vs1 = v1.split("\\.");
        final String[] vs2 = v2.split("\\.");
        int count = vs1.length > vs2.length ? vs2.length : vs1.length;

        for (int i = 0; i < count; i++) {
            int n1 = Integer.valueOf("0" + vs1[i].replaceAll("[^0-9]", "")).intValue();
            int n2 = Integer.valueOf("0" + vs2[i].replaceAll("[^0-9]", "")).intValue();
            if (n1 > n2)
                return 1;
            if (n1 < n2)
                return -1;
        }
        if (vs1.length > vs2.length)
            return 1;
        if (vs1.length < vs2.length)
            return -1;
        return 0;
    }

    public static long toLong(String num) {
        return toLongOrDefault(num, 0);
    }

    public static long toLongOrDefault(final String num, final long defaultValue) {
        long result = defaultValue;
        try {
            result = Long.valueOf(num).longValue();
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * 将base64后的字符串转换成bitmap对象
     *
     * @param content
     * @return
     */
    public static Bitmap decodeBase64Bitmap(String content) {
        return DeviceUtils2.decodeSampledBitmap(Base64.decode(content, Base64.DEFAULT), DeviceUtils2.getScreenShortSide(), DeviceUtils2.getScreenLongSide());
    }

    /**
     * 拆分数量为数值和单位
     *
     * @param count 原始数量
     * @return first 拆分后的值, second 单位序号
     */
    public static Pair<String, Integer> splitCount(String count) {
        return splitCountUnit(count, true);
    }

    /**
     * 将原始字符串 转为数量和单位 eg 47890=>4.7,1
     *
     * @param count
     * @param needPoint
     * @return <str,unit>
     */
    public static Pair<String, Integer> splitCountUnit(String count, boolean needPoint) {
        int length = count.length();
        if (length < 5) { // 小于一万
            return new Pair<String, Integer>(count, 0);
        }
        int unitIndex = 0;
        int numLength = 0;
        if (length >= 5) { // 万
            numLength = 3;
            unitIndex = 1;
        }
        if (length >= 9) { // 亿
            numLength = 7;
            unitIndex = 2;
        }
        StringBuilder sb = new StringBuilder(count.substring(0, count.length() - numLength));
        if (sb.charAt(sb.length() - 1) != '0' && needPoint) {
            sb.insert(sb.length() - 1, ".");
        } else {
            sb.deleteCharAt(sb.length() - 1);
        }
        return new Pair<String, Integer>(sb.toString(), unitIndex);
    }

    private static String toUpperHex(char ch) {
        return Integer.toHexString(ch).toUpperCase(Locale.ENGLISH);
    }

    /**
     * Format video time length.
     *
     * @param time 时间秒数
     * @return 返回格式化后的时间字符串
     */
    public static String formatDuration(int time) {
        /* Convert the video viewLength and format as hours:minutes:seconds. */
        int totalSeconds = time;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours == 0 && minutes == 1 && 0 == seconds) {
            seconds = 60;
            minutes = 0;
        }

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);

        String durationFormat = hours > 0 ? formatter.format("%d:%d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%d:%02d", minutes, seconds).toString();
        return durationFormat;
    }

    /**
     * 4838436=>483.8万
     *
     * @param count
     * @return
     */
    public static String formatNumber(long count) {
        return formatCountShort(String.valueOf(count));
    }

    /**
     * 格式化时间为 刚刚 yy分钟前 yy小时前
     *
     * @param time
     * @return
     */
    public static String formatTimeAgo(long time, boolean isTodeyContainHour) {

        String result = "刚刚";
        if (time == 0) {
            return result;
        }
        long currentTimeMillis = System.currentTimeMillis();
        nowCalendar.setTimeInMillis(currentTimeMillis);
        targetCalendar.setTimeInMillis(time);
        long between = currentTimeMillis - time;
        if (between >= 1000 * 60) {// 一分前
            if (between < 1000 * 60 * 60) {// 1小时内
                return between / (1000 * 60) + "分钟前";
            } else if (between < 1000 * 60 * 60 * 24) {// 一天内
                return between / (1000 * 60 * 60) + "小时前";
            } else if (between < 1000 * 60 * 60 * 24 * 2) {// 两天内
                if (isDaysBefore(nowCalendar, targetCalendar, 1)) {
                    return "昨天";
                }
                return "前天";
            } else if (between < 1000 * 60 * 60 * 24 * 3) {
                if (nowCalendar.get(Calendar.DAY_OF_YEAR) == targetCalendar.get(Calendar.DAY_OF_YEAR) + 2) {
                    return "前天";
                }
                return new SimpleDateFormat("M月d日").format(time);
            } else {
                return nowCalendar.get(Calendar.YEAR) > targetCalendar.get(Calendar.YEAR)
                       ? (isTodeyContainHour ? new SimpleDateFormat(
                               "y年M月d日 HH:mm") : new SimpleDateFormat("yy年M月d日"))
                               .format(time)
                       : (isTodeyContainHour ? new SimpleDateFormat(
                               "M月d日 HH:mm") : new SimpleDateFormat("M月d日"))
                               .format(time);
            }
        }
        return result;
    }

    /**
     * 计算file的md5
     *
     * @param file
     * @return
     */
    public static String md5OfFile(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        MessageDigest messagedigest = null;
        int len = -1;
        byte[] buffer = new byte[1024];
        boolean isFileInputStreamError = false;
        FileInputStream in = null;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                messagedigest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isFileInputStreamError = true;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isFileInputStreamError ? "" : nullToEmpty(toHexString(messagedigest.digest()));
    }

    /**
     * 去掉中括号
     *
     * @param strObject
     * @return
     */
    public static String stripBrackets(Object strObject) {
        if (strObject == null) {
            return "";
        }
        String str = strObject.toString();
        return str.replaceAll("[\\[| |\\]]", "");
    }

    /**
     * 去除空白行
     *
     * @param str
     * @return
     */
    public static String trimBlankLines(String str) {
        if (!isEmpty(str)) {
            str = str.trim();
            String[] split = str.split("\n");
            StringBuilder sb = new StringBuilder();
            if (split.length > 1) {
                for (int i = 0; i < split.length; i++) {
                    if (!"".equals(split[i])) {
                        sb.append(split[i]);
                        sb.append("\n");
                    }
                }
                str = sb.toString().trim();
            }
        }
        return str;
    }

    /**
     * 转换数字为加透明度的16进制颜色
     *
     * @param colorOrTxt
     * @return
     */
    public static String toColorWithAlpha(String colorOrTxt, float alpha) {
        try {
            if (colorOrTxt.contains("#"))
                return colorOrTxt;
            long colorLong = Long.parseLong(colorOrTxt);
            return String.format("#%02x%06x", (long)(0XFF * alpha), colorLong);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 转换数字为16进制颜色
     *
     * @param colorOrTxt
     * @return
     */
    public static String toColorString(String colorOrTxt) {
        try {
            if (colorOrTxt.contains("#"))
                return colorOrTxt;
            return String.format("#%06x", Long.parseLong(colorOrTxt));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按照显示长度截取字符串，1个中文=2位字符
     *
     * @param str
     * @param iMaxLength
     * @return
     */
    public static String ellipsizeByWidth(String str, int iMaxLength) {
        iMaxLength *= 2;
        if (str == null)
            return "";
        int iLength = 0, j = 0;
        int ch;
        int n = 0;
        int i = 0;
        for (; i < str.length(); i++) {
            ch = str.charAt(i);
            if (ch < 128)
                iLength++;
            else
                iLength += 2;
            if (iLength > iMaxLength && n == 0) {
                n = 1;
                j = i;
            }
            if (iLength >= iMaxLength + 2)
                break;
        }
        if (iLength >= iMaxLength + 2 && i != str.length() - 1) {
            str = str.substring(0, j);
            str += "...";
        }
        return str;
    }

    /**
     * 格式化数字，不小于给定的最小值
     *
     * @param count
     * @param minCount
     * @return
     */
    public static String formatMinCount(String count, long minCount) {

        if (!isEmpty(count) && isDigits(count)) {
            long active = Long.parseLong(count);
            count = "" + formatNumber(active > minCount ? active : minCount);
        }
        return count;
    }

    public static float parseFloat(String floatStr) {
        return toFloatOrDefault(floatStr, 0);
    }

    /**
     * 无论是float还是double，全部转为double取值，然后截掉末尾的小数
     */
    public static int toIntTruncated(String floatStr) {
        int result = 0;
        try {
            result = (int)Double.parseDouble(floatStr);
        } catch (Exception ignore) {
        }

        return result;
    }

    public static int parseIntOrDefault(String num, int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.valueOf(num).intValue();
        } catch (Exception ignore) {
        }
        return result;
    }

    public static long parseLongOrDefault(String num, long defaultValue) {
        long result = defaultValue;
        try {
            result = Long.valueOf(num).longValue();
        } catch (Exception ignore) {
        }
        return result;
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * 将数字转换成万的单位 eg 48380=>4.8万 56320000=>5632万
     *
     * @param count 原始数量
     * @param needPoint 是否需要保留小数点后一位
     * @return
     */
    public static String formatWanYi(String count, boolean needPoint) {
        int length = count.length();
        if (length < 5) { // 小于一万
            return count;
        }
        int unitIndex = 0;
        int numLength = 0;
        if (length >= 5) { // 万
            numLength = 3;
            unitIndex = 1;
        }
        if (length >= 9) { // 亿
            numLength = 7;
            unitIndex = 2;
        }
        StringBuilder sb = new StringBuilder(count.substring(0, count.length() - numLength));
        if (sb.charAt(sb.length() - 1) != '0' && needPoint) {
            sb.insert(sb.length() - 1, ".");
        } else {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.append(CHINESE_UNITS[unitIndex]).toString();
    }

    private static String escapeJava(String str, boolean escapeSingleQuote, boolean escapeForwardSlash) {

        if (str == null) {
            return null;
        }
        try {
            StringWriter writer = new StringWriter(str.length() * 2);
            writeEscaped(writer, str, escapeSingleQuote, escapeForwardSlash);
            return writer.toString();
        } catch (IOException ioe) {
            return null;
        }
    }

    public static String joinWithSeparator(Collection<CharSequence> lst, char separator) {

        return joinWithSeparatorKeepTail(lst, separator, false);
    }

    public static String joinWithSeparatorKeepTail(Collection<CharSequence> lst, char separator, boolean keepLastChar) {

        if (ListUtils.isEmpty(lst)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CharSequence e : lst) {
            sb.append(e).append(separator);
        }
        if (!keepLastChar) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String concatList(List<String> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));

        }
        return builder.toString();
    }

    /**
     * join with string.
     */
    public static String joinList(List<String> list, String split) {
        StringBuffer strBuf = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            strBuf.append(String.valueOf(list.get(i)));
            if (i < size - 1) {
                strBuf.append(split);
            }
        }
        return strBuf.toString();
    }

    public static String toHexString(byte[] data) {
        final int byteSize = data.length;
        int size = 2 * byteSize;
        StringBuilder hexString = new StringBuilder(size);
        for (int i = 0; i < byteSize; i++) {
            int bt = data[i];
            char v = HEX_DIGITS[(bt & 0xF0) >>> 4];
            hexString.append(v);

            char v2 = HEX_DIGITS[bt & 0x0F];
            hexString.append(v2);
        }
        return hexString.toString();
    }

    /**
     * 是否纯数字。
     *
     * @param num
     * @return
     */
    public static boolean isDigits(String num) {
        return num.matches("^[0-9]*$");
    }

    public static String joinArray(String[] args) {
        return StringUtils2.joinArrayWith(args, ',');
    }

    public static String joinArrayWith(String[] args, char join) {
        StringBuilder sb = new StringBuilder("{");
        if (args != null && args.length > 0) {
            int i = 0;
            for (String e : args) {
                if (i++ != 0) {
                    sb.append(join);
                }
                sb.append(e);
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 分割URL字符串并返回map
     *
     * @param url
     * @return 参数map
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        try {
            URL u = new URL(url);
            String query = u.getQuery();
            if (query == null) {
                return map;
            }
            if (query.length() > 0) {
                for (String param : query.split("&")) {
                    int pos = param.indexOf("=");
                    if (pos > 0 && pos < param.length() - 1) {
                        map.put(URLDecoder.decode(param.substring(0, pos), "UTF-8"),
                                URLDecoder.decode(param.substring(pos + 1), "UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * <p>
     * Worker method for the {@link #escapeJava(String, boolean, boolean)} method.
     * </p>
     *
     * @param out
     *            write to receieve the escaped string
     * @param str
     *            String to escape values in, may be null
     * @param escapeSingleQuote
     *            escapes single quotes if <code>true</code>
     * @param escapeForwardSlash
     *            escapes forward slashes if <code>true</code>
     * @throws IOException
     *             if an IOException occurs
     * @throws IllegalArgumentException
     *             if the Writer is <code>null</code>
     */
    private static void writeEscaped(Writer out, String str, boolean escapeSingleQuote, boolean escapeForwardSlash) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        }
        if (str == null) {
            return;
        }
        int sz;
        sz = str.length();
        for (int i = 0; i < sz; i++) {
            char ch = str.charAt(i);

            // handle unicode
            if (ch > 0xfff) {
                out.write("\\u" + toUpperHex(ch));
            } else if (ch > 0xff) {
                out.write("\\u0" + toUpperHex(ch));
            } else if (ch > 0x7f) {
                out.write("\\u00" + toUpperHex(ch));
            } else if (ch < 32) {
                switch (ch) {
                    case '\b':
                        out.write('\\');
                        out.write('b');
                        break;
                    case '\n':
                        out.write('\\');
                        out.write('n');
                        break;
                    case '\t':
                        out.write('\\');
                        out.write('t');
                        break;
                    case '\f':
                        out.write('\\');
                        out.write('f');
                        break;
                    case '\r':
                        out.write('\\');
                        out.write('r');
                        break;
                    default:
                        if (ch > 0xf) {
                            out.write("\\u00" + toUpperHex(ch));
                        } else {
                            out.write("\\u000" + toUpperHex(ch));
                        }
                        break;
                }
            } else {
                switch (ch) {
                    case '\'':
                        if (escapeSingleQuote) {
                            out.write('\\');
                        }
                        out.write('\'');
                        break;
                    case '"':
                        out.write('\\');
                        out.write('"');
                        break;
                    case '\\':
                        out.write('\\');
                        out.write('\\');
                        break;
                    case '/':
                        if (escapeForwardSlash) {
                            out.write('\\');
                        }
                        out.write('/');
                        break;
                    default:
                        out.write(ch);
                        break;
                }
            }
        }
    }

    public static boolean isBeforeToday(long time) {
        long currentTimeMillis = System.currentTimeMillis();
        calendarTarget.setTimeInMillis(time);
        calendarNow.setTimeInMillis(currentTimeMillis);
        int nowDay = calendarNow.get(Calendar.DAY_OF_YEAR);
        int targetDay = calendarTarget.get(Calendar.DAY_OF_YEAR);
        int between = nowDay - targetDay;
        int yearBetween = calendarNow.get(Calendar.YEAR) - calendarTarget.get(Calendar.YEAR);
        return yearBetween > 0 || (yearBetween == 0 && between > 0);
    }

    private static boolean isDaysBefore(Calendar now, Calendar target, int days) {
        Calendar shifted = (Calendar) target.clone();
        shifted.add(Calendar.DAY_OF_YEAR, days);
        return now.get(Calendar.YEAR) == shifted.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == shifted.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isEmpty(CharSequence s) {
        if (s == null) {
            return true;
        } else {
            return s.length() == 0;
        }
    }

    public static String[] nullToEmptyArray(String[] elem) {
        return (elem == null) ? new String[0] : elem;
    }

    private static String stripHtmlComments(String string) {
        try {
            if (!isEmpty(string) && string.contains("<!--")) {
                string += "。";
                String[] split = string.split("<!--.*?>");
                if (split.length > 1) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < split.length; i++) {
                        if (!isEmpty(split[i]) || i == split.length - 1) {
                            sb.append(split[i]);
                        }
                    }
                    return sb.length() >= 1 ? sb.substring(0, sb.length() - 1) : sb.toString();
                } else {
                    return string.length() >= 1 ? string.substring(0, string.length() - 1) : string;
                }
            } else {
                return string;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public static String stripPlaceholders(String string) {
        if (!isEmpty(string)) {
            return string.replaceAll("<!--[A-Z]+_[0-9]+-->", "");
        } else {
            return "";
        }
    }

    /**
     * 替换所有全角字符为半角
     *
     * @return
     */
    public static String toHalfWidth(String source) {
        if (isEmpty(source)) {
            return "";
        }
        char[] c = source.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char)32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char)(c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 去除所有空白字符（空格、制表符、换行、全角空格）; null gives "".
     */
    public static String trimWhitespace(String str) {
        if (isEmpty(str)) {
            return "";
        }
        return str.replaceAll("[\\s\u3000]+", "");
    }

    public static int toIntSafe(String num) {
        return toIntOrDefault(num, 0);
    }

    /**
     * html转为纯文本
     */
    public static String htmlToText(String html) {
        html = stripHtmlTags(html);
        html = stripHtmlComments(html);
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString();
        } else {
            result = Html.fromHtml(html).toString();
        }
        return result;
    }

    public static String stripHtmlTags(String s) {
        if (!isEmpty(s))
            return s.replaceAll("<[^!]*?>", "");
        else
            return "";
    }

    /**
     * 格式化数字字符串 例如11000显示为1.1万
     *
     * @param count 原始字符串
     * @return 格式化后的字符串
     */
    public static String formatCountWithFloor(String count) {
        return formatMinCount(count, 0);
    }

    /**
     * eg 12345 => 1.2万, eg 5=>5
     *
     * @param count
     * @return
     */
    public static String formatCountShort(String count) {
        return formatWanYi(count, true);
    }

    /**
     * 将秒数转为MM:SS格式
     *
     * @param seconds 秒数
     * @return MM:SS 格式的字符串
     */
    public static String formatMinutesSeconds(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * eg 5 => 5 eg 23456=>2.3w eg 320000=>32W,eg 20000=>2W
     *
     * @param count
     * @return
     */
    public static String formatWan(String count) {
        if (count.length() < 5) { // 小于一万
            return count;
        }
        StringBuilder sb = new StringBuilder(count.substring(0, count.length() - 3));
        if (sb.charAt(sb.length() - 1) != '0') {
            sb.insert(sb.length() - 1, ".");
        } else {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.append("W").toString();
    }

    /**
     * 格式化时间为 00:00
     *
     * @param time
     * @return
     */
    public static String formatHourMinute(long time) {
        return new SimpleDateFormat("HH:mm").format(time);
    }

    /**
     * 将文件大小格式化 保留一位小数
     *
     * @param viewLength 单位为K
     * @return
     */
    public static String formatFileSize(String viewLength) {
        long length = 0;
        try {
            length = Long.valueOf(viewLength);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
            return "0K";
        }
        try {
            double kb = (double) length / 1024;
            double mb = (double) (kb / 1024);
            double gb = (double) (mb / 1024);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            if (gb > 1) {
                return decimalFormat.format(gb) + "T";
            } else if (mb > 1) {
                return decimalFormat.format(mb) + "G";
            } else if (kb > 1) {
                return decimalFormat.format(kb) + "M";
            } else {
                return length + "K";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0K";
        }
    }

    public static String formatDateShort(long date) {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar timezone = Calendar.getInstance();
        Calendar fetchDate = Calendar.getInstance();
        fetchDate.setTimeInMillis(date);
        boolean sameYear = timezone.get(Calendar.YEAR) == fetchDate.get(Calendar.YEAR);
        if (sameYear) {
            int dayOfYear = timezone.get(Calendar.DAY_OF_YEAR) - fetchDate.get(Calendar.DAY_OF_YEAR);
            if (0 == dayOfYear) {
                return "今天";
            } else if (1 == dayOfYear) {
                return "昨天";
            }
            return new SimpleDateFormat("M月d日", Locale.getDefault()).format((fetchDate.getTime()));
        } else {
            return new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format((fetchDate.getTime()));
        }
    }

    /**
     * 如果str为 null，返回 空字符串
     *
     * @param str 待转换字符串
     * @return 转换后字符串
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 如果str为 null，返回 0
     *
     * @param str 待转换字符串
     * @return 转换后字符串
     */
    public static String nullToZero(String str) {
        return str == null ? "0" : str;
    }

    /**
     * 如果str为 null，返回 0.0
     *
     * @param str 待转换字符串
     * @return 转换后字符串
     */
    public static String nullToZeroPointZero(String str) {
        return str == null ? "0.0" : str;
    }

    /**
     * 如果obj为 null，返回 "null"
     */
    public static String stringValueOf(Object obj) {
        if (obj != null) {
            return obj.toString();
        }
        return "null";
    }

    /**
     * 返回非空字符串中整数值最小的一个
     *
     * @param strs 候选字符串
     * @return 选中的字符串
     */
    public static String longestString(String... strs) {
        int len = strs.length;
        String result = "";
        if (len > 0) {
            String current;
            for (int i = 0; i < len; i++) {
                current = strs[i];
                if (TextUtils.isEmpty(current)) {
                    continue;
                }
                if (TextUtils.isEmpty(result)) {
                    result = current;
                    continue;
                }
                if (parseIntOrDefault(result, Integer.MAX_VALUE) > parseIntOrDefault(current, Integer.MAX_VALUE)) {
                    result = current;
                }
            }
        }
        return result;
    }

    /**
     * 计算字符串出现次数
     */
    public static int countSplits(String string, String regex) {
        if (isEmpty(string))
            return 0;
        String[] split = string.split(regex, -1);
        return split != null ? (split.length - 1) : (0);
    }

    public static int parseDuration(String durationText) {
        if (isEmpty(durationText)) {
            return 0;
        }
        int[] multiplies = {3600, 60, 1};
        int result = 0;
        String[] split = durationText.split(":", 3);
        try {
            for (int i = split.length - 1; i >= 0; i--) {
                result += Integer.parseInt(split[i]) * multiplies[3 - split.length + i];
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }

    public static String md5(String string) {
        if (string == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(string.getBytes());
            byte[] bytes = md.digest();
            return toHexString(bytes);
        } catch (NoSuchAlgorithmException | ArrayStoreException e) {
            return "error";
        }
    }

    public static String formatTimeAgoWithoutHour(long time) {
        return formatTimeAgo(time, false);
    }

    public static String formatTimeAgoCoarse(long time) {
        if (time == 0) {
            return "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        nowCalendar.setTimeInMillis(currentTimeMillis);
        targetCalendar.setTimeInMillis(time);
        long between = currentTimeMillis - time;
        String result = "";
        if (between < 60 * 1000) {// 1分钟内
            result = "刚刚";
        } else if (between < 30 * 60 * 1000) { // 半小时内
            result = between / (1000 * 60) + "分钟前";
        } else if (between < 60 * 60 * 1000) { // 1小时内(半小时到1小时显示为半小时)
            result = "半小时前";
        } else if (between < 3 * 60 * 60 * 1000) { // 3小时内
            result = between / (1000 * 60 * 60) + "小时前";
        } else {
            // 直接处理成3小时
            result = "3小时前";
        }
        return result;
    }

    public static String formatTimeAgoSimple(long time) {
        if (time == 0) {
            return "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        nowCalendar.setTimeInMillis(currentTimeMillis);
        targetCalendar.setTimeInMillis(time);
        long between = currentTimeMillis - time;
        String result = "";
        if (between < 60 * 1000) {// 1分钟内
            result = "刚刚";
        } else if (between < 60 * 60 * 1000) {// 1小时内
            result = between / (1000 * 60) + "分钟前";
        } else if (between < 3 * 60 * 60 * 1000) { // 3小时内
            result = between / (1000 * 60 * 60) + "小时前";
        } else {
            // 直接处理成3小时
            result = "3小时前";
        }
        return result;
    }

    public static String urlEncode(String s) throws UnsupportedEncodingException {
        if (s == null) {
            s = "";
        }
        return URLEncoder.encode(s, DEFAULT_CHARSET).replaceAll("\\+", "%20").replaceAll("%7E", "~").replaceAll("\\*", "%2A");
    }

    public static String formatLastTime(long time) {
        String result = "刚刚";
        if (time == 0) {
            return result;
        }
        long currentTimeMillis = System.currentTimeMillis();
        targetCalendar.setTimeInMillis(time);
        long between = currentTimeMillis - time;
        if (between >= 1000 * 60) {// 1分钟前
            result = "上次";
        }
        return result;
    }

    public static String normalizeBrackets(String str) {
        try {
            str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
            Pattern p = Pattern.compile("[『』]");
            Matcher m = p.matcher(str);
            str = m.replaceAll("").trim();
        } catch (PatternSyntaxException e) {
        }
        return str;
    }

    /**
     * 格式化当前的相对时间
     *
     * @param time 事件
     * @return 相对时间的文字描述
     */
    @SuppressWarnings("deprecation")
    public static String formatRelativeTime(long time) {

        Calendar myCalendar = Calendar.getInstance();

        long currentTimeMillis = System.currentTimeMillis();

        String result = "刚刚";
        Calendar timezone = Calendar.getInstance();
        timezone.setTimeInMillis(time);
        long between = currentTimeMillis - time;
        if (between <= 0) {
        } else if (between < 1000 * 60) {// 1分钟内
            result = between / 1000 + "秒前";
        } else if (between < 1000 * 60 * 60) {// 1小时内
            result = between / (1000 * 60) + "分钟前";
        } else if (between < 1000 * 60 * 60 * 24) {// 一天内
            result = between / (1000 * 60 * 60) + "小时前";
        } else if (between < 1000 * 60 * 60 * 24 * 2) {// 两天内
            if (isDaysBefore(myCalendar, timezone, 1)) {
                result = "昨天" + new SimpleDateFormat("HH:mm").format((timezone.getTime()));
            } else {
                result = "前天" + new SimpleDateFormat("HH:mm").format((timezone.getTime()));
            }
        } else if (between < 1000 * 60 * 60 * 24 * 3) {
            if (myCalendar.get(Calendar.DAY_OF_YEAR) == timezone.get(Calendar.DAY_OF_YEAR) + 2) {
                result = "前天" + new SimpleDateFormat("HH:mm").format((timezone.getTime()));
            } else {
                result = new SimpleDateFormat("MM月dd日").format((timezone.getTime()));
            }
        } else {
            if (myCalendar.get(Calendar.YEAR) > timezone.get(Calendar.YEAR)) {
                result = new SimpleDateFormat("yy年MM月dd日").format((timezone.getTime()));
            } else {
                result = new SimpleDateFormat("MM月dd日").format((timezone.getTime()));
            }
        }
        return result;
    }

    public static String formatDayRelative(long time) {
        Calendar myCalendar = Calendar.getInstance();

        long currentTimeMillis = System.currentTimeMillis();

        String result = "刚刚";
        Calendar timezone = Calendar.getInstance();
        timezone.setTimeInMillis(time);
        long between = currentTimeMillis - time;
        if (between < 1000 * 60) {// 1分钟内
            result = "刚刚";
        } else if (between < 1000 * 60 * 60) {// 1小时内
            result = between / (1000 * 60) + "分钟前";
        } else if (between < 1000 * 60 * 60 * 24) {// 一天内
            result = between / (1000 * 60 * 60) + "小时前";
        } else if (between < 1000 * 60 * 60 * 24 * 2) {// 两天内
            if (isDaysBefore(myCalendar, timezone, 1)) {
                result = "昨天";
            } else {
                result = "前天";
            }
        } else if (between < 1000 * 60 * 60 * 24 * 3) {
            if (myCalendar.get(Calendar.DAY_OF_YEAR) == timezone.get(Calendar.DAY_OF_YEAR) + 2) {
                result = "前天";
            } else {
                result = new SimpleDateFormat("MM月dd日").format((timezone.getTime()));
            }
        } else {
            if (myCalendar.get(Calendar.YEAR) > timezone.get(Calendar.YEAR)) {
                result = new SimpleDateFormat("yy年MM月dd日").format((timezone.getTime()));
            } else {
                result = new SimpleDateFormat("MM月dd日").format((timezone.getTime()));
            }
        }
        return result;
    }

    /**
     * 处理评论中的json字符串中的非法字符为该转义字符
     *
     * @param str 评论文本
     * @return 处理非法字符后的文本
     */
    public static String escapeJsonString(String str) {
        return escapeJava(str, true, true);
    }

    public static String formatDateRelative(long date) {
        Calendar myCalendar = Calendar.getInstance();

        long currentTimeMillis = System.currentTimeMillis();

        String result = "刚刚";
        Calendar timezone = Calendar.getInstance();
        timezone.setTimeInMillis(date);
        long between = currentTimeMillis - date;
        if (between < 0) {
            return new SimpleDateFormat("yyyy年MM月dd日").format((timezone.getTime()));
        } else if (between < 1000 * 60) {// 1分钟内
        } else if (between < 1000 * 60 * 60) {// 1小时内
            result = between / (1000 * 60) + "分钟前";
        } else if (between < 1000 * 60 * 60 * 24) {// 一天内
            result = between / (1000 * 60 * 60) + "小时前";
        } else if (between < 1000 * 60 * 60 * 24 * 2) {// 两天内
            if (isDaysBefore(myCalendar, timezone, 1)) {
                result = "昨天";
            } else {
                result = "前天";
            }
        } else if (between < 1000 * 60 * 60 * 24 * 3
                && myCalendar.get(Calendar.DAY_OF_YEAR) == timezone.get(Calendar.DAY_OF_YEAR) + 2) {
            result = "前天";
        } else if (between < 1000L * 60 * 60 * 24 * 364) {// 364天以内
            result = between / (1000 * 60 * 60 * 24) + "天前";
        } else if (between < 1000L * 60 * 60 * 24 * 364 * 10) {// 3640天以内
            result = between / (1000L * 60 * 60 * 24 * 364) + "年前";
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日").format((timezone.getTime()));
        }
        return result;
    }

    /**
     * 合并string collection 为一个字符串
     *
     * @param coll
     * @param sep
     * @return
     */
    public static String joinCollection(Collection<String> coll, char sep) {

        if (coll == null || coll.isEmpty()) {
            return "";
        }
        sep = sep == 0 ? ' ' : sep;
        StringBuilder sb = new StringBuilder();
        boolean first = false;
        for (CharSequence e : coll) {
            if (!first) {
                first = true;
            } else {
                sb.append(sep);
            }
            sb.append(e);
        }
        return sb.toString();
    }

    public static String wrapBidi(String text) {
        return BidiFormatter.getInstance(Locale.getDefault()).unicodeWrap(text, TextDirectionHeuristicsCompat.ANYRTL_LTR);
    }

    /**
     * 去除uri中的参数
     *
     * @param checkUrl
     * @return
     */
    public static String stripUriQuery(String checkUrl) {
        try {
            URI uri = new URI(checkUrl);
            uri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null);
            return uri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return checkUrl;
    }

    // Read by the pages and views.

    /**
     * 不是整数时返回 0
     */
    public static String safeIntString(String str) {
        try {
            Integer.parseInt(str);
            return str;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * 空字符串返回 null
     */
    public static String orNull(String str) {
        return isEmpty(str) ? null : str;
    }

    public static String formatTimeAgoShort(long time) {
        return formatTimeAgo(time, false);
    }

    public static String formatTime(long time) {
        return formatTimeAgo(time, true);
    }

    /**
     * 计算 sub 在 str 中不重叠出现的次数
     */
    public static int countOccurrences(String str, String sub) {
        if (isEmpty(str) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        for (int i = str.indexOf(sub); i >= 0; i = str.indexOf(sub, i + sub.length())) {
            count++;
        }
        return count;
    }

    public static String formatDate(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
