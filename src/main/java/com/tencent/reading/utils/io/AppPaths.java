/*
 * Builds the app's storage paths as static strings. Most are a folder name appended to rootDir or
 * to a path derived from it, so most folder paths end with a slash. The initializers run once, in
 * declaration order, when the class loads, so each field can only build on fields declared above
 * it. reloadPaths re-reads the storage root and reassigns a subset of these fields. Callers read
 * the public fields directly, so they see new values only after that call. Four plugin folders sit
 * under the application's internal files directory instead.
 */
package com.tencent.reading.utils.io;

import android.os.Environment;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StorageUtils;

import java.io.File;

/**
 * App 存储路径管理。
 * reloadPaths() 方法可用来更新APP的一些存储路径
 */
public class AppPaths {

    // 应用根目录
    public static String rootDir = StorageUtils.getStoragePath();

    public static String logDir        = rootDir + "log/";
    /**
     * These two have no initializer, so they stay null until reloadPaths first runs and places
     * them under rootDir.
     */
    public static String onlineLogDir;
    public static String onlineLog4VideoDir;
    public static String xlogDir       = rootDir + "xlog/";
    public static String compressedLogFile  = rootDir + "compressLog.zip";
    /** Folders of crash reports, traces and dumps, packed with the logs when they are sent. */
    public static String crashDir    = rootDir + "crash/";
    public static String traceDir    = rootDir + "trace/";
    public static String dumpDir     = rootDir + "dump/";
    public static String syncDir     = rootDir + "sync/";
    public static String favorDir    = rootDir + "favor/";
    public static String cellDir     = rootDir + "cell/";
    public static String downloadDir = rootDir + "download/";
    /** Downloaded files by kind: apps, apps that a package update brings, resources, script bundles. */
    public static String APK_DIR = downloadDir + "apk/";
    public static String PACKAGE_APK_DIR = downloadDir + "package/";
    public static String RES_DIR = downloadDir + "res/";
    public static String BUNDLE_JS_DIR = downloadDir + "bundlejs/";
    public static String dataDir = rootDir + "data/";
    public static String newsLogDir = rootDir + "NewsLog/";
    public static String dbDir = rootDir + "DB/";
    public static String pushDir = dataDir + "push/";
    public static String tempDir = dataDir + "temp/";
    /**
     * videoDir has no trailing slash, so the three video folders below add their own leading one,
     * e.g. dataDir + "video" + "/cache".
     */
    public static String videoDir = dataDir + "video";
    public static String videoCacheDir = videoDir + "/cache";
    public static String videoDataDir = videoDir + "/data";
    public static String videoConfigDir = videoDir + "/config";

    // 版本数据目录
    public static String versionDataDir = dataDir + AppGlobals.getVersionCode() + "/";

    // webview截图
    public static String webViewScreenShotDir = cellDir + AppGlobals.getVersionCode() + "/WebViewScreenShot/";

    /**
     * The ol folders and the ol.ls file hang off versionDataDir, so they also change with the
     * version code.
     */
    public static String olDir = versionDataDir + "ol/";
    public static String olLsFile = olDir + "ol.ls";
    public static String uzDir = olDir + "uz/";
    public static String gzDir = olDir + "gz/";
    public static String specialReportDir = olDir + "specialreport/";

    // 新闻列表详情部分
    public static String detailDir = olDir + "detail/";
    /**
     * 收藏列表
     */
    public static String annotationDir = olDir + "/usercenter/annotation/";
    /**
     * At列表
     */
    public static String atCommentListDir = olDir + "/usercenter/atcommentlist/";
    /**
     * 系统通知
     */
    public static String userSystemMsgListDir = olDir + "/usercenter/usersystemmsglist/";
    /**
     * 新闻列表详情部分
     */
    public static String versionDetailDir = versionDataDir + "detail/";
    /**
     * 完整新闻列表页面
     */
    public static String fullNewsDir = versionDataDir + "full_news/";
    /**
     * 新闻详情页面原始HTML
     */
    public static String rawHtmlDir = versionDataDir + "raw_html/";

    public static String versionAnnotationDir = versionDataDir + "/usercenter/annotation/";

    public static String adOrderDir = versionDataDir + "/usercenter/adorder/";

    /**
     * QA缓存
     */
    public static String qaDir = versionDataDir + "/usercenter/qa/";

    public static String versionAtCommentListDir = versionDataDir + "/usercenter/atcommentlist/";
    public static String versionUserSystemMsgListDir = versionDataDir + "/usercenter/usersystemmsglist/";

    public static String reqsDir = versionDataDir + "reqs/";

    /**
     * The do/ entries are file paths (plus a tmp path) under versionDataDir rather than folders,
     * so they carry no trailing slash.
     */
    public static String doTmpPath = versionDataDir + "do/tmp";
    public static String stampListFile = versionDataDir + "do/stamp.list";
    public static String textMoreListFile = versionDataDir + "do/textmore.list";
    public static String imageMoreListFile = versionDataDir + "do/imagemore.list";
    public static String historyListFile = versionDataDir + "do/history.list";
    public static String faceHistoryListFile = versionDataDir + "do/facehistory.list";
    public static String dooImageFile = versionDataDir + "do/doo.jpg";

    public static String shareImgDir = versionDataDir + "share_img/";
    /**
     * RSS 数据目录
     */
    public static String rssDir = versionDataDir + "rss/";

    /**
     * RSS 媒体号数据目录
     */
    public static String rssMediaDir = rssDir + "media/";

    public static String newsMsgDir = versionDataDir + "newsmsg/";

    public static String hotWordsDir = versionDataDir + "hotwords/";

    public static String versionSpecialReportDir = versionDataDir + "specialreport/";

    /**
     * hotPotDir is final, so it always keeps the path computed at class load.
     */
    public static final String hotPotDir = versionDataDir + "hotpot/";

    public static  String marketDir = rootDir + "market/";
    public static String dolfDir = rootDir + "dolf/";
    public static String roseCellImageFile = versionDataDir + "do/rosecell.jpg";
    /**
     * 财经数据文件
     */
    public static String financialDataFile = versionDataDir + "financial/data.obj";

    public static String skinDir = rootDir + "skin/";
    /**
     * These four folders come from getFilesDir() instead of rootDir, so reloadPaths does not touch
     * them. Building them needs AppGlobals.getApplication() to return the application when this
     * class loads.
     */
    public static String hippyDir = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + "/hippy/";
    public static String violaDir = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + "/viola/";
    public static String unifiedDir = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + "/unified/";
    public static String readingPluginDir = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + "/reading_plugin/";
    public static String lottieDir = rootDir + "lottie/";


    /**
     * 获取安卓公共Picture目录下的二级目录
     * @param childDir 二级目录名
     * @return 二级目录路径
     */
    public static String getPicturesDir(String childDir) {
        // The File from Environment becomes its path through string concatenation, and childDir is
        // wrapped in slashes, so the result always ends with a slash.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + childDir + "/";
    }

    /**
     * 重新初始化路径
     */
    public static void reloadPaths() {
        // Rebuilds in dependency order: rootDir first, then downloadDir and dataDir, then
        // versionDataDir, then olDir and rssDir. Each line reads a value reassigned just above it.
        rootDir = StorageUtils.refreshStoragePath();
        // Only the fields assigned in this method follow the new root. Fields such as xlogDir,
        // compressedLogFile, crashDir, traceDir, dumpDir, newsLogDir, dbDir, the video folders,
        // the usercenter folders and the do/ files keep the values built from the old root.
        logDir = rootDir + "log/";
        onlineLogDir  = rootDir + "onlinelog/";
        onlineLog4VideoDir = rootDir + "onlinelog4video/";
        syncDir = rootDir + "sync/";

        favorDir = rootDir + "favor/";
        cellDir = rootDir + "cell/";
        downloadDir = rootDir + "download/";
        APK_DIR = downloadDir + "apk/";
        PACKAGE_APK_DIR = downloadDir + "package/";
        RES_DIR = downloadDir + "res/";
        BUNDLE_JS_DIR = downloadDir + "bundlejs/";

        dataDir = rootDir + "data/";
        pushDir = dataDir + "push/";
        // versionDataDir must be reassigned before olDir and the other version-keyed folders that
        // follow, because they read it.
        versionDataDir = dataDir + AppGlobals.getVersionCode() + "/";
        webViewScreenShotDir = cellDir + AppGlobals.getVersionCode() + "/WebViewScreenShot/";
        tempDir = dataDir + "temp/";

        olDir = versionDataDir + "ol/";
        olLsFile = olDir + "ol.ls";
        uzDir = olDir + "uz/";
        gzDir = olDir + "gz/";
        specialReportDir = olDir + "specialreport/";
        detailDir = olDir + "detail/";

        versionDetailDir = versionDataDir + "detail/";
        fullNewsDir = versionDataDir + "full_news/";
        rawHtmlDir = versionDataDir + "raw_html/";


        rssDir = versionDataDir + "rss/";
        rssMediaDir = rssDir + "media/";

        newsMsgDir = versionDataDir + "newsmsg/";

        versionSpecialReportDir = versionDataDir + "specialreport/";
        marketDir = rootDir + "market/";

        lottieDir = rootDir + "lottie/";
    }

    /**
     * 清除之前的所有rss数据
     */
    public static void clearRssCache() {
        // Only hands rssDir to FileUtil2.ensureDirectory; any exception is printed and swallowed,
        // so callers never see a failure.
        try {
            FileUtil2.ensureDirectory(new File(rssDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
