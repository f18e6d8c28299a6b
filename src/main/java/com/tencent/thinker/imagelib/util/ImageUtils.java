/*
 * Static helpers for a bitmap's byte size, a human-readable size string and closing a Closeable
 * while swallowing IOException, plus two public static flags.
 */
package com.tencent.thinker.imagelib.util;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 图片工具
 *
 */
public class ImageUtils {

    public static boolean enabled = true; // 总开关

    public static boolean verbose = false;

    public static int getBitmapSize(Bitmap bitmap) {
        // Null and recycled bitmaps report 0 before Glide's Util is reached, so callers can sum
        // sizes without their own checks.
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        return Util.getBitmapByteSize(bitmap);
    }

    /**
     * Divides by 1024 at each step and keeps the float fraction. For example, 1536 gives 1.5KB,
     * while 1024 stays 1024.0B because each bound is inclusive.
     */
    public static String formatSize(float size) {
        if (size <= 1024) {
            return size + "B";
        }
        float sizeTmp = (float) (size / 1024.0);
        if (sizeTmp <= 1024) {
            return sizeTmp + "KB";
        }
        sizeTmp /= 1024.0;
        if (sizeTmp <= 1024.0) {
            return sizeTmp + "MB";
        }
        return sizeTmp / 1024 + "GB";
    }

    /**
     * Returns true only when close succeeds. Null or an IOException gives false, and other
     * exceptions still propagate.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (IOException ignored) {
                return false;
            }
        }
        return false;
    }
}
