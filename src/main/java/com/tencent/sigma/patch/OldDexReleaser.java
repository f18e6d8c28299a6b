/*
 * Extracts the dex files from the installed APK into the old-dex directory, then checks each
 * extracted file's MD5 against the digest the patch info expects for that file name. doWork
 * returns true only when extraction succeeds and every listed file matches. On any failure it
 * returns false and leaves the reason in errorMessage.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

class OldDexReleaser extends PatchTask {
    private Context context;
    private PatchDirectories patchFiles;
    private PatchPackageInfo patchInfo;
    private File dexDir;

    OldDexReleaser(Context context, PatchDirectories patchFiles, PatchPackageInfo patchInfo, TaskCallback callback) {
        super(callback);
        this.context = context;
        this.patchFiles = patchFiles;
        this.patchInfo = patchInfo;
        this.dexDir = patchFiles.oldDexDir;
    }

    @Override
    boolean doWork() throws Throwable {
        String errorMessage;
        // A missing ApplicationInfo or missing patch info only sets the local message here;
        // control then falls through to the shared failure tail at the end of the method.
        ApplicationInfo applicationInfo = AppInfoUtils.getApplicationInfo2(this.context);
        if (applicationInfo == null) {
            errorMessage = "releaseOldDex applicationInfo is null";
        } else if (this.patchInfo == null || this.patchInfo.oldDexInfo == null) {
            errorMessage = "mPatchInfo or dexInfo is null";
        } else {
            String sourceDir = applicationInfo.sourceDir;
            // The target directory has to exist before the unzip step writes into it.
            FileUtils2.ensureDirectory(this.dexDir);
            try {
                // A false return from the unzip and an IOException both end the task, each with
                // its own message.
                if (!FileUtils2.unzipDexFiles(new File(sourceDir), this.dexDir)) {
                    this.errorMessage = "release oldDex return false";
                    return false;
                }
            } catch (IOException e) {
                String errorMessage2 = e.getMessage();
                StringBuilder sb = new StringBuilder();
                sb.append("release oldDex IOException ");
                sb.append(errorMessage2);
                this.errorMessage = sb.toString();
                return false;
            }
            Map<String, String> dexInfo = this.patchInfo.oldDexInfo;
            File[] exportDexFiles = this.patchFiles.listOldDexFiles();
            // A null listing means there is nothing to compare, so the method goes on to report
            // success.
            if (exportDexFiles != null) {
                for (File dexFile : exportDexFiles) {
                    String dexMd5 = FileUtils2.fileMd5(dexFile);
                    // Expected digests are keyed by bare file name. A file with no entry gets a
                    // null expected value, which fails the comparison unless the computed digest
                    // is also null.
                    String configMd5 = dexInfo.get(dexFile.getName());
                    if (!TextUtils.equals(dexMd5, configMd5)) {
                        StringBuilder errorMessage2 = new StringBuilder();
                        errorMessage2.append("old dex release fail").append(dexFile.getName()).append(" expect ").append(configMd5).append(" but ").append(dexMd5);
                        this.errorMessage = errorMessage2.toString();
                        return false;
                    }
                }
            }
            return true;
        }
        // Shared exit for the two precondition failures; it copies the local message into the
        // task's errorMessage.
        this.errorMessage = errorMessage;
        return false;
    }
}
