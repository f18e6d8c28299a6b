/*
 * Downloads Viola resources into "viola_res/<moduleDir>/<fileName>" under the app's files
 * directory. It adds ".so" to the final name for native libraries and always asks the base task to
 * copy from a default. For moduleDir "m", fileName "lib" and so true, the file is
 * ".../viola_res/m/lib.so" and the temp file ".../viola_res/m/lib.tmp".
 */
package com.tencent.reading.lua;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ResultCallback2;

import java.io.File;

public class VolaResDownloader extends UnifiedResDownloader.DownloadTask {
    /**
     * Computed once when the class initialises, so the application object must already be
     * available at that point.
     */
    public static final String VIOLA_RES_DIR = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + File.separator + "viola_res";

    private String moduleDir;

    private boolean isSo;

    private String fileName;

    public VolaResDownloader(String url, String expectedMd5, ResultCallback2<File> callback, String moduleDir, String fileName, boolean so) {
        super(url, expectedMd5, callback);
        this.moduleDir = moduleDir;
        this.fileName = fileName;
        this.isSo = so;
    }

    @Override
    protected boolean copyFromDefault() {
        return true;
    }

    @Override
    protected String getFilePath() {
        return VIOLA_RES_DIR + File.separator + this.moduleDir + File.separator + this.fileName + (this.isSo ? ".so" : "");
    }

    @Override
    protected String getFileTempPath() {
        // The temp name always ends in ".tmp" without ".so", whichever kind of file it is.
        return VIOLA_RES_DIR + File.separator + this.moduleDir + File.separator + this.fileName + ".tmp";
    }
}
