/*
 * Maps an image URL or path to two files in the channel's data/news_image/ directory, both named
 * by FileUtils2.md5 of the key: a .tmp file holding partially downloaded bytes and a .conf file
 * holding the expected total length as decimal text. createFileInfo reads both into a CacheInfo,
 * while CacheStreamEncoder writes the length with writeConfigValue and removes the pair with
 * deleteCacheFiles.
 */
package com.tencent.thinker.imagelib.glide.loader;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.thinker.imagelib.ImageGlobals;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * 记录本地图文件文件长度
 */
public class ImageFileConfig {

    private final static String pathSeparator = File.separator;
    private final static String dataDir = "data" + pathSeparator;

    private final static String newsImageDir = "news_image" + pathSeparator;

    public static String getRelativeImageDir() {
        return dataDir + newsImageDir;
    }

    public static File getImageDirFile() {
        return new File(getImageDirPath());
    }

    public static String getImageDirPath() {
        // The channel value is joined directly, with no separator added between it and the
        // relative directory.
        return ImageGlobals.getChannel() + getRelativeImageDir();
    }

    /**
     * cacheHeight gets the stored total length and cacheWidth the current .tmp size; each is 0
     * when its file is absent.
     */
    public static CacheInfo createFileInfo(String urlOrPath) {
        CacheInfo fileInfo = new CacheInfo();
        fileInfo.sourceFile = getConfFile(urlOrPath);
        fileInfo.cacheHeight = readConfigValue(fileInfo.sourceFile);
        fileInfo.cacheFile = getTmpFile(urlOrPath);
        fileInfo.cacheWidth = getFileLength(fileInfo.cacheFile);
        return fileInfo;
    }

    public static File getTmpFile(String urlOrPath) {
        String md5 = FileUtils2.md5(urlOrPath);
        String path = getImageDirPath() + md5 + ".tmp";
        return new File(path);
    }

    public static File getConfFile(String urlOrPath) {
        String md5 = FileUtils2.md5(urlOrPath);
        String path = getImageDirPath() + md5 + ".conf";
        return new File(path);
    }

    public static int getFileLength(File file) {
        // A null or missing file counts as length 0; the long length is cast to int.
        return null != file && file.exists() ? (int) file.length() : 0;
    }

    /**
     * 读取配置值
     */
    public static int readConfigValue(File file) {
        if (null != file) {
            String data = null;
            try {
                data = FileUtils2.readFileAsString(file);
                if (!TextUtils.isEmpty(data)) {
                    // Returns 0 for a null file, empty content or text that does not parse; a
                    // parse failure is logged.
                    return Integer.parseInt(data);
                }
            } catch (Exception e) {
                Log.e("ImageFileConfig", e.getMessage(), e);
            }
        }
        return 0;
    }

    public static void writeConfigValue(File file, int value) throws Exception {
        // FileWriter overwrites the file, and the number is written without a newline, so
        // readConfigValue can parse it back whole.
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            writer.write(value + "");
            writer.flush();
        } finally {
            writer.close();
        }
    }

    public static void deleteCacheFiles(CacheInfo cacheInfo) {
        if (null != cacheInfo) {
            deleteFiles(cacheInfo.sourceFile, cacheInfo.cacheFile);
        }
    }

    public static void deleteFiles(File file, File tmp) {
        // The results of delete are ignored, so a file that cannot be removed stays in place.
        if (null != file && file.exists()) {
            file.delete();
        }
        if (null != tmp && tmp.exists()) {
            tmp.delete();
        }
    }

    public static void deleteFile(File file) {
        // Unlike deleteFiles, this catches and logs any exception.
        try {
            if (null != file && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e("ImageFileConfig", e.getMessage(), e);
        }
    }
}
