/*
 * Loads the native readingpatch library once when the class initializes. mergePatchSafely calls
 * the native mergePatch if the load succeeded and otherwise rethrows the stored load failure; -100
 * is returned only when neither flag nor error is set.
 */
package com.tencent.sigma.patch;

class PatchUtils {
    static boolean libraryLoaded;
    static Throwable loadError;

    static {
        try {
            System.loadLibrary("readingpatch");
            libraryLoaded = true;
        } catch (Throwable e) {
            libraryLoaded = false;
            loadError = e;
        }
    }

    private PatchUtils() {
    }

    public static native int mergePatch(String oldPath, String patchPath, String newPath);

    public static int mergePatchSafely(String oldPath, String patchPath, String newPath) throws Throwable {
        if (libraryLoaded) {
            return mergePatch(oldPath, patchPath, newPath);
        }
        if (loadError != null) {
            throw loadError;
        }
        return -100;
    }
}
