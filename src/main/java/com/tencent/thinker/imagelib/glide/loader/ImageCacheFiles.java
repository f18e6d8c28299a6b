/*
 * Maps an image URL to two files in one cache directory, both named by FileUtils2.md5 of the URL.
 * The .conf file holds the expected total size as decimal text, and the .tmp file holds the bytes
 * saved so far. createCacheEntry reads both into a CacheInfo, writeIntToFile records the total,
 * and deleteCacheEntry removes the pair once a download is joined or found inconsistent.
 */
package com.tencent.thinker.imagelib.glide.loader;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.thinker.imagelib.ImageLoader2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class ImageCacheFiles {
    private static final String separator = File.separator;

    private static final String dataDir = "data" + separator;

    private static final String newsImageDir = "news_image" + separator;

    /**
     * Returns 0 for a null or missing file.
     */
    public static int getFileSize(File file) {
        int fileLength = 0;
        if ((file != null) && file.exists()) {
            fileLength = (int) file.length();
        }
        return (fileLength);
    }

    /**
     * Missing files yield zeros: cacheHeight is 0 without a .conf and cacheWidth is 0 without a
     * .tmp.
     */
    public static CacheInfo createCacheEntry(String url) {
        CacheInfo ret = new CacheInfo();
        ret.sourceFile = getConfFile(url);
        ret.cacheHeight = readIntFromFile(ret.sourceFile);
        ret.cacheFile = getTempFile(url);
        ret.cacheWidth = getFileSize(ret.cacheFile);
        return (ret);
    }

    public static File getCacheDir() {
        return (new File(getCacheDirPath()));
    }

    /**
     * The .tmp and .conf names differ only in extension, so both come from the same digest.
     */
    public static File getTempFile(String url) {
        final String fileName = FileUtils2.md5(url);
        final String filePath = getCacheDirPath() + fileName + ".tmp";
        return new File(filePath);
    }

    public static String getImageDirPath() {
        return dataDir + newsImageDir;
    }

    public static void deleteCacheEntry(CacheInfo cacheInfo) {
        if (cacheInfo != null) {
            deleteFiles(cacheInfo.sourceFile, cacheInfo.cacheFile);
        }
    }

    public static void deleteFile(File file) {
        try {
            if ((file != null) && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e("ImageFileConfig", e.getMessage(), e);
        }
    }

    /**
     * FileWriter without append replaces old contents. The decimal text matches what
     * readIntFromFile parses, and failures are thrown to the caller.
     */
    public static void writeIntToFile(File file, int value) throws Exception {
        final FileWriter fileWriter = new FileWriter(file);
        final BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        try {
            bufferedWriter.write(value + "");
            bufferedWriter.flush();
        } finally {
            bufferedWriter.close();
        }
    }

    public static void deleteFiles(File sourceFile, File cacheFile) {
        if ((sourceFile != null) && sourceFile.exists()) {
            sourceFile.delete();
        }
        if ((cacheFile != null) && cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    /**
     * Returns 0 for null, empty or unparsable content, logging parse errors instead of throwing.
     */
    public static int readIntFromFile(File file) {
        int ret = 0;
        try {
            if (file != null) {
                final String value = FileUtils2.readFileAsString(file);
                if (!TextUtils.isEmpty(value)) {
                    ret = Integer.parseInt(value);
                }
            }
        } catch (Exception e) {
            Log.e("ImageFileConfig", e.getMessage(), e);
        }
        return (ret);
    }

    public static File getConfFile(String url) {
        final String fileName = FileUtils2.md5(url);
        final String confFilePath = getCacheDirPath() + fileName + ".conf";
        return new File(confFilePath);
    }

    public static String getCacheDirPath() {
        // Joins ImageLoader2.getUserAgent() with "data/news_image/" built from the platform
        // separator. No separator is added between the two parts.
        return ImageLoader2.getUserAgent() + getImageDirPath();
    }
}
