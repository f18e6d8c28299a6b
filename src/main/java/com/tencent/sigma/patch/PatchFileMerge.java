/*
 * A PatchTask whose work step extracts the patch zip into outputDir and returns the result of the
 * extraction.
 */
package com.tencent.sigma.patch;

import java.io.File;

/**
 * 将补丁包 ZIP 文件解压到指定目录
 */

class PatchFileMerge extends PatchTask {

    private File zipFile;
    private File outputDir;

    PatchFileMerge(File zipFile, File outputDir, PatchTask.TaskCallback callback) {
        super(callback);
        this.zipFile = zipFile;
        this.outputDir = outputDir;
    }

    @Override
    boolean doWork() {
        try {
            return FileUtils2.unzipFile(zipFile, outputDir.getAbsolutePath(), false);
        } catch (Exception e) {
            errorCode = 101;
            errorMessage = "UnzipPatchPackageTask releasePatchZip fail:" + e.getMessage();
            return false;
        }
    }
}
