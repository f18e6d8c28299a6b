/*
 * Holds the files and cached width and height for one image, plus a process-wide switch whose
 * default is the opposite of ImageLoader2.isGifEnabled().
 */
package com.tencent.thinker.imagelib.glide.loader;

import com.tencent.thinker.imagelib.ImageLoader2;

import java.io.File;

public class CacheInfo {
    private static boolean enabled = !ImageLoader2.isGifEnabled();

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public File sourceFile;
    public File cacheFile;
    public int cacheWidth;
    public int cacheHeight;

    /**
     * Zero counts as valid, so only a negative width or height makes an entry unusable.
     */
    public boolean isValid() {
        return cacheHeight >= 0 && cacheWidth >= 0;
    }
}
