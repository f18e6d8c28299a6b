/*
 * Keeps web resources in an on-disk cache whose paths come from the MD5 of each URL, and fetches
 * them with HTTP GET. Each path is the storage root, then "data/", then a js, css or res folder,
 * then the hash's first two characters as a shard folder, then the hash itself. Both download
 * methods write straight to the target when it is absent, or to a ".tmp" sibling that replaces it
 * when it exists, and delete the file being written on any exception. doJsRequest also returns a
 * stream over the saved file, and getMimeType probes a local file's content type.
 */
package com.tencent.reading.webview.utils;

import android.text.TextUtils;

import network.client.HttpClientProvider;

import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.FileUtil2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class WebViewCacheFileUtil {
    /**
     * Each directory constant ends with the platform separator, so the path builders can join
     * segments directly.
     */
    private static final String CACHE_CSS_DIR;
    private static final String CACHE_DIR;
    private static final String CACHE_JS_DIR;
    private static final String CACHE_RES_DIR;
    private static final String CHARACTER_DIVIDER = File.separator;
    /**
     * Only "js" and "css" are mapped, so getCacheFileMime returns null for any other type.
     */
    private static Map<String, String> cacheFileMime;

    static {
        CACHE_DIR = "data" + CHARACTER_DIVIDER;
        CACHE_JS_DIR = "js_cache" + CHARACTER_DIVIDER;
        CACHE_CSS_DIR = "css_cache" + CHARACTER_DIVIDER;
        CACHE_RES_DIR = "res_cache" + CHARACTER_DIVIDER;
        cacheFileMime = new HashMap();
        cacheFileMime.put("js", "application/x-javascript");
        cacheFileMime.put("css", "text/css");
    }

    public static String getCacheFilePath(String url) {
        // The first two hash characters become a subfolder, which spreads files across
        // directories; for a hash starting "3f", the file is ".../data/res_cache/3f/" followed by
        // the full hash, with no extension.
        String hashVal = StringUtils2.md5(url);
        return StorageUtils.getStoragePath() + CACHE_DIR + CACHE_RES_DIR + hashVal.substring(0, 2) + CHARACTER_DIVIDER + hashVal;
    }

    public static String getCacheJsFileName(String url) {
        String hashVal = StringUtils2.md5(url);
        return StorageUtils.getStoragePath() + CACHE_DIR + CACHE_JS_DIR + hashVal.substring(0, 2) + CHARACTER_DIVIDER + hashVal + ".js";
    }

    public static String getCacheFileMime(String type) {
        return cacheFileMime.get(type);
    }

    public static String getCacheCssFileName(String url) {
        String hashVal = StringUtils2.md5(url);
        return StorageUtils.getStoragePath() + CACHE_DIR + CACHE_CSS_DIR + hashVal.substring(0, 2) + CHARACTER_DIVIDER + hashVal + ".css";
    }

    /**
     * Returns true only when the server answers 200 and the whole body is saved; an empty URL or
     * path, any other status code, or any exception gives false.
     */
    public static boolean doDownloadResRequest(String url, String filePath) {
        String sbFilePath = null;
        boolean isContained;
        boolean success = false;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            try {
                connection = HttpClientProvider.openConnection(new URL(url));
                connection.setRequestMethod("GET");
                // Any other status leaves the disk untouched, and success stays false.
                if (200 == connection.getResponseCode()) {
                    InputStream in = connection.getInputStream();
                    File sbFile = new File(filePath);
                    // An existing file is replaced via a temporary download.
                    if (sbFile.exists()) {
                        sbFilePath = filePath + ".tmp";
                        isContained = true;
                    } else {
                        sbFilePath = filePath;
                        isContained = false;
                    }
                    File outputFile = FileUtil2.createFile(sbFilePath);
                    // A false result from saveStreamToFile becomes an exception, so the catch
                    // block deletes the partly written file.
                    if (!FileUtil2.saveStreamToFile(in, outputFile)) {
                        throw new IOException("download of " + url + " broke off");
                    }
                    if (isContained) {
                        // The old file is removed before the rename so that the .tmp can take its
                        // name.
                        FileUtil2.deleteMarkedFiles(sbFile.getAbsolutePath());
                        outputFile.renameTo(new File(filePath));
                    }
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The file being written is deleted: a partial first download is removed, while a
                // failed replacement removes the .tmp and keeps the old copy.
                File file = sbFilePath != null ? new File(sbFilePath) : null;
                if (file != null && file.exists()) {
                    FileUtil2.deleteFileOrDir(file, true);
                }
            }
            // This return is inside the outer try, so the finally block disconnects on every path.
            return success;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Same download and swap as doDownloadResRequest, but returns an open stream over the final
     * file instead of a flag. Returns null for a null URL, a non-200 status or any exception,
     * including the NullPointerException that new File throws for a null filePath; the caller owns
     * the stream.
     */
    public static InputStream doJsRequest(String url, String filePath) {
        String sbFilePath = null;
        boolean isContained;
        HttpURLConnection connection = null;
        try {
            try {
                if (url != null) {
                    connection = HttpClientProvider.openConnection(new URL(url));
                    connection.setRequestMethod("GET");
                    if (200 == connection.getResponseCode()) {
                        InputStream in = connection.getInputStream();
                        File sbFile = new File(filePath);
                        // An existing file is replaced via a temporary download.
                        if (sbFile.exists()) {
                            sbFilePath = filePath + ".tmp";
                            isContained = true;
                        } else {
                            sbFilePath = filePath;
                            isContained = false;
                        }
                        File outputFile = FileUtil2.createFile(sbFilePath);
                        if (!FileUtil2.saveStreamToFile(in, outputFile)) {
                            throw new IOException("download of " + url + " broke off");
                        }
                        if (isContained) {
                            FileUtil2.deleteMarkedFiles(sbFile.getAbsolutePath());
                            outputFile.renameTo(new File(filePath));
                        }
                        // The stream is opened on filePath, not sbFilePath, so after a replacement
                        // it reads the renamed file.
                        CustomFileInputStream fileIn = new CustomFileInputStream(filePath, url);
                        return fileIn;
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                File file = sbFilePath != null ? new File(sbFilePath) : null;
                if (file != null && file.exists()) {
                    FileUtil2.deleteFileOrDir(file, true);
                }
                return null;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The argument is treated as a local file path; the type is whatever a file: URL connection
     * reports for that file.
     */
    public static String getMimeType(String url) {
        File file = new File(url);
        if (file.exists()) {
            try {
                URLConnection conn = file.toURI().toURL().openConnection();
                String type = conn.getContentType();
                conn.getInputStream().close();
                return type;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Falls back to "text/plain" when the file is missing or probing it throws.
        return "text/plain";
    }
}
