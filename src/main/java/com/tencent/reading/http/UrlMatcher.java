/*
 * Classifies request URLs by plain substring matching against a fixed list of API names.
 */
package com.tencent.reading.http;

import com.tencent.reading.api.ServerUrls;

public class UrlMatcher {
    /**
     * The order of entries does not affect the result; ServerUrls.fingerSearchUrl is compared just
     * like the literal names.
     */
    private static final String[] apiNames = {"getQQNewsIndexAndItems",
            "getSubNewsInterest",
            "getSubNewsChlidInterest",
            "getSpecialListItems",
            "getFullNews",
            "getSubNewsContent",
            "getSubNewsContent",
            "getShortUrl",
            "getCommentUserInfo",
            ServerUrls.fingerSearchUrl,
            "getDiscoveryNews"};


    /**
     * Returns true when the URL contains any listed name anywhere, so "pl_getSubNewsContent" also
     * matches "getSubNewsContent"; a null URL returns false.
     */
    public static boolean isKnownApi(String url) {
        for (int i = 0; i < apiNames.length; i++) {
            if (url != null && url.contains(apiNames[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSubNewsContentUrl(String url) {
        return url != null && url.contains("pl_getSubNewsContent");
    }
}
