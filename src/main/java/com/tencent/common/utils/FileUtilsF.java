/*
 * Adds to FileUtils: Context-based folder getters, a mounted-storage test, folder creation that
 * throws on failure, folder emptying and renaming. It also adds free and total space through
 * StatFs, and PNG saving with int status codes.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * {@link FileUtils} with the folder, space and image helpers of the plug-in and stat code.
 */
public class FileUtilsF extends FileUtils {
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;

    public static File getDataDir(Context context) {
        return context.getFilesDir();
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static boolean hasSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void forceMkdir(File dir) throws IOException {
        // Passes silently when the folder already exists, and throws when the path is a file or
        // mkdirs fails.
        if (dir.exists() ? !dir.isDirectory() : !dir.mkdirs()) {
            throw new IOException("cannot make folder " + dir);
        }
    }

    /**
     * Deletes what the folder holds and keeps the folder.
     */
    public static void cleanDirectory(File dir) {
        // A null or unlistable folder leaves nothing to do. Each child goes through
        // FileUtils.delete, and its failures are ignored here.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    public static boolean renameTo(File from, File to) {
        // Null arguments answer false; File.renameTo itself can fail, for example across file
        // systems.
        return from != null && to != null && from.renameTo(to);
    }

    public static long getSdcardFreeSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getSdcardTotalSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Writes the bitmap as PNG; {@link #SUCCESS} or {@link #FAILED}.
     */
    public static int saveImage(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return FAILED;
        }
        FileOutputStream out = null;
        try {
            out = openOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored. A false from compress gives
            // FAILED.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? SUCCESS : FAILED;
        } catch (IOException e) {
            return FAILED;
        } finally {
            closeQuietly(out);
        }
    }
}
