package com.tencent.mtt.weapp.util;

import java.io.File;

/**
 * The mini program's file paths: a "wxfile://" path names a local file by its path after the prefix
 * (as FileManager stores and lists them), and the file helpers of FileUtils2 read them.
 */
public class FileUtil {
    public static String toLocalPath(String wxfilePath) {
        return FileUtils2.stripWxFilePrefix(wxfilePath);
    }

    public static String toWxfilePath(String localPath) {
        return FileUtils2.addWxFilePrefix(localPath);
    }

    /** The local path of a "wxfile://" path. */
    public static String resolve(String wxfilePath) {
        return toLocalPath(wxfilePath);
    }

    public static File resolveWxFile(String wxfilePath) {
        return new File(toLocalPath(wxfilePath));
    }

    public static byte[] readBytes(File file) {
        return FileUtils2.readFileBytes(file.getAbsolutePath());
    }

    public static byte[] readFileBytes(String path) {
        return FileUtils2.readFileBytes(path);
    }
}
