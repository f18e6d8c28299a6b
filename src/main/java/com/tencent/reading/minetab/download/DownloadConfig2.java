/*
 * Supplies one shared configuration whose maximum count, fixed at 3, caps how many recent-download
 * rows the adapter shows.
 */
package com.tencent.reading.minetab.download;

public class DownloadConfig2 {
    private static final DownloadConfig2 instance = new DownloadConfig2();

    private DownloadConfig2() {
    }

    public static DownloadConfig2 getInstance() {
        return instance;
    }

    public int getMaxCount() {
        return 3;
    }
}
