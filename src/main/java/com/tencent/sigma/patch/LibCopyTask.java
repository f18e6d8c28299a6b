/*
 * Copies native libraries into a target lib directory when a patch carries .so files under
 * lib/armeabi/. It runs as a MergeCallbacks task, with all its directories taken from a PatchInfo
 * at construction. After copying, it calls PatchRecorder.recordPatch with the patch version and
 * true. execute returns true on every path that does not throw.
 */
package com.tencent.sigma.patch;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

public class LibCopyTask extends MergeCallbacks {
    private Context context;
    private File patchLibDir;
    private File patchRoot;
    private PatchInfo patchInfo = null;
    private File targetLibDir = null;

    public LibCopyTask(Context context, PatchInfo patchInfo, MergeCallbacks.MergeCallback mergeCallback) {
        super(mergeCallback);
        this.context = context;
        this.patchInfo = patchInfo;
        this.patchRoot = patchInfo.getPatchRoot();
        this.patchLibDir = patchInfo.getPatchLibDir();
        this.targetLibDir = patchInfo.getTargetLibDir();
    }

    @Override
    boolean execute() throws Throwable {
        File file = new File(this.patchRoot, "lib/armeabi/");
        // A patch without a lib/armeabi/ folder has nothing to copy and still counts as success.
        if (!file.exists()) {
            return true;
        }
        File[] listFiles2 = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file2, String str) {
                return str.endsWith(".so");
            }
        });
        // If listFiles returns null (an I/O error or a non-directory) or finds no .so files, the
        // target directory is left untouched and nothing is recorded.
        if (listFiles2 != null && listFiles2.length > 0) {
            // Rebuild the target lib dir: existing libs first, then the patch's .so files on top
            FileUtils2.clearDirectory(this.targetLibDir);
            // These come from patchLibDir, which is separate from patchRoot/lib/armeabi, and every
            // file in it is copied, not only .so files.
            File[] listFiles3 = this.patchLibDir.listFiles();
            if (listFiles3 != null && listFiles3.length > 0) {
                for (File file2 : listFiles3) {
                    FileUtils2.copyFile(file2, new File(this.targetLibDir, file2.getName()));
                }
            }
            // The patch's .so files are copied second, so on a name clash they are the ones
            // written last.
            for (File file3 : listFiles2) {
                FileUtils2.copyFile(file3, new File(this.targetLibDir, file3.getName()));
            }
            PatchRecorder.recordPatch(this.context, this.patchInfo.getPatchVersion(), true);
        }
        return true;
    }
}
