/*
 * Holds app-wide paths, user agent, version and switches as public static fields, each computed
 * once when the class first loads from AppPaths, DeviceIdentities, AppGlobals and Constants.
 */
package com.tencent.reading.config;

import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.io.AppPaths;

/**
 * 应用公共配置：缓存与存储路径（取自 AppPaths）、网页 UA 后缀、版本与开关。
 */
public class AppConfig {

    // 缓存目录
    public static String cacheDir = AppPaths.versionDataDir + "cache/";
    /**
     * These aliases must stay below cacheDir because static fields initialize in textual order, so
     * placed above it they would read null. They copy the string at load, so reassigning cacheDir
     * later leaves CACHE_DIR and CACHE_PATH on the old path.
     */
    public static String CACHE_DIR = cacheDir;
    public static String CACHE_PATH = cacheDir;
    // 体育页面缓存
    public static String pendingReset = cacheDir + "sports/";
    public static String SPORT_CACHE_PREFIX = pendingReset;

    // 离线下载
    public static String specialReportDir = AppPaths.specialReportDir;
    public static String offlineListDir = AppPaths.olDir;
    public static String OFFLINE_DATA_PATH = AppPaths.olDir;
    public static String AUTO_DOWNLOAD_DIR = AppPaths.downloadDir;

    // 分享截图与涂鸦
    public static String SCREENSHOT_PATH = AppPaths.shareImgDir + "screenshot.jpg";
    public static String DOODLE_CAPTURE_FILE = AppPaths.doTmpPath;
    public static String DOODLE_IMAGE_PATH = AppPaths.dooImageFile;
    public static String DOODLE_TEXT_STAMP_CACHE = AppPaths.historyListFile;
    public static String DOODLE_FACE_STAMP_CACHE = AppPaths.faceHistoryListFile;
    public static String CUSTOM_STAMP_CACHE_PATH = AppPaths.stampListFile;

    // 网页 UA 后缀
    public static String userAgent = DeviceIdentities.getUserAgent();
    /**
     * The three names copy userAgent's value once at load; assigning any one of them later changes
     * only that field.
     */
    public static String userAgentSuffix = userAgent;
    public static String USER_AGENT = userAgent;
    public static String USER_AGENT_SUFFIX = userAgent;

    // 详情页标题（未指定频道名时）
    public static String newsDetail = Constants.sPendingTag;

    public static String appVersion = AppGlobals.getVersionName();
    public static boolean debugMode = AppGlobals.isDebuggable();
    public static boolean gifEnabled = true;
    /**
     * Copies gifEnabled at load, so toggling gifEnabled afterwards leaves enableGif true.
     */
    public static boolean enableGif = gifEnabled;
}
