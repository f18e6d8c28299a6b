/*
 * Stand-in for the video SDK's play-URL fetcher and its CGI answer cache (outside code, not served
 * by any registry): no answer is fetched here, so nothing is ever cached.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;

public class DownloadFacadeOnlyGetUrl {

    public static void removeCgiCache(Context context, TVK_PlayerVideoInfo videoInfo, String definition) {
    }

    public static boolean isCgiCached(TVK_PlayerVideoInfo videoInfo, String definition) {
        return false;
    }

    /** With no cached answer, the definition asked for is the one played. */
    public static String getCurrentRealDefinition(TVK_PlayerVideoInfo videoInfo, String definition) {
        return definition;
    }
}
