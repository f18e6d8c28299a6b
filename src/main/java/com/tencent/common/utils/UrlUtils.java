/*
 * Holds compiled patterns for recognising kinds of URL (web, local, IPv4, IPv6, app schemes,
 * payment, game) and exposes them through accessors. Includes simple prefix checks and host
 * extraction. Query handling splits on the first '?' and keeps any '#' fragment out of the
 * parameters.
 */
package com.tencent.common.utils;

import android.net.Uri;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * URL checks and query-parameter helpers.
 */
public class UrlUtils {
    /**
     * The scheme (http, https or ftp) is optional, the host needs at least one dot and a
     * letter-only ending of two or more letters, and the port and path are optional.
     * "example.com:8080/a" matches; "localhost" does not.
     */
    private static final Pattern VALID_URL = Pattern.compile(
            "^((https?|ftp)://)?([\\w-]+\\.)+[a-zA-Z]{2,}(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);
    private static final Pattern VALID_LOCAL_URL = Pattern.compile(
            "^(file|content)://\\S+$", Pattern.CASE_INSENSITIVE);
    private static final Pattern VALID_IP_ADDRESS = Pattern.compile(
            "^((https?)://)?(\\d{1,3}\\.){3}\\d{1,3}(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);
    /**
     * Accepts a bracketed host made of hex digits and colons, such as "[::1]:80".
     */
    private static final Pattern VALID_IPV6_ADDRESS = Pattern.compile(
            "^((https?)://)?\\[[0-9a-fA-F:]+\\](:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);
    private static final Pattern VALID_MTT_URL = Pattern.compile("^mtt://\\S+$", Pattern.CASE_INSENSITIVE);
    private static final Pattern VALID_QB_URL = Pattern.compile("^qb://\\S+$", Pattern.CASE_INSENSITIVE);
    private static final Pattern VALID_PAY_URL = Pattern.compile("^(tenpay|weixin|alipays?)://\\S+$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern VALID_GAME_URL = Pattern.compile("^game://\\S+$", Pattern.CASE_INSENSITIVE);
    /**
     * The scheme must start with a letter and be followed by "://", so "mailto:x" does not count
     * as having a protocol.
     */
    private static final Pattern VALID_PROTOCOL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S*$");

    public static Pattern VALID_URL() {
        return VALID_URL;
    }

    public static Pattern VALID_LOCAL_URL() {
        return VALID_LOCAL_URL;
    }

    public static Pattern VALID_IP_ADDRESS() {
        return VALID_IP_ADDRESS;
    }

    public static Pattern VALID_IPV6_ADDRESS() {
        return VALID_IPV6_ADDRESS;
    }

    public static Pattern VALID_MTT_URL() {
        return VALID_MTT_URL;
    }

    public static Pattern VALID_QB_URL() {
        return VALID_QB_URL;
    }

    public static Pattern VALID_PAY_URL() {
        return VALID_PAY_URL;
    }

    public static Pattern VALID_GAME_URL() {
        return VALID_GAME_URL;
    }

    public static boolean hasValidProtocal(String url) {
        return url != null && VALID_PROTOCOL.matcher(url.trim()).matches();
    }

    public static boolean isHttpUrl(String url) {
        // Unlike isJavascript, no spaces are trimmed first, so a leading space makes the check
        // fail.
        return url != null && url.toLowerCase().startsWith("http://");
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && url.toLowerCase().startsWith("https://");
    }

    public static boolean isJavascript(String url) {
        return url != null && url.trim().toLowerCase().startsWith("javascript:");
    }

    public static boolean isIpUrl(String url) {
        return url != null && VALID_IP_ADDRESS.matcher(url.trim()).matches();
    }

    public static String getHost(String url) {
        try {
            return url == null ? null : Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String s) {
        try {
            // Turns '+' into a space and decodes %XX escapes. A malformed escape such as "%zz"
            // throws, and the input comes back unchanged.
            return s == null ? null : URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String encode(String s) {
        try {
            return s == null ? null : URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * The query parameters of the URL, names and values as written.
     */
    public static HashMap<String, String> getUrlParam(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        // Only the first '?' separates the query; any later '?' stays part of a value.
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                // Names and values are not decoded. For a duplicate name, the last value wins:
                // "a=1&b&a=3" gives a=3 and b="".
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    public static String getUrlParamValue(String url, String key) {
        // Null when the URL is null or the name is absent. A name written without '=' gives "".
        return getUrlParam(url).get(key);
    }

    /**
     * The URL with {@code params} ("a=1&b=2") added to its query.
     */
    public static String addParamsToUrl(String url, String params) {
        if (url == null || params == null || params.length() == 0) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // "x.com/p#f" with "a=1" becomes "x.com/p?a=1#f", and "x.com/p?b=2" becomes
        // "x.com/p?b=2&a=1". A URL already ending in '?' or '&' gets no separator.
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + sep + params + fragment;
    }

    /**
     * The URL with the value of parameter {@code key} set to {@code value}; unchanged when the
     * parameter is missing.
     */
    public static String replaceValueByKey(String url, String key, String value) {
        if (url == null || key == null) {
            return url;
        }
        // Replaces the value of every occurrence of the name that directly follows '?' or '&', up
        // to the next '&' or '#'. For key "a", "?ba=2&a=1" changes only the second parameter. The
        // new value is inserted literally, so '$' or '\' in it is not treated specially.
        return url.replaceAll("([?&]" + Pattern.quote(key) + "=)[^&#]*", "$1" + java.util.regex.Matcher.quoteReplacement(value == null ? "" : value));
    }
}
