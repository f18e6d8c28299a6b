package com.tencent.sigma.patch;

/**
 * The native library is loaded once at class init. The failure is kept so callers later get the
 * original error.
 */
class PatchUtils {
    static boolean libraryLoaded;
    static Throwable loadError;

    static {
        try {
            System.loadLibrary("readingpatch");
            libraryLoaded = true;
        } catch (Throwable localThrowable) {
            libraryLoaded = false;
            loadError = localThrowable;
        }
    }

    private PatchUtils() {
    }

    public static native int mergePatch(String oldPath, String patchPath, String newPath);

    /**
     * Returns the native result, or rethrows the load error. -100 is returned only when the
     * library is not loaded and no error was recorded.
     */
    public static int mergePatchSafely(String paramString1, String paramString2, String paramString3) throws Throwable {
        if (libraryLoaded) {
            return mergePatch(paramString1, paramString2, paramString3);
        }
        if (loadError != null) {
            throw loadError;
        }
        return -100;
    }
}
