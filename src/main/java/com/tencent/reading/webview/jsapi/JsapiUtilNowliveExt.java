/*
 * Claims tnow anchor-page URLs. For a match it reports and logs the roomid query value, then stops
 * and releases the shared audio player and returns true; any other URL returns false.
 */
package com.tencent.reading.webview.jsapi;

import android.net.Uri;

import com.tencent.reading.live.now.NowLiveHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.view.player.AudioPlayerManager;

public class JsapiUtilNowliveExt implements IJsapiUtilExt {
    @Override
    public boolean intercept(String url) {
        // The url must be non-null. Only the prefix is matched, so any path suffix or query string
        // after it still matches.
        if (url.startsWith("tnow://openpage/anchor")) {
            Uri uri = Uri.parse(url);
            String roomid = uri.getQueryParameter("roomid");
            uri.getQueryParameter("listname");

            NowLiveHelper.report(roomid);

            LogUploader.logDebug("nowLive", "roomid:" + roomid);

            // 停止音频播放
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().release();

            return true;
        }

        return false;
    }
}
