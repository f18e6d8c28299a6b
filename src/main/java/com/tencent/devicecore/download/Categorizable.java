package com.tencent.devicecore.download;

/**
 * One download request handed to DownloadManager2.enqueue.
 */
public interface Categorizable {
}
