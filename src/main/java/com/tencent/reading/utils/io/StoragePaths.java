/*
 * Holds the app's storage locations as public static strings, many of them aliases with one shared
 * value. computePaths derives every one from a root: first when the class loads, then on the first
 * initPaths() after load or after release(), which toggle sInited under the class lock. clearCache
 * empties cacheDir depth-first. Part of the tree carries the app's version code, so each version
 * keeps that data in its own folder.
 */
package com.tencent.reading.utils.io;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StorageUtils;

import java.io.File;

/**
 * The app's storage paths under the names its caches, logs and share helpers use. They lie in the
 * same tree as AppPaths, under the storage root of StorageUtils: directory strings end with "/".
 * initPaths() reads the root anew and recomputes every path.
 */
public class StoragePaths {

    /** Preference-key prefix of the cached script pages, followed by page name and uin. */
    public static final String CACHE_PREFIX = "viola_cache_";

    /**
     * All six root names hold the same string; a caller may read any of them.
     */
    public static String rootDir;
    public static String ROOT_DIR;
    public static String BASE_DIR;
    public static String baseDir;
    public static String dir;
    public static String storageDir;

    public static String cacheDir;
    public static String CACHE_DIR;
    public static String cacheRoot;
    public static String CACHE_ROOT;
    public static String FILE_CACHE_DIR;
    public static String IMAGE_CACHE_DIR;
    public static String databaseDir;

    public static String appLogDir;
    public static String crashLogDir;
    public static String traceDir;
    public static String extraLogDir;
    public static String miscLogDir;
    public static String compressedLogPath;
    public static String logZipPath;
    public static String LOG_ZIP_PATH;
    public static String LOG_FILE_PATH;
    public static String SHAKE_DIR;

    public static String FULL_NEWS_DIR;
    public static String PRELOAD_HTML_DIR;
    public static String SIMPLE_NEWS_DIR;
    public static String OBJECT_CACHE_DIR;
    public static String DETAIL_DIR;
    public static String SPECIAL_REPORT_DIR;
    public static String SYSTEM_MSG_DIR;
    public static String financeCachePath;

    public static String SHARE_DIR;
    public static String SHARE_IMAGE_PATH;
    public static String shareImagePath;
    public static String COMMENT_SHARE_IMAGE_PATH;
    public static String ROSE_CELL_SHARE_IMAGE_PATH;
    public static String doodleImagePath;
    public static String defaultImagePath;
    public static String defaultImageUrl;
    public static String DEFAULT_SHARE_IMAGE_PATH;
    public static String PLACEHOLDER_IMAGE_PATH;

    public static String skinDir;
    public static String pluginDir;

    /** Folders of older versions that the cache cleaner trims. */
    public static String DIR_1;
    public static String DIR_2;
    public static String DIR_3;

    /**
     * False at load, so the first initPaths() recomputes even though the static block has already
     * run.
     */
    private static boolean sInited;

    static {
        // Fills every field at class load from the current root, so paths can be read before
        // initPaths() is ever called.
        computePaths(StorageUtils.getStoragePath());
    }

    /**
     * Reads the storage root anew, once until release(), and recomputes the paths under it.
     */
    public static synchronized void initPaths() {
        if (!sInited) {
            computePaths(StorageUtils.refreshStoragePath());
            sInited = true;
        }
    }

    /**
     * The next initPaths() reads the storage root again.
     */
    public static synchronized void release() {
        sInited = false;
    }

    /**
     * Deletes everything in the cache folder, keeping the folder.
     */
    public static void clearCache() {
        // listFiles() returns null when the folder is missing or not a directory, and then nothing
        // is deleted.
        File[] children = new File(cacheDir).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    private static void deleteRecursively(File file) {
        // A plain file lists as null and is deleted at once; a folder is emptied first, since
        // File.delete() removes only empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result is not checked: a file that stays is skipped and the walk goes on.
        file.delete();
    }

    /**
     * Paths are joined to root with no separator added, so root is expected to end with "/": a
     * root of "/sdcard/app/" gives cacheDir "/sdcard/app/cache/" and FILE_CACHE_DIR
     * "/sdcard/app/cache/file/".
     */
    private static void computePaths(String root) {
        rootDir = root;
        ROOT_DIR = root;
        BASE_DIR = root;
        baseDir = root;
        dir = root;
        storageDir = root;

        cacheDir = root + "cache/";
        CACHE_DIR = cacheDir;
        cacheRoot = cacheDir;
        CACHE_ROOT = cacheDir;
        FILE_CACHE_DIR = cacheDir + "file/";
        IMAGE_CACHE_DIR = cacheDir + "image/";
        databaseDir = root + "DB/";

        appLogDir = root + "log/";
        crashLogDir = root + "crash/";
        traceDir = root + "trace/";
        extraLogDir = root + "xlog/";
        miscLogDir = root + "onlinelog/";
        // A file path, not a folder, so it has no trailing "/"; the three names after it are
        // aliases of it.
        compressedLogPath = root + "compressLog.zip";
        logZipPath = compressedLogPath;
        LOG_ZIP_PATH = compressedLogPath;
        LOG_FILE_PATH = compressedLogPath;
        SHAKE_DIR = root + "shake/";

        String dataDir = root + "data/";
        // With version code 123 this is root + "data/123/"; every path built on it moves to a new
        // folder when the version changes.
        String versionDataDir = dataDir + AppGlobals.getVersionCode() + "/";
        FULL_NEWS_DIR = versionDataDir + "full_news/";
        PRELOAD_HTML_DIR = versionDataDir + "raw_html/";
        SIMPLE_NEWS_DIR = versionDataDir + "detail/";
        OBJECT_CACHE_DIR = SIMPLE_NEWS_DIR;
        // Built on root, not on the version folder, so it keeps its content across versions.
        DETAIL_DIR = root + "favor/";
        SPECIAL_REPORT_DIR = versionDataDir + "specialreport/";
        SYSTEM_MSG_DIR = versionDataDir + "usercenter/usersystemmsglist/";
        financeCachePath = versionDataDir + "financial/data.obj";

        SHARE_DIR = versionDataDir + "share_img/";
        SHARE_IMAGE_PATH = SHARE_DIR + "share.jpg";
        shareImagePath = SHARE_IMAGE_PATH;
        COMMENT_SHARE_IMAGE_PATH = SHARE_DIR + "comment.jpg";
        ROSE_CELL_SHARE_IMAGE_PATH = versionDataDir + "do/rosecell.jpg";
        doodleImagePath = versionDataDir + "do/doo.jpg";
        defaultImagePath = SHARE_DIR + "default.png";
        defaultImageUrl = defaultImagePath;
        DEFAULT_SHARE_IMAGE_PATH = defaultImagePath;
        PLACEHOLDER_IMAGE_PATH = defaultImagePath;

        skinDir = root + "skin/";
        pluginDir = root + "plugin/";

        // DIR_1 sits under data/ but outside any version folder.
        DIR_1 = dataDir + "temp/";
        DIR_2 = root + "download/";
        DIR_3 = root + "cell/";
    }
}
