/*
 * Applies a resource patch from newRes.zip in the patch's resource directory through
 * ResourcePatcher. A static flag records success, and PatchDexLoader.resetState clears it before
 * each dex load.
 */
package com.tencent.sigma.patch;

import android.content.Context;

import java.io.File;

public class PatchResourceLoader {
    private static boolean resourcePatched;

    public static void resetPatched() {
        resourcePatched = false;
    }

    public static void applyResourcePatch(final Context context, PatchDirectories directories) {
        try {
            final File resourceDir = directories.newResDir;
            FileUtils2.ensureDirectory(resourceDir);
            File resourceFile = new File(resourceDir, "newRes.zip");
            // A missing zip is not an error: the method returns and the flag stays as it was.
            if (resourceFile.exists() && resourceFile.isFile()) {
                String resourceZip = new File(resourceDir, "newRes.zip").getAbsolutePath();
                final Context appContext = AppInfoUtils.getAppContext(context);
                if (ResourcePatcher.initialize(appContext)) {
                    ResourcePatcher.applyResourcePatch(resourceZip);
                    if (ResourcePatcher.hasPatchStub(context)) {
                        resourcePatched = true;
                    } else {
                        // After the zip is applied, a patch stub must be present; without it the
                        // patch counts as failed.
                        throw new IllegalAccessError("doPatch, patch resource fail, no patch.stub file");
                    }
                } else {
                    throw new IllegalAccessError("doPatch, patch resource can't patch");
                }
            }
        } catch (Throwable e) {
            // Every failure, including the IllegalAccessErrors thrown above, is rethrown as a new
            // IllegalAccessError that carries only the message.
            throw new IllegalAccessError(e.getMessage());
        }

    }

    static void resetResourceState() {
        ResourcePatcher.restoreResources();
    }
}
