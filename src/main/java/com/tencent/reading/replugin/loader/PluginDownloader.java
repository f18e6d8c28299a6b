/*
 * Supplies a download task whose final and temporary file locations come from PluginPathUtils,
 * computed from the task's url and md5. It adds nothing else to the inherited download behaviour.
 */
package com.tencent.reading.replugin.loader;

import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.utils.ResultCallback2;

import java.io.File;

/**
 * 插件下载
 */
public class PluginDownloader extends UnifiedResDownloader.DownloadTask {

    public PluginDownloader(String url, String md5, ResultCallback2<File> downloadCallback) {
        super(url, md5, downloadCallback);
    }

    @Override
    protected String getFilePath() {
        return PluginPathUtils.getPluginFilePath(url, md5);
    }

    @Override
    protected String getFileTempPath() {
        return PluginPathUtils.getPluginTempPath(url, md5);
    }
}
