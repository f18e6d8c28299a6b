/*
 * Points the inherited download task at a caller-chosen root directory, where final and temporary
 * file paths are built from the resource's url and md5.
 */
package com.tencent.reading.pts.loader;

import com.tencent.reading.lua.DownloadTask;
import com.tencent.reading.utils.Consumer2;

import java.io.File;

public class PtsResourceDownloader extends DownloadTask {

    private String rootDir;

    public PtsResourceDownloader(String rootDir, String url, String md5, Consumer2<File> callback) {
        super(url, md5, callback);
        this.rootDir = rootDir;
    }

    @Override
    protected String getFilePath() {
        // The final and temporary paths use the same three inputs, so each download's temp file
        // pairs with its target.
        return PtsFileUtils.getResFilePath(rootDir, url, md5);
    }

    @Override
    protected String getFileTempPath() {
        return PtsFileUtils.getResTempPath(rootDir, url, md5);
    }
}
