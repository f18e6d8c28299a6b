/*
 * Fills a game's download URL from the record stored for its package name via the PublicDownloader
 * singleton; a null game is skipped.
 */
package com.tencent.reading.download;

import android.text.TextUtils;

import com.tencent.reading.game.model.GameInfo;

public class DownloadUrlFiller {
    public static void fillDownloadUrl(GameInfo info) {
        if (info != null) {
            System.currentTimeMillis();
            PublicDownloadDBItem dbItem = PublicDownloader.getInstance().getDbItem(info.packageName);
            // A missing record or an empty stored URL leaves the game's existing URL unchanged.
            if (dbItem != null && !TextUtils.isEmpty(dbItem.dowloadUrl)) {
                info.dowloadUrl = dbItem.dowloadUrl;
            }
        }
    }
}
