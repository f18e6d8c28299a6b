/*
 * Download task for one resource whose final and temporary file paths are hash-sharded locations
 * under the supplied base directory, derived from the url and md5.
 */
package com.tencent.reading.pts.loader;

import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.utils.ResultCallback2;

import java.io.File;

public class PtsFileDownloader extends UnifiedResDownloader.DownloadTask {
    private String baseDir;

    public PtsFileDownloader(String baseDir, String url, String md5, ResultCallback2<File> callback) {
        super(url, md5, callback);
        this.baseDir = baseDir;
    }

    @Override
    protected String getFilePath() {
        return PtsFileUtils.getResPath(this.baseDir, this.url, this.md5);
    }

    @Override
    protected String getFileTempPath() {
        // Same shard directory and name as the final path, with a ".tmp" suffix.
        return PtsFileUtils.getResTempPath(this.baseDir, this.url, this.md5);
    }
}
