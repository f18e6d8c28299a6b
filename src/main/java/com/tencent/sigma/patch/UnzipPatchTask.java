/*
 * Extracts the patch zip into a destination directory as one merge step, reporting the outcome
 * through execute's result.
 */
package com.tencent.sigma.patch;

import java.io.File;

class UnzipPatchTask extends MergeCallbacks {
    private File zipFile;
    private File destDir;

    UnzipPatchTask(File zipFile, File destDir, MergeCallback callback) {
        super(callback);
        this.zipFile = zipFile;
        this.destDir = destDir;
    }

    @Override
    boolean execute() {
        try {
            // A false result from unzip passes through with no error code or message set; only an
            // exception sets code 101 and the message.
            return FileUtils2.unzip(zipFile, destDir.getAbsolutePath(), false);
        } catch (Exception e) {
            errorCode = 101;
            errorMessage = "UnzipPatchPackageTask releasePatchZip fail:" + e.getMessage();
            return false;
        }
    }

}
