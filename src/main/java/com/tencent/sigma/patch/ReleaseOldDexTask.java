/*
 * Re-extracts the dex files of the installed APK into the patch storage's dex directory and checks
 * each listed file against an expected MD5 map. It runs as one merge step through execute. On any
 * failure, execute fills errorMessage and returns false. It returns true when extraction succeeds
 * and every listed file matches.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

class ReleaseOldDexTask extends MergeCallbacks {
    private Context context;
    private PatchInfo patchStorage;
    private ReportInfo2 patchInfo;
    private File dexDir;

    ReleaseOldDexTask(Context context, PatchInfo patchStorage, ReportInfo2 patchInfo, MergeCallback callback) {
        super(callback);
        this.context = context;
        this.patchStorage = patchStorage;
        this.patchInfo = patchInfo;
        this.dexDir = patchStorage.getDexDir();
    }

    @Override
    boolean execute() throws Throwable {
        ApplicationInfo ai = PatchLimits.getAppInfo(context);
        if (ai == null) {
            errorMessage = "releaseOldDex applicationInfo is null";
            return false;
        }
        if (patchInfo == null ||
                patchInfo.dexInfo == null) {
            errorMessage = "mPatchInfo or dexInfo is null";
            return false;
        }

        // sourceDir is the path of the installed base APK, which is the source the dex files are
        // released from.
        final String apk = ai.sourceDir;
        // The directory is emptied first so only files from this extraction remain in it.
        FileUtils2.clearDir(dexDir);
        try {
            if (!FileUtils2.releaseDex(new File(apk), dexDir)) {
                errorMessage = "release oldDex return false";
                return false;
            }
        } catch (IOException e) {
            errorMessage = "release oldDex IOException " + e.getMessage();
            return false;
        }

        Map<String, String> dexInfo = patchInfo.dexInfo;
        File dexFiles[] = patchStorage.getDexFiles();
        if (dexFiles == null) {
            // No file list means there is nothing to verify, which counts as success.
            return true;
        }

        String md5;
        String expectMd5;
        for (File dexFile : dexFiles) {
            md5 = FileUtils2.md5(dexFile);
            // The map is keyed by file name. A file without an entry gets a null expectation,
            // which fails the check unless md5 also returned null.
            expectMd5 = dexInfo.get(dexFile.getName());
            if (!TextUtils.equals(md5, expectMd5)) {
                errorMessage = "old dex release fail"+dexFile.getName()+" expect "+expectMd5+" but "+md5;
                return false;
            }
        }
        return true;
    }

}
