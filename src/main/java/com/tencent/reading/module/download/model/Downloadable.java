package com.tencent.reading.module.download.model;

/**
 * Something the download manager can fetch: its id, package, url, when it was queued, whether it
 * starts at once, and how often it failed.
 */
public interface Downloadable {

    String getId();

    String getPackageName();

    String getDownloadUrl();

    long getTaskAddTime();

    boolean startOnAdded();

    void setFailedTimes(int times);

    int getFailedTimes();
}
