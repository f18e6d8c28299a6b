package com.tencent.viola.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the viola SDK's helpers (the viola SDK is not served), with what the app calls.
 */
public class ViolaUtils {
    /**
     * The page's name in a bundle url: its last path segment without the extension, so
     * "https://host/a/news.js?x=1" gives "news". The app keys a page's stored data by it.
     */
    public static String getPageName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        if (segment == null) {
            return "";
        }
        int dot = segment.lastIndexOf('.');
        return dot > 0 ? segment.substring(0, dot) : segment;
    }
}
