/*
 * Stand-in for the video SDK's preload cache type (outside code, not served by any registry): the
 * members that the app's own CacheMgr implements and the app's callers use, and the preload
 * callback they hand in.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import java.io.File;

public interface TVK_ICacheMgr {

    interface IPreloadCallback {
        void onPreLoadSucess(String vid, String definition, String extra);

        void onPreLoadFailed(String vid, int errorCode, String extra, String definition);

        void onCgiPreloadSuccess(String result, String data);
    }

    void preLoadVideoById(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition);

    void preLoadVideoByUrl(Context context, String url, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

    void stopCacheData(int serviceType);

    int isVideoCached(Context context, String url, TVK_PlayerVideoInfo videoInfo, String definition);

    void setPreloadCallback(IPreloadCallback callback);

    void removePreloadCallback();

    void releasePreload(int serviceType);

    File getCacheDir(Context context);

    void removeCgiCache(Context context, TVK_PlayerVideoInfo videoInfo, String definition);

    boolean isCgiCached(Context context, String url, TVK_PlayerVideoInfo videoInfo, String definition);

    String getCurrentRealDefinition(Context context, String url, TVK_PlayerVideoInfo videoInfo, String definition);
}
