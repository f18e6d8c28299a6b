/*
 * Reports each item's download outcome, success with its url or an exception.
 */
package com.tencent.reading.cornerstone.download;

public interface DownloadListener2 {
    void onSuccess(String url, DownloadConfig.ConfigItem item);

    void onError(Exception e, DownloadConfig.ConfigItem item);
}
