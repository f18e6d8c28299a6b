/*
 * Resolves the player's storage locations, preferring the external cache when storage is mounted
 * and falling back to the internal cache. getProperFile builds on getProperCacheDirectory, and
 * verifyZipName strips parent-directory segments from archive entry names.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 播放器的文件位置：内部 files 目录、缓存目录（有外部存储时用外部的）与其中的文件。
 */
public class FileSystem {

    /** 应用内部 files 目录，如 /data/data/包名/files */
    public static File getInternalDirectory(Context context) {
        return context == null ? null : context.getFilesDir();
    }

    /**
     * 缓存目录下名为 dirName 的子目录，不存在则建；外部存储已挂载时用外部缓存目录，否则用内部的。
     * 建不出来为 null。
     */
    public static File getProperCacheDirectory(Context context, String dirName) {
        if (context == null) {
            return null;
        }
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is tried next.
        if (base == null) {
            base = context.getCacheDir();
        }
        if (base == null) {
            return null;
        }
        // An empty or null dirName returns the base cache directory itself.
        File dir = TextUtils.isEmpty(dirName) ? base : new File(base, dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** getProperCacheDirectory(context, dirName) 下名为 fileName 的文件（不创建文件本身） */
    public static File getProperFile(Context context, String dirName, String fileName) {
        File dir = getProperCacheDirectory(context, dirName);
        if (dir == null || fileName == null) {
            return null;
        }
        return new File(dir, fileName);
    }

    /**
     * 压缩包条目名去掉 "../"，解压时不会写到目标目录之外。
     */
    public static String verifyZipName(String name) {
        if (name == null) {
            return null;
        }
        String verified = name;
        // Repeats until no pattern remains, because one pass can leave a new one behind. For
        // example, "....//" becomes "../" after the first replace and "/" after the second.
        while (verified.contains("../") || verified.contains("..\\")) {
            verified = verified.replace("../", "").replace("..\\", "");
        }
        return verified;
    }
}
