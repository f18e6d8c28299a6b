/*
 * Reports whether a URL string mentions any of a fixed list of API method names, using plain
 * substring matching.
 */
package com.tencent.reading.http;

public class ApiNameFilter {
    private static final String[] apiNames = new String[]{
            "getQQNewsIndexAndItems",
            "getSubNewsInterest",
            "getSubNewsChlidInterest",
            "getSpecialListItems",
            "getFullNews",
            "getSubNewsContent",
            "getSubNewsContent",
            "getShortUrl",
            "getCommentUserInfo",
            "getDiscoveryNews"};

    /**
     * Returns true at the first listed name found anywhere in the url; a null url matches nothing,
     * so the loop ends and false is returned.
     */
    public static boolean containsKnownApi(String url) {
        for (int i = 0; i < apiNames.length; i++) {
            if (url != null) {
                if (url.contains(apiNames[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A url containing "pl_getSubNewsContent" anywhere, including as part of a longer path,
     * matches.
     */
    public static boolean isSubNewsContentPlugin(String url) {
        return url != null && url.contains("pl_getSubNewsContent");
    }
}
