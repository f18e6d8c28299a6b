/*
 * Holds stateless static helpers for the hybrid layer. They classify the active connection into
 * NetType codes and a user-agent style suffix, quote text as JSON literals, mask sensitive query
 * and cookie values, read URI schemes, format stack traces, and pick an int table by SDK level.
 * getNetworkTypeName builds on getNetworkType2, which calls getMobileNetworkType only for mobile
 * connections with no default proxy host.
 */
package com.tencent.hybrid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.hybrid.NetType;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class NetworkUtil {
    /**
     * Returns NOT_REACHABLE with no connection and WIFI for a Wi-Fi link. A mobile link gives its
     * generation when no proxy is set and UNKNOWN behind a proxy. Any other type name, such as
     * ethernet, gives 0.
     */
    public static int getNetworkType2(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int netType = 0;
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetType.NOT_REACHABLE;
        }
        String type = networkInfo.getTypeName();
        if (type.equalsIgnoreCase("WIFI")) {
            return NetType.WIFI;
        }
        if (type.equalsIgnoreCase("MOBILE")) {
            if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                return getMobileNetworkType(context);
            }
            return NetType.UNKNOWN;
        }
        return netType;
    }

    /**
     * Every result starts with a space so it can be appended to an existing string. Any value not
     * listed in the cases, including 0, yields NotReachable.
     */
    public static String getNetworkTypeName(Context context) {
        int NetworkType = getNetworkType2(context);
        switch (NetworkType) {
            case -1:
                return " NetType/UNKNOWN";
            case 1:
                return " NetType/WIFI";
            case 2:
                return " NetType/2G";
            case 3:
                return " NetType/3G";
            case 4:
                return " NetType/4G";
            default:
                return " NetType/NotReachable";
        }
    }

    // Quotes the text as a JSON string literal
    public static String escapeJson(String text) {
        // Null becomes the bare word null rather than a quoted string, so the result can be
        // spliced straight into JSON.
        if (text == null) {
            return "null";
        }
        StringBuilder o = new StringBuilder(1024);
        o.append("\"");
        int len = text.length();
        for (int ix = 0; ix < len; ix++) {
            char n = text.charAt(ix);
            switch (n) {
                case '\b':
                    o.append("\\b");
                    break;
                case '\f':
                    o.append("\\f");
                    break;
                case '\n':
                    o.append("\\n");
                    break;
                case '\r':
                    o.append("\\r");
                    break;
                case '\t':
                    o.append("\\t");
                    break;
                default:
                    if (n == '/' || n == '\"' || n == '\\') {
                        o.append('\\');
                        o.append(n);
                        break;
                    } else if (n <= '\u001f') {
                        o.append(String.format("\\u%04x", new Object[]{Integer.valueOf(n)}));
                        break;
                    } else {
                        o.append(n);
                        break;
                    }
            }
        }
        o.append("\"");
        return o.toString();
    }

    public static String maskSensitiveParams(String content, String... masks) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // (?i) makes all four names case-insensitive. Each value runs up to the next & or #, so
        // "a=1&SID=abc#x" becomes "a=1&SID=****#x".
        return content.replaceAll("((?i)sid|uin|sec_sig|MOBINFO)=[^&#]+", "$1=****");
    }

    public static String getUriScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Empty input gives "", but a URL without a scheme, such as "page.html", gives null.
        return Uri.parse(url).getScheme();
    }

    public static String maskCookies(String cookies, String... masks) {
        if (!TextUtils.isEmpty(cookies)) {
            String regex;
            if (masks == null || masks.length == 0) {
                // The lookbehind needs the name, "=" and one non-space character. The replaced run
                // must be followed by a character other than ";" or "$", so backtracking keeps the
                // last character too. "sid=abcdef; x=1" becomes "sid=a*f; x=1". Names also match
                // as suffixes, so "skey=" is masked as well.
                regex = "(?<=(key|token|uin|sid|sig|STwxWeb)=\\S)[^; ]+(?=[^;$])";
            } else {
                StringBuilder sb = new StringBuilder("");
                for (String mask : masks) {
                    if (!TextUtils.isEmpty(mask)) {
                        sb.append("|");
                        sb.append(mask);
                    }
                }
                // Extra names are added as more alternatives and inserted raw, so regex
                // metacharacters in a mask act as regex syntax.
                regex = String.format("(?<=(key|token|uin|sid|sig|STwxWeb%s)=\\S)[^; ]+(?=[^;$])", new Object[]{sb.toString()});
            }
            return cookies.replaceAll(regex, "*");
        }
        return cookies;
    }

    private static int getMobileNetworkType(Context context) {
        // Maps the telephony network type code to a NetType generation; 0 and any code not listed
        // give UNKNOWN.
        switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
            case 0:
                return NetType.UNKNOWN;
            case 1:
                return NetType.TYPE_2G;
            case 2:
                return NetType.TYPE_2G;
            case 3:
                return NetType.TYPE_3G;
            case 4:
                return NetType.TYPE_2G;
            case 5:
                return NetType.TYPE_3G;
            case 6:
                return NetType.TYPE_3G;
            case 7:
                return NetType.TYPE_2G;
            case 8:
                return NetType.TYPE_3G;
            case 9:
                return NetType.TYPE_3G;
            case 10:
                return NetType.TYPE_3G;
            case 11:
                return NetType.TYPE_2G;
            case 12:
                return NetType.TYPE_3G;
            case 13:
                return NetType.TYPE_4G;
            case 14:
                return NetType.TYPE_3G;
            case 15:
                return NetType.TYPE_3G;
            default:
                return NetType.UNKNOWN;
        }
    }

    /**
     * Returns "" when tr, or any cause in its chain, is an UnknownHostException, so such failures
     * yield no trace text.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        Throwable tmp = tr;
        while (tmp != null) {
            if (tmp instanceof UnknownHostException) {
                return "";
            }
            tmp = tmp.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Chooses a fixed four-int table by SDK level: levels 14 to 16 share one table, and every
     * level above 19 shares another. Levels below 14 get null.
     */
    public static int[] getVersionTable() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 14 && sdkVersion <= 15) {
            return new int[]{0, 1, 2, 0};
        }
        if (16 == sdkVersion) {
            return new int[]{0, 1, 2, 0};
        }
        if (17 == sdkVersion) {
            return new int[]{0, 2, 0, 0};
        }
        if (18 == sdkVersion) {
            return new int[]{0, 2, 1, 0};
        }
        if (19 == sdkVersion) {
            return new int[]{0, 3, 2, 0};
        }
        if (sdkVersion > 19) {
            return new int[]{0, 4, 1, 0};
        }
        return null;
    }
}
