/*
 * Subclasses the download task so that a plugin's final file and its temporary download file are
 * both placed under the plugin directory, at paths derived from the URL and checksum.
 */
package com.tencent.reading.replugin.loader;

import com.tencent.reading.lua.DownloadTask;
import com.tencent.reading.utils.Consumer2;

import java.io.File;

public class PluginDownloadTask extends DownloadTask {

    public PluginDownloadTask(String url, String md5, Consumer2<File> callback) {
        super(url, md5, callback);
    }

    @Override
    protected String getFilePath() {
        // Both paths come from the same hash, so the temporary file and the final file share a
        // directory and a base name.
        return PluginPaths.getPluginPath(url, md5);
    }

    @Override
    protected String getFileTempPath() {
        return PluginPaths.getPluginTempPath(url, md5);
    }
}
