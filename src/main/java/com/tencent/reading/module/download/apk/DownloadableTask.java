/*
 * A download task that also names an app package.
 */
package com.tencent.reading.module.download.apk;

public interface DownloadableTask extends ApkDownloadTask {
    String getPackageName();
}
