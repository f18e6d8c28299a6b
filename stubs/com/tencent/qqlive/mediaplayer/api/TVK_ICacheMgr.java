/*
 * Stand-in for the video SDK's preload cache (outside code, not served by any registry): declares
 * only what the app calls.
 */
package com.tencent.qqlive.mediaplayer.api;

public interface TVK_ICacheMgr {

    interface IPreloadCallback {
        void onPreLoadSucess(String vid, String definition, String extra);
    }

    void setPreloadCallback(IPreloadCallback callback);

    void stopCacheData(int serviceType);
}
