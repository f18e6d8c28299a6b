/*
 * Copies into a GameInfo the download URL stored for its package name by the shared
 * PublicDownloader, keeping the existing URL when there is no record or the stored URL is empty;
 * null input is ignored.
 */
package com.tencent.reading.download.filedownload;

import android.text.TextUtils;

import com.tencent.reading.download.PublicDownloadDBItem;

import com.tencent.reading.game.model.GameInfo;

public class DownloadUrlFiller {
    public static void fillDownloadUrl(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        long time = System.currentTimeMillis();
        PublicDownloadDBItem dbInfo = PublicDownloader.getInstance().getDownloadItem(gameInfo.packageName);
        if (dbInfo != null && !TextUtils.isEmpty(dbInfo.dowloadUrl)) {
            gameInfo.dowloadUrl = dbInfo.dowloadUrl;
        }
    }
}
