/*
 * Bridges the app to the log SDK: it initialises the Logger once per allowed process, forwards
 * host state events, error reports and reserved logs, and uploads log files. onApplicationCreate
 * schedules doInit on an idle background task guarded by the shared lock and the volatile
 * initialized flag. uploadFiles and uploadKuaiBaoLogs do nothing until that flag is set. Legacy
 * uploads gather fixed log directories plus today's and yesterday's xlog files and pass them
 * through uploadFiles with verbose on.
 */
package com.tencent.reading.logsdk;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.log.api.LogFacade;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.log.api.UploadConfig;
import com.tencent.mtt.log.plugin.cmdfetch.CmdFetchPlugin;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.log.ILogsdkService;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DateUtil;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogsdkService implements ILogsdkService {

    /**
     * 日志级别到上报码的映射表
     */
    private static final int[] codeMap = new int[256];

    static {
        codeMap[255] = 9999;
        codeMap[0] = 1002;
        codeMap[1] = 1003;
        codeMap[2] = 1001;
        codeMap[17] = 2022;
        codeMap[18] = 2019;
        codeMap[16] = 2021;
        codeMap[32] = 3001;
    }

    /**
     * Both are static, so every instance shares one lock and one flag. initialized is volatile so
     * the unlocked first check sees a value set by another thread.
     */
    public static final Object lock = new Object();
    public static volatile boolean initialized = false;

    private final LegacyLogHelper legacyLogHelper = new LegacyLogHelper();

    /**
     * Directories are added whether or not they exist. If resolving a path throws, the error is
     * logged and the entries added so far are still returned, so the list may be partial but is
     * never null.
     */
    private static List<File> legacyLogFiles() {
        final List<File> result = new ArrayList<>();
        try {
            result.add(new File(AppPaths.newsLogDir));
            result.add(new File(AppPaths.onlineLogDir));
            result.add(new File(AppPaths.onlineLog4VideoDir));
            result.add(new File(RadLog.getLogPath()));
            result.add(new File(VideoUploadLog.getLogDir()));
            result.addAll(peekLogFilesByDate(AppPaths.xlogDir, ".xlog"));
        } catch (Exception e) {
            LogsdkLogger.error("LogsdkService", "getLegacyLogFiles", e);
        }
        return result;
    }

    /**
     * Empty arguments or a missing directory yield a new empty list rather than null.
     */
    private static List<File> peekLogFilesByDate(String logDir, String suffix) {
        if (TextUtils.isEmpty(logDir) || TextUtils.isEmpty(suffix)) {
            return new ArrayList<>();
        }

        final File dir = new File(logDir);
        if (!dir.exists()) {
            LogsdkLogger.debug("LogsdkService", "peekLogFileByDate, logDir not exist: " + logDir);
            return new ArrayList<>();
        }

        final long now = System.currentTimeMillis();
        final String todaySignature = DateUtil.formatDateWith("yyyyMMdd", now); // 今天
        // Yesterday is now minus 86,400,000 ms formatted as yyyyMMdd, so files dated with either
        // of the two most recent days match.
        final String yesterdaySignature = DateUtil.formatDateWith("yyyyMMdd", now - 60 * 60 * 24 * 1000); // 昨天

        // listFiles returns null on an I/O error or when the path is not a directory; that case
        // becomes an empty list.
        final File[] todayLogFiles = dir.listFiles((dir1, filename) -> matchesLogName(todaySignature, suffix, yesterdaySignature, dir1, filename));
        return todayLogFiles == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(todayLogFiles));
    }

    /**
     * Only these two process names may initialise the SDK; null or any other name is rejected.
     */
    private static boolean isAllowedProcess(String currentProcessName) {
        return "mainProcess".equals(currentProcessName)
                || "pushProcess".equals(currentProcessName);
    }

    private void uploadLegacyLogs(final String subFolder) {
        final List<File> attachmentPaths = legacyLogFiles();
        uploadFiles(attachmentPaths, subFolder, true);
    }

    /**
     * A file matches when its name ends with a date signature immediately followed by the suffix,
     * such as today's signature plus ".xlog". Empty names never match.
     */
    private static boolean matchesLogName(String todaySignature, String suffix, String yesterdaySignature, File dir1, String filename) {
        return !TextUtils.isEmpty(filename)
                && (filename.endsWith(todaySignature + suffix) || filename.endsWith(yesterdaySignature + suffix));
    }

    @Override
    public void onApplicationCreate(final Context appContext, final String currentProcessName) {
        if (appContext == null) {
            LogsdkLogger.debug("LogsdkService", "onApplicationCreate, appContext is null");
            return;
        }
        if (!isAllowedProcess(currentProcessName)) {
            LogsdkLogger.info("LogsdkService", "onApplicationCreate, init from process: " + currentProcessName + " is not allowed");
            return;
        }

        LogsdkLogger.warn("LogsdkService", "onApplicationCreate, process: " + currentProcessName);

        // Initialisation runs off the calling thread once the UI is idle. Double-checked locking
        // lets several scheduled runs race while only one of them calls doInit.
        MainThreadHandler.getInstance().runWhenUiIdleBackground(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    synchronized (lock) {
                        if (!initialized) {
                            try {
                                doInit(appContext, currentProcessName);
                                // The flag is set only after doInit returns, so if it throws the
                                // flag stays false and a later onApplicationCreate can try again.
                                initialized = true;
                            } catch (Exception e) {
                                LogsdkLogger.error("LogsdkService", "onApplicationCreate, init logsdk error", e);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onHostEvent(int eventType, String data) {
        LogsdkLogger.error("LogsdkService", "onHostEvent, eventType: " + eventType + ", eventDetail: " + data);

        // Every event is logged first, but only types 0 and 1 reach the host state listener; other
        // types are ignored.
        switch (eventType) {
            case 1:
                LogFacade.getHostStateListener().onHostStateChange(1);
                break;
            case 0:
                LogFacade.getHostStateListener().onHostStateChange(0);
                break;
            default:
        }
    }

    /**
     * LogFacade.logDebug
     *
     * @param tag    biz
     * @param msg    msg
     * @param fields fields
     */
    @Override
    public void printReservedLog(String tag, String msg, String fields) {
        LogFacade.logDebug(tag, msg, fields);
    }

    @Override
    public void reportError(String errorMsg, int errorCode, String errorDetail) {
        Logger.reportError(errorMsg, errorCode, errorDetail);
    }

    @Override
    public void uploadCrashLogsOnNextLaunch() {
        try {
            UploadConfig uploadConfig = new UploadConfig();
            uploadConfig.logName = "crash_info";
            // Unlike uploadFiles, this runs synchronously on the caller's thread and does not
            // check initialized. Any exception is logged and swallowed.
            uploadConfig.setSampleRate(12.0F);
            uploadConfig.setVerbose(true);
            final List<File> attachmentPaths = LogsdkService.legacyLogFiles();
            uploadConfig.attachmentPaths = attachmentPaths;
            Logger.upload(uploadConfig);
        } catch (Exception e) {
            LogsdkLogger.error("LogsdkService", "uploadCrashLogsOnNextLaunch", e);
        }
    }

    @Override
    public void uploadFiles(final List<File> files, final String searchTag, final boolean verboseSwitch) {
        // Calls made before initialisation, with a null or empty file list, or with an empty
        // search tag return silently without scheduling anything.
        if (!initialized) {
            LogsdkLogger.debug("LogsdkService", "uploadFiles, logsdkService not initialized yet");
            return;
        }

        if (files == null || files.size() == 0) {
            LogsdkLogger.debug("LogsdkService", "uploadFiles, attachments should not be empty!");
            return;
        }
        if (TextUtils.isEmpty(searchTag)) {
            LogsdkLogger.debug("LogsdkService", "uploadFiles, searchTag should not be empty!");
            return;
        }

        MainThreadHandler.getInstance().runWhenUiIdleBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    UploadConfig uploadConfig = new UploadConfig();
                    uploadConfig.attachmentPaths = files;
                    uploadConfig.setVerbose(verboseSwitch);
                    // The search tag becomes the log name of the upload.
                    uploadConfig.logName = searchTag;
                    Logger.uploadLogs(uploadConfig, null);
                } catch (Exception e) {
                    LogsdkLogger.error("LogsdkService", "uploadFiles, run", e);
                }
            }
        });
    }

    @Override
    public void uploadKuaiBaoLogs(final String subFolder) {
        if (!initialized) {
            LogsdkLogger.debug("LogsdkService", "uploadKuaiBaoLogs, logsdkService not initialized yet");
            return;
        }

        com.tencent.mars.xlog.a_2.ʻ(true);
        // The legacy file list is built inside this background task, so the directory scan also
        // runs off the caller's thread. uploadFiles then schedules a second idle task for the
        // actual upload.
        MainThreadHandler.getInstance().runWhenUiIdleBackground(() -> LogsdkService.this.uploadLegacyLogs(subFolder));
    }

    /**
     * Throws IllegalArgumentException when the package name, version name or guid is empty.
     * onApplicationCreate catches it, so initialized stays false.
     */
    public void doInit(Context appContext, String currentProcessName) {
        LogsdkLogger.warn("LogsdkService", "doInit in process: " + currentProcessName);
        LogFacade.setLogEnabled(false);

        String packageName = appContext.getPackageName();
        String versionCode = AppGlobals.getVersionName();
        String guid = GuidManager.getInstance().getGuidString();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(versionCode) || TextUtils.isEmpty(guid)) {
            throw new IllegalArgumentException("important parameter cant be empty! packageName: " + packageName + ", versionName: " + versionCode + ", guid: " + guid);
        }

        Logger.init(appContext, packageName, versionCode, guid);

        //flush一次
        Logger.flush();

        // Only the push process starts the command fetch plugin, after the Logger has been
        // initialised and flushed.
        if ("pushProcess".equals(currentProcessName)) {
            CmdFetchPlugin.INSTANCE.start(appContext);
        }
        "mainProcess".equals(currentProcessName);

        LogsdkLogger.warn("LogsdkService", "MEM_TRACE_ENABLED: false, processName: " + currentProcessName);
    }
}
