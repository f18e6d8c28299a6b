/*
 * Plain mutable description of one download, with public fields for state, sizes, URLs and
 * options. getFilePath returns "" when savePath is null or empty, otherwise savePath "/data/dl"
 * with fileName "a.zip" gives "/data/dl/a.zip".
 */
package com.tencent.supplier.download;

import android.text.TextUtils;

import java.util.List;

public class DownloadTask {
    public int id;
    public int retryCount;
    public int state;
    public long downloadedSize;
    public long totalSize;
    public String url;
    public String fileName;
    public String extra;
    public String referer;
    public String savePath;
    public Priority priority;
    public boolean autoResume;
    public boolean wifiOnly;
    public List<String> backupUrls;

    public String getFilePath() {
        if (TextUtils.isEmpty(savePath)) {
            return "";
        }
        return savePath + "/" + fileName;
    }
}
