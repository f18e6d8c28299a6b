/*
 * Eagerly created singleton whose getDisplayType returns the fixed value 3 whatever the state or
 * input.
 */
package com.tencent.reading.minetab.download;

public class DownloadDisplayConfig {

    private static final DownloadDisplayConfig instance = new DownloadDisplayConfig();

    public static DownloadDisplayConfig getInstance() {
        return instance;
    }

    private DownloadDisplayConfig() {

    }

    public int getDisplayType() {
        return 3;
    }
}
