/*
 * Builds a merged resource archive by combining the installed APK at sourceDir with the patch file
 * into newRes.zip inside workDir. ZipMerger does the merging, and its return value becomes the
 * task's result.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

class ResourceMergeTask extends PatchTask {
    private File patchFile;
    private File workDir;
    private Context appContext;

    ResourceMergeTask(Context context, File patchFile, File workDir, PatchTask.TaskCallback paramTaskCallback) {
        super(paramTaskCallback);
        this.appContext = context;
        this.patchFile = patchFile;
        this.workDir = workDir;
    }

    @Override
    boolean doWork() throws Throwable {
        // With no application info there is no source APK to merge, so the task fails with a
        // message and leaves errorCode unset.
        ApplicationInfo applicationInfo = AppInfoUtils.getApplicationInfo2(this.appContext);
        if (applicationInfo == null) {
            this.errorMessage = "mergePatchResource applicationInfo is null";
            return false;
        }
        String sourceDir = applicationInfo.sourceDir;
        FileUtils2.ensureDirectory(this.workDir);
        File temp = new File(this.workDir, "newRes.zip");
        try {
            if (!temp.exists()) {
                temp.createNewFile();
            }
            return ZipMerger.mergeZip(new File(sourceDir), temp, this.patchFile);
        } catch (IOException localIOException) {
            this.errorCode = 109;
            this.errorMessage = "MergePatchResource failed!!!";
            FileUtils2.deleteFiles(temp, (FileFilter) null);
            return false;
        }
    }
}
