/*
 * Builds a per-version native library directory for a patch. When the unzipped patch has .so files
 * under lib/armeabi/, it copies the libraries now in libDir into versionLibDir, then copies the
 * patch's libraries over them, so a patched file replaces one of the same name. It then records in
 * PatchPreferences that new libraries are enabled for this patch version. A patch with no such
 * libraries counts as success with nothing done.
 */
package com.tencent.sigma.patch;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

public class LibraryInstallTask extends PatchTask {
    private File extractDir;
    private Context appContext;
    private PatchDirectories patchInfo;
    private File patchDir;
    private File libOutputDir;

    public LibraryInstallTask(Context context, PatchDirectories patchInfo, PatchTask.TaskCallback callback) {
        super(callback);
        this.appContext = context;
        this.patchInfo = patchInfo;
        this.patchDir = patchInfo.tmpUnzipDir;
        this.extractDir = patchInfo.libDir;
        this.libOutputDir = patchInfo.versionLibDir;
    }

    @Override
    boolean doWork() throws Throwable {
        // Only the armeabi folder is examined; libraries for other ABIs in the patch are ignored.
        File libDir = new File(this.patchDir, "lib/armeabi/");
        if (!libDir.exists()) {
            return true;
        }

        File[] soFiles = libDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".so");
            }
        });
        if ((soFiles == null) || (soFiles.length <= 0)) {
            return true;
        }

        // Copy the existing libraries first, then overlay the patched ones.
        FileUtils2.ensureDirectory(this.libOutputDir);
        // The existing libraries are copied as they are, with no name filter.
        File[] outputFiles = this.extractDir.listFiles();
        if ((outputFiles != null) && (outputFiles.length > 0)) {
            for (File so : outputFiles) {
                FileUtils2.copyFile(so, new File(this.libOutputDir, so.getName()));
            }
        }

        for (File so : soFiles) {
            FileUtils2.copyFile(so, new File(this.libOutputDir, so.getName()));
        }

        PatchPreferences.setNewLibEnabled(this.appContext, this.patchInfo.patchVersion, true);
        return true;
    }
}
