package com.tencent.reading.utils;

import java.io.File;
import java.util.List;

/**
 * The file helpers of {@link FileUtil}, under the names the cache callers use: objects kept in
 * files, raw bytes, and cleanup of cache folders.
 */
public class CacheUtils extends FileUtil {

    public static boolean saveObject(Object object, String filePath) {
        return writeObject(object, filePath);
    }

    public static Object loadObject(String filePath) {
        return readObject(filePath);
    }

    public static boolean saveListToFile(File file, List<?> list) {
        return writeObject(file, list);
    }

    public static boolean cacheMarks(List<?> marks, String filePath) {
        return writeObject(marks, filePath);
    }

    public static boolean writeFile(String filePath, byte[] data, boolean append) {
        return writeBytes(filePath, data, append);
    }

    /**
     * Reads at least the first {@code length} bytes of the file, or null when it can't be read.
     */
    public static byte[] readHeader(File file, long length) {
        return readBytesLimited(file, length);
    }

    public static String serialize(Object object) {
        return serializeToString(object);
    }

    public static Object deserialize(String text) throws Exception {
        return deserializeFromString(text);
    }

    public static void deleteDir(File dir, boolean andAlsoSelf) {
        deleteRecursively(dir, andAlsoSelf);
    }

    public static void deleteFile(File file, boolean andAlsoSelf) {
        deleteRecursively(file, andAlsoSelf);
    }
}
