/*
 * Writes the app's own text log and passes each message to xlog, then packs log directories into
 * archives for upload. The level methods (e, w, i, d, v and their aliases) call an a_2 method and
 * then addLog. addLog queues pooled LogEntry objects in pendingEntries. The queue is written to a
 * per-process daily file when more than ten entries are waiting, when a 10-second timer fires, or
 * at once in sync mode. The upload methods compress directories into an archive under the storage
 * path and send it with a request built by configProvider; compressLogsAndUpload builds a wider
 * archive and reports through a StartupCallback on the main thread. The static initializer runs
 * init() when the class loads, setting the version tags, the log directory and the logEnabled
 * flag.
 */
package com.tencent.reading.log;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mars.xlog.Xlog;
import com.tencent.reading.log.injectee.IUploadLogConfigProvider;
import com.tencent.reading.module.logs.ModuleLogPath;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.records.ModuleRecordPath;
import com.tencent.reading.persistent.DebugToast;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.task.TimerTaskManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.LogEntry;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.utils.ObjectPool;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.bootloader.init.StartupCallback;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state and behaviour are static, so every caller in the process shares one queue, one writer
 * and one set of tags.
 */
public class LogUploader {
    /**
     * Appended to the storage path with no separator added, so the final path is whatever
     * getStoragePath returns followed by this name.
     */
    public static String logDirName = "onlinelog";
    /**
     * Set by initLogDir during init(). It is read by countLogFiles, both upload methods and
     * writePendingEntries.
     */
    private static String logDirPath;
    /**
     * Built in init() as "<sdk>_android_<versionName>". It is written into the file header and
     * passed to the upload request.
     */
    private static String versionTag;
    /**
     * Either "debugEdition" or "releaseEdition", with "_rdm" appended for RDM versions.
     */
    private static String editionTag;
    private static int versionCode;
    /**
     * Taken from isPlus in init(). It picks the edition label in the file header and in the xlog
     * header.
     */
    private static boolean bigFontEdition = false;

    /**
     * Both formats are created lazily on first use. Two threads racing may each create an
     * instance; the last assignment wins and both use the same pattern.
     */
    private static volatile SimpleDateFormat dateFormat;
    private static volatile SimpleDateFormat timeFormat;

    /**
     * Reopened for every batch in writePendingEntries and flushed and closed in that method's
     * finally block.
     */
    private static FileWriter logWriter;
    private static Object lock = new Object();

    /**
     * Holds the id returned by TimerTaskManager.schedule for the pending 10-second flush. Each
     * async addLog cancels and replaces it, so the timer restarts with every new message.
     */
    public static String flushFuture;
    private static boolean debugEdition = false;
    /**
     * Guards uploadLogFilesShowTips. It is set before the task is queued and cleared when the task
     * finishes.
     */
    public static boolean uploading = false;
    /**
     * Taken from isPatchVersion. It is printed as "P" or "N" in every log line and in the xlog
     * header.
     */
    private static boolean isPrimaryProcess = false;
    /**
     * Holds up to 10 recycled entries. obtainEntry takes entries from it and writePendingEntries
     * returns whole batches to it.
     */
    private static final ObjectPool<LogEntry> entryPool = new ObjectPool<>(10);
    /**
     * When false, addLog drops every entry. It is decided once, in initXlog.
     */
    private static boolean logEnabled = true;
    /**
     * Resolved once when the class loads. It supplies the process name, upload URLs, request
     * builders, HTTP tags and the tip display used throughout.
     */
    public static IUploadLogConfigProvider configProvider = AppManifest.getInstance().queryService(IUploadLogConfigProvider.class);
    /**
     * Stays empty until initBlockLogDir finds an existing directory.
     */
    public static String blockLogDir = "";
    /**
     * Queue of entries not yet written. It also serves as the lock for every add and flush.
     */
    public static final List<LogEntry> pendingEntries = new LinkedList<>();

    static {
        // Startup trace marks around the log initialization
        BootTracer.getInstance().isEnabled();
        init();
        BootTracer.getInstance().isEnabled();
    }

    /**
     * Counts only the direct children of the xlog directory and the online log directory, not
     * their subfolders. For example, 3 files in xlog and 2 in onlinelog give 5. If an exception
     * occurs, the count gathered so far is returned.
     */
    public static int countLogFiles() {
        int fileCount = 0;
        try {
            File xLogDir = new File(AppPaths.xlogDir);
            if (xLogDir.exists() && xLogDir.isDirectory()) {
                File[] files = xLogDir.listFiles();
                if (files != null) {
                    fileCount += files.length;
                }
            }

            File onlineLogDir = new File(logDirPath);
            // Uses !isFile instead of isDirectory, so any existing path that is not a plain file
            // is listed.
            if (onlineLogDir.exists() && !onlineLogDir.isFile()) {
                File[] files = onlineLogDir.listFiles();
                if (files != null) {
                    fileCount += files.length;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileCount;
    }

    /**
     * The tags are set before initLogDir and initXlog because initXlog formats its header from
     * versionTag, editionTag, versionCode, bigFontEdition and isPrimaryProcess.
     */
    public static void init() {
        debugEdition = DeviceUtils2.isDebuggable();
        versionCode = DeviceIdentities.getVersionCode();
        editionTag = debugEdition ? "debugEdition" : "releaseEdition";
        if (DeviceIdentities.isRdmVersion()) {
            editionTag += "_rdm";
        }
        versionTag = DeviceUtils2.getSdkVersion() + "_android_" + DeviceIdentities.getVersionName();
        isPrimaryProcess = DeviceIdentities.isPatchVersion();
        bigFontEdition = DeviceIdentities.isPlus();
        initLogDir();
        initXlog();
    }

    public static void initLogDir() {
        logDirPath = StorageUtils.getStoragePath() + logDirName;
    }

    /**
     * Deletes the oldest log files of the current process in the given directory,
     * keeping at most {@code maxFileCount} of them.
     */
    public static void deleteOldLogFiles(final int maxFileCount, final String dirPath) {
        // The work runs on the thread pool, so the caller, usually writePendingEntries, is not
        // held up by the file scan.
        ThreadPoolHelper.execute(new NamedTask("UploadLog_deleteOldLogFile") {
            @Override
            public void run() {
                try {
                    File dir = new File(dirPath);
                    if (dir.exists() && !dir.isFile()) {
                        // Only files named <process>_<yyyy.MM.dd>.txt for the current process are
                        // counted, so each process trims only its own files.
                        File[] files = dir.listFiles(new ProcessLogFileFilter());
                        // Nothing is deleted while the matching files number maxFileCount or
                        // fewer.
                        if (files != null && files.length > maxFileCount) {
                            // Sorts by lastModified in ascending order, so the oldest files come
                            // first and are the ones deleted.
                            Arrays.sort(files, new Comparator<File>() {
                                @Override
                                public int compare(File file, File otherFile) {
                                    long diff = file.lastModified() - otherFile.lastModified();
                                    if (diff > 0L) {
                                        return 1;
                                    }
                                    if (diff == 0L) {
                                        return 0;
                                    }
                                    return -1;
                                }

                                @Override
                                public boolean equals(Object o) {
                                    return true;
                                }
                            });
                            // Example: with 5 matching files and maxFileCount 3, toDelete is 2.
                            // The two oldest files are deleted and the loop returns on the third.
                            int toDelete = files.length - maxFileCount;
                            for (File file : files) {
                                if (toDelete <= 0) {
                                    return;
                                }
                                toDelete--;
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                }
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 1);
    }

    public static void deleteOldLogFiles() {
        // Keeps 10 daily files in debuggable builds and 3 otherwise.
        deleteOldLogFiles(DeviceUtils2.isDebuggable() ? 10 : 3, logDirPath);
    }

    public static void setUploading(boolean uploading) {
        LogUploader.uploading = uploading;
    }

    /**
     * Reuses a pooled entry when acquire returns one and creates a new one otherwise. All six
     * fields are overwritten, so nothing from an entry's previous use carries over.
     */
    public static LogEntry obtainEntry(String tag, String message, String level, long timestamp, Throwable exception, long threadId) {
        LogEntry logEntry = entryPool.acquire();
        if (logEntry == null) {
            logEntry = new LogEntry();
        }
        logEntry.tag = tag;
        logEntry.message = message;
        logEntry.level = level;
        logEntry.timestamp = timestamp;
        logEntry.throwable = exception;
        logEntry.threadId = threadId;
        return logEntry;
    }

    /**
     * Writes one labelled line per device property to device_info.txt in rootDir and returns that
     * file, or null if writeString reports failure. compressLogsAndUpload adds it to the archive
     * and deleteDeviceInfoFile removes it afterwards.
     */
    public static File createDeviceInfoFile() {
        String filePath = AppPaths.rootDir + "device_info.txt";
        int screenShortSide = DeviceUtils2.getScreenShortSide();
        int screenLongSide = DeviceUtils2.getScreenLongSide();
        float density = AppGlobals.getApplication().getResources().getDisplayMetrics().density;
        int densityDpi = AppGlobals.getApplication().getResources().getDisplayMetrics().densityDpi;
        // Converts pixels to dp, rounding to nearest by adding 0.5 before truncation. For example,
        // 1440 px at density 2.75 gives 523.6 + 0.5 = 524.1, which becomes 524.
        int screenShortSideDp = (int) ((screenShortSide / density) + 0.5f);
        int screenLongSideDp = (int) ((screenLongSide / density) + 0.5f);

        StringBuilder deviceInfoBuilder = new StringBuilder();
        deviceInfoBuilder.append("屏幕宽度(px)：").append(screenShortSide).append("\n");
        deviceInfoBuilder.append("屏幕高度(px)：").append(screenLongSide).append("\n");
        deviceInfoBuilder.append("屏幕density：").append(density).append("\n");
        deviceInfoBuilder.append("屏幕dpi：").append(densityDpi).append("\n");
        deviceInfoBuilder.append("屏幕宽度(dp)：").append(screenShortSideDp).append("\n");
        deviceInfoBuilder.append("屏幕高度(dp)：").append(screenLongSideDp).append("\n");
        deviceInfoBuilder.append("屏幕英寸：：").append(DeviceUtils2.getScreenInches(AppGlobals.getApplication())).append("\n");

        deviceInfoBuilder.append("手机型号：").append(DeviceModelSerial.getModel()).append("\n");
        deviceInfoBuilder.append("手机品牌：").append(Build.BRAND).append("\n");
        deviceInfoBuilder.append("系统版本(VERSION.SDK_INT)：").append(Build.VERSION.SDK_INT).append("\n");
        deviceInfoBuilder.append("系统版本(VERSION.RELEASE)：").append(DeviceUtils2.getOsVersion()).append("\n");
        deviceInfoBuilder.append("ROM信息：").append(DeviceUtils2.getRomName()).append("\n");
        deviceInfoBuilder.append("CPU架构：").append(DeviceUtils2.getCpuLevel()).append("\n");
        deviceInfoBuilder.append("CPU型号：").append(DeviceUtils2.cpuModel).append("\n");
        deviceInfoBuilder.append("CPU特性：").append(DeviceUtils2.cpuFeatures).append("\n");
        deviceInfoBuilder.append("CPU硬件支持：").append(DeviceUtils2.hardwareName).append("\n");
        deviceInfoBuilder.append("基带：").append(DeviceUtils2.getBasebandVersion()).append("\n");
        deviceInfoBuilder.append("CPU核心数：").append(DeviceUtils2.getCpuCoreCount()).append("\n");
        deviceInfoBuilder.append("RAM内存大小：").append(DeviceIdentities.getPhoneMem()).append("\n");
        deviceInfoBuilder.append("IMEI：").append(DeviceIdentities.getInterceptedImei()).append("\n");
        deviceInfoBuilder.append("ORIGIN_IMEI：").append(DeviceIdentities.getDeviceToken()).append("\n");
        deviceInfoBuilder.append("VARIABLEIMSI：").append(DeviceIdentities.getImsi()).append("\n");
        deviceInfoBuilder.append("IMSI：").append(DeviceIdentities.getFixImsi()).append("\n");
        deviceInfoBuilder.append("MAC：").append(DeviceUtils2.getPlaceholderId()).append("\n");
        deviceInfoBuilder.append("UUID：").append(StringUtils2.nullToZero(configProvider.getUUID())).append("\n");

        deviceInfoBuilder.append("ANDROID_ID：").append(DeviceIdentities.getUuid()).append("\n");
        deviceInfoBuilder.append("OMG_ID：").append(configProvider.getOmgId()).append("\n");
        deviceInfoBuilder.append("OMGBIZ_ID：").append(configProvider.getOmgBizId()).append("\n");
        deviceInfoBuilder.append("QQ or openid:").append(configProvider.getUserCacheKey()).append("\n");
        deviceInfoBuilder.append("ChromeVersion: ").append(configProvider.getChromeVersion()).append("\n");
        deviceInfoBuilder.append("BuildType：").append(DeviceIdentities.getBuildType()).append("\n");
        deviceInfoBuilder.append("BuildTime：").append(DeviceUtils2.formatTime("yyyy/MM/dd HH:mm:ss", DeviceIdentities.getBuildStamp())).append("\n");
        deviceInfoBuilder.append("InstallTime：").append(DeviceUtils2.formatTime("yyyy/MM/dd HH:mm:ss", DeviceUtils2.getAppLastUpdateTime())).append("\n");
        deviceInfoBuilder.append("PatchVer：").append(DeviceIdentities.isPatchVersion()).append("\n");
        deviceInfoBuilder.append("TargetApi：").append(DeviceUtils2.getTargetSdkVersion()).append("\n");
        deviceInfoBuilder.append("Channel: ").append(DeviceUtils2.getChannel()).append("\n");
        deviceInfoBuilder.append("VersionCode：").append(DeviceIdentities.getVersionCode()).append("\n");
        // getFingerprintInfo starts with its own newline, so the fingerprint is set off by a blank
        // line.
        deviceInfoBuilder.append(getFingerprintInfo());

        // The two Huawei lines are added only when the provider reports a Huawei device.
        if (configProvider.isHuaWeiDevice()) {
            deviceInfoBuilder.append("Huawei EMUI Version: ").append(configProvider.getEMUIVersionStr()).append("\n");
            deviceInfoBuilder.append("Huawei PushAgent Version: ").append(configProvider.getHwOsVersionCode()).append("\n");
        }

        boolean success = FileUtil2.writeString(filePath, deviceInfoBuilder.toString(), false);
        return success ? new File(filePath) : null;
    }

    /**
     * Returns "" if reading Build.FINGERPRINT throws, so the device info file is still written.
     */
    private static String getFingerprintInfo() {
        String fingerprintInfo = "";
        try {
            fingerprintInfo = new StringBuilder().append("\nfingerprint:").append(Build.FINGERPRINT).toString();
        } catch (Exception e) {
        }
        return fingerprintInfo;
    }

    /**
     * Returns "" for null, so callers can append the result without checking.
     */
    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter stackTraceWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTraceWriter);
        throwable.printStackTrace(printWriter);
        return stackTraceWriter.toString();
    }

    public static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        }
        return dateFormat;
    }

    public static SimpleDateFormat getTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
        }
        return timeFormat;
    }

    /**
     * Fired by the timer scheduled in addLog. It moves the flush off the timer thread onto pool 4,
     * the same pool that queues async entries.
     */
    public static Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            ThreadPoolHelper.getThreadPool(4).execute(new NamedTask("UploadLog_task") {
                @Override
                public void run() {
                    flushIfPending();
                }
            });
        }
    };
    /**
     * A single shared buffer, cleared at the start and end of writePendingEntries. It is used only
     * there, and the shown callers of that method hold the pendingEntries lock.
     */
    private static final StringBuilder logBuilder = new StringBuilder();

    /**
     * Collects the log directories and device info into the upload archive, then reports
     * the result on the main thread.
     */
    public static void compressLogsAndUpload(final StartupCallback callback) {
        // Calls a_2.ʻ(true) on the caller's thread before the background task is queued.
        com.tencent.mars.xlog.a_2.ʻ(true);
        ThreadPoolHelper.execute(new NamedTask("UploadLog_compressLog") {
            @Override
            public void run() {
                // 0: failed, 1: compressed, 2: nothing to compress
                int result = 0;
                try {
                    // Writes any still-queued entries to the log file before the directories are
                    // read, so the archive includes them.
                    flushIfPending();
                    String[] paths = new String[12];
                    paths[0] = AppPaths.logDir;
                    paths[1] = AppPaths.crashDir;
                    paths[2] = AppPaths.xlogDir;
                    paths[3] = AppPaths.traceDir;
                    paths[4] = AppPaths.dumpDir;
                    // Finds the databases directory as the parent of the path getDatabasePath
                    // gives for a placeholder name.
                    paths[5] = AppGlobals.getApplication().getDatabasePath("dumy").getParentFile().toString();
                    paths[6] = AppGlobals.getApplication().getApplicationInfo().dataDir + "/shared_prefs";
                    paths[7] = AppGlobals.getApplication().getApplicationInfo().dataDir + "/files/mmkv";
                    // This asset path is not a real file, so it gets past the existence check only
                    // through the "file:/asset/" prefix test below.
                    paths[8] = "file:/asset/git.ini";
                    paths[9] = RadLog.getLogPath();
                    paths[10] = ModuleLogPath.getPath();
                    paths[11] = ModuleRecordPath.getPath();
                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < 12; i++) {
                        File file = new File(paths[i]);
                        if (file.exists() || file.getPath().startsWith("file:/asset/")) {
                            files.add(file);
                        }
                    }
                    // The block log directory is collected only in debuggable builds, and only if
                    // initBlockLogDir finds it exists.
                    if (DeviceUtils2.isDebuggable()) {
                        initBlockLogDir();
                        File blockDir = new File(blockLogDir);
                        if (blockDir.exists()) {
                            files.add(blockDir);
                        }
                    }
                    // The device info file is added only when at least one other source exists;
                    // with no sources the result is 2 and no archive is made.
                    if (files.size() > 0) {
                        File deviceInfoFile = createDeviceInfoFile();
                        if (deviceInfoFile != null) {
                            files.add(deviceInfoFile);
                        }
                        FileUtil2.compressFiles(files.toArray(new File[files.size()]), new File(AppPaths.compressedLogFile), false);
                        // Reached only if compressFiles does not throw; any exception leaves the
                        // result at 0.
                        result = 1;
                    } else {
                        result = 2;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether the archive succeeded or not. The temporary files are removed
                    // and the callback is always posted: 0 leads to onFailure(0), 1 to
                    // onSuccess(0) and 2 to onFailure(2).
                    deleteDeviceInfoFile();
                    deleteBlockLogFiles();
                    final int resultCode = result;
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (resultCode == 0) {
                                    callback.onFailure(0, null);
                                } else if (resultCode == 1) {
                                    callback.onSuccess(0, null);
                                } else if (resultCode == 2) {
                                    callback.onFailure(2, null);
                                } else {
                                    callback.onFailure(-1, null);
                                }
                            }
                        }
                    });
                }
            }
        }, 1);
    }

    /**
     * Uses the auto-upload URL when autoUpload is true and the manual URL otherwise. A null or
     * empty URL ends the call with no request and no tip. The listener acts only on responses
     * whose tag equals the provider's upload tag.
     */
    private static void uploadLogFile(File file, String filePath, boolean showTips, boolean autoUpload) throws IOException, JSONException {
        String uploadUrl;
        if (autoUpload) {
            uploadUrl = configProvider.getLogAutoUploadUrl();
            if (TextUtils.isEmpty(uploadUrl)) {
                uploadUrl = "";
            }
        } else {
            uploadUrl = configProvider.getUpLogsUrl();
            if (uploadUrl == null || uploadUrl.length() <= 0) {
                uploadUrl = "";
            }
        }
        if (uploadUrl != null && !"".equals(uploadUrl)) {
            ThreadPoolHelper.startHttpTask(configProvider.generateUploadFileLogRequest(uploadUrl, file, versionTag, "uploadAndroidErrorLogs", filePath, showTips),
                    new HttpRecvListener() {
                @Override
                public void onHttpRecvCancelled(SignedRequest request) {
                    // On cancel or error, the failure tip is shown only if the request was built
                    // with showTips set.
                    if (configProvider.getUploadFileHttpTag().equals(request.tag) && ((FormRequest) request).showtips) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                configProvider.showTipsError("故障报告上传失败");
                            }
                        });
                    }
                }

                @Override
                public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
                    if (configProvider.getUploadFileHttpTag().equals(request.tag) && ((FormRequest) request).showtips) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                configProvider.showTipsError("故障报告上传失败");
                            }
                        });
                    }
                }

                @Override
                public void onHttpRecvOK(SignedRequest request, Object result) {
                    if (configProvider.getUploadFileHttpTag().equals(request.tag)) {
                        FormRequest formRequest = (FormRequest) request;
                        boolean showTips = formRequest.showtips;
                        String localImagePath = formRequest.getLocalImagePath();
                        boolean succeeded = false;
                        try {
                            // Success requires the body to parse as JSON with an Integer "ret"
                            // equal to 0. {"ret":0} succeeds, while {"ret":"0"} throws
                            // ClassCastException, which is caught and counts as failure.
                            if (((Integer) new JSONObject((String) result).get("ret")).intValue() == 0) {
                                succeeded = true;
                            }
                        } catch (Exception e) {
                        }
                        if (showTips) {
                            MainThreadUtils.post(succeeded ? new Runnable() {
                                @Override
                                public void run() {
                                    configProvider.showTipsWarning("故障报告上传完毕");
                                }
                            } : new Runnable() {
                                @Override
                                public void run() {
                                    configProvider.showTipsError("故障报告上传失败");
                                }
                            });
                        }
                        // On success, the local file recorded in the request is deleted. Here that
                        // is the archive path passed as filePath.
                        if (succeeded) {
                            File uploadedFile = new File(localImagePath);
                            if (uploadedFile.exists()) {
                                uploadedFile.delete();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Synchronized on the class, as is uploadOnlineLogs; both reuse uplog.tar.gz, so only one of
     * them builds the archive at a time.
     */
    public static synchronized void uploadAllLogs(String url, HttpRecvListener callback, boolean compressFlag) {
        String tarPath = StorageUtils.getStoragePath() + "uplog.tar";
        String gzPath = tarPath + ".gz";
        try {
            File onlineLogDir = new File(logDirPath);
            File xLogDir = new File(AppPaths.xlogDir);
            File archiveFile = new File(gzPath);
            // Deletes the previous archive first, so a failed compression cannot leave an older
            // archive to be sent.
            if (archiveFile.exists()) {
                archiveFile.delete();
            }
            List<File> files = new ArrayList<>();
            // Archives the online log directory and the xlog directory as whole directories. If
            // neither exists, nothing is sent and the callback is not called.
            if (onlineLogDir.exists() && !onlineLogDir.isFile()) {
                files.add(onlineLogDir);
            }
            if (xLogDir.exists()) {
                files.add(xLogDir);
            }
            if (files.size() > 0) {
                FileUtil2.compressFiles(files.toArray(new File[files.size()]), archiveFile, compressFlag);
                sendUploadRequest(url, archiveFile, gzPath, callback);
            }
        } catch (Exception ex) {
            e("UploadLog", "上传日志错误", ex);
            ex.printStackTrace();
            if (callback != null) {
                callback.onHttpRecvError(null, null, null);
            }
        }
    }

    /**
     * A null or empty URL sends nothing and calls onHttpRecvError with all arguments null,
     * matching what uploadAllLogs does on an exception.
     */
    private static void sendUploadRequest(String url, File file, String filePath, HttpRecvListener callback) throws IOException,
            JSONException {
        if (url != null && !"".equals(url)) {
            ThreadPoolHelper.startHttpTask(configProvider.generateUploadFileLogRequest(url, file, filePath), callback);
            return;
        }
        if (callback != null) {
            callback.onHttpRecvError(null, null, null);
        }
    }

    /**
     * Unlike uploadAllLogs, this archives the children of the online log directory rather than the
     * directory itself, always with the flag true. Any error is logged through e, which queues a
     * new entry in the same log.
     */
    public static synchronized void uploadOnlineLogs(boolean showTips, boolean autoUpload) {
        String tarPath = StorageUtils.getStoragePath() + "uplog.tar";
        String gzPath = tarPath + ".gz";
        try {
            File onlineLogDir = new File(logDirPath);
            File archiveFile = new File(gzPath);
            if (archiveFile.exists()) {
                archiveFile.delete();
            }
            if (onlineLogDir.exists() && !onlineLogDir.isFile()) {
                File[] files = onlineLogDir.listFiles();
                if (files != null && files.length > 0) {
                    FileUtil2.compressFiles(files, archiveFile, true);
                    uploadLogFile(archiveFile, gzPath, showTips, autoUpload);
                }
            }
        } catch (Exception ex) {
            e("UploadLog", "上传日志错误", ex);
            ex.printStackTrace();
        }
    }

    public static void uploadLogFiles(final boolean autoUpload) {
        ThreadPoolHelper.execute(new NamedTask("UploadLog_uploadLogFiles") {
            @Override
            public void run() {
                // countLogFiles also counts xlog files, so this can proceed while onlinelog is
                // empty; uploadOnlineLogs then finds no files and sends nothing.
                if (countLogFiles() > 0) {
                    uploadOnlineLogs(false, autoUpload);
                }
            }
        }, 1);
    }

    public static void uploadLogFilesShowTips() {
        // Returns at once while an earlier tip-showing upload is still running.
        if (uploading) {
            return;
        }
        uploading = true;
        ThreadPoolHelper.execute(new NamedTask("UploadLog_uploadLogFilesShowTips") {
            @Override
            public void run() {
                if (countLogFiles() > 0) {
                    uploadOnlineLogs(true, false);
                }
                // Cleared once uploadOnlineLogs returns, whether or not an upload was started.
                uploading = false;
            }
        }, 1);
    }

    /**
     * Async form stamped with the calling thread's id, because the entry is built later on a pool
     * thread.
     */
    public static void addLog(String tag, String message, String level, long timestamp, Throwable throwable) {
        addLog(tag, message, level, timestamp, throwable, Thread.currentThread().getId(), false);
    }

    public static void addLog(final String tag, final String message, final String level, final long timestamp,
                              final Throwable throwable, final long threadId, boolean sync) {
        if (!logEnabled) {
            return;
        }
        // In sync mode, the entry is stamped with the current time rather than timestamp and
        // written at once on the caller's thread, along with any entries already queued.
        if (sync) {
            synchronized (pendingEntries) {
                pendingEntries.add(obtainEntry(tag, message, level, System.currentTimeMillis(), throwable, threadId));
                writePendingEntries();
            }
        } else {
            ThreadPoolHelper.getThreadPool(4).execute(new NamedTask("UploadLog_addLog") {
                @Override
                public void run() {
                    synchronized (pendingEntries) {
                        pendingEntries.add(obtainEntry(tag, message, level, timestamp, throwable, threadId));
                        // Cancels the previous timer so the 10-second wait restarts from the
                        // latest message.
                        if (flushFuture != null) {
                            TimerTaskManager.getInstance().cancel(flushFuture);
                        }
                        // Example: the 11th queued entry makes the size 11, which is over 10, so
                        // the batch is written now and no new timer is scheduled.
                        if (pendingEntries.size() > 10) {
                            flushIfPending();
                        } else {
                            flushFuture = TimerTaskManager.getInstance().schedule(flushRunnable, 10000L);
                        }
                    }
                }
            });
        }
    }

    public static void e(String tag, String message) {
        e(tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        // Every level method sends the message to a_2 first and then queues it for the text file.
        com.tencent.mars.xlog.a_2.ʻ(tag, throwable, message);
        addLog(tag, message, "E", System.currentTimeMillis(), throwable);
    }

    /**
     * sync chooses between a_2.ˆ and a_2.ʻ and also chooses addLog's immediate-write path; args is
     * always empty.
     */
    public static void e(String tag, String message, Throwable throwable, boolean sync) {
        Object[] args = new Object[0];
        if (sync) {
            com.tencent.mars.xlog.a_2.ˆ(tag, throwable, message, args);
        } else {
            com.tencent.mars.xlog.a_2.ʻ(tag, throwable, message, args);
        }
        addLog(tag, message, "E", System.currentTimeMillis(), throwable, Thread.currentThread().getId(), sync);
    }

    public static void w(String tag, String message) {
        w(tag, message, null);
    }

    public static void w(String tag, String message, Throwable throwable) {
        com.tencent.mars.xlog.a_2.ʼ(tag, throwable, message);
        addLog(tag, message, "W", System.currentTimeMillis(), throwable);
    }

    public static void i(String tag, String message) {
        i(tag, message, null);
    }

    public static void i(String tag, String message, Throwable throwable) {
        com.tencent.mars.xlog.a_2.ʽ(tag, throwable, message);
        addLog(tag, message, "I", System.currentTimeMillis(), throwable);
    }

    public static void d(String tag, String message) {
        d(tag, message, null);
    }

    public static void d(String tag, String message, Throwable throwable) {
        com.tencent.mars.xlog.a_2.ʾ(tag, throwable, message);
        // The level is written to the file as lowercase "d", as it is for v.
        addLog(tag, message, "d", System.currentTimeMillis(), throwable);
    }

    public static void v(String tag, String message) {
        v(tag, message, null);
    }

    public static void v(String tag, String message, Throwable throwable) {
        com.tencent.mars.xlog.a_2.ʿ(tag, throwable, message);
        addLog(tag, message, "v", System.currentTimeMillis(), throwable);
    }

    // The names most callers use for e, w, i, d and v.
    public static void logError(String tag, String message) {
        e(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        e(tag, message, throwable);
    }

    public static void logErrorWithMode(String tag, String message, Throwable throwable, boolean sync) {
        e(tag, message, throwable, sync);
    }

    public static void logWarn(String tag, String message) {
        w(tag, message);
    }

    public static void logInfo(String tag, String message) {
        i(tag, message);
    }

    public static void logInfo(String tag, String message, Throwable throwable) {
        i(tag, message, throwable);
    }

    /**
     * Writes at info level, the same as logInfo.
     */
    public static void log(String tag, String message) {
        i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        d(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        v(tag, message);
    }

    /**
     * Uses external storage when it is mounted and writable and the data directory otherwise. The
     * provider's path is appended directly. blockLogDir changes only if the resulting directory
     * exists; otherwise it keeps its previous value.
     */
    public static void initBlockLogDir() {
        String externalStorageState = Environment.getExternalStorageState();
        String blockLogPath = configProvider.getBlockLogPath();
        StringBuilder builder;
        String path;
        if ("mounted".equals(externalStorageState) && Environment.getExternalStorageDirectory().canWrite()) {
            builder = new StringBuilder();
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            builder = new StringBuilder();
            path = Environment.getDataDirectory().getAbsolutePath();
        }
        String fullPath = builder.append(path).append(blockLogPath).toString();
        File dir = new File(fullPath);
        if (dir.exists() && dir.isDirectory()) {
            blockLogDir = fullPath;
        }
    }

    /**
     * Uses the same path that createDeviceInfoFile writes to.
     */
    public static void deleteDeviceInfoFile() {
        String filePath = AppPaths.rootDir + "device_info.txt";
        File file = new File(filePath);
        if (file.exists()) {
            FileUtil2.deleteFileOrDir(file, true);
        }
    }

    public static void deleteBlockLogFiles() {
        File file = new File(blockLogDir);
        if (file.exists()) {
            FileUtil2.deleteFileOrDir(file, false);
        }
    }

    /**
     * Does nothing when the queue is empty, so a timer that fires after a size-triggered flush
     * writes nothing.
     */
    public static void flushIfPending() {
        synchronized (pendingEntries) {
            if (pendingEntries.size() == 0) {
                return;
            }
            writePendingEntries();
        }
    }

    /**
     * Appends all pending entries to the current process's daily log file and recycles them.
     */
    public static void writePendingEntries() {
        try {
            logBuilder.setLength(0);
            Date date = new Date(System.currentTimeMillis());
            String day = getDateFormat().format(date);
            String filePath = logDirPath + File.separator + configProvider.getCurrentProcessName() + "_" + day + ".txt";
            File file = new File(filePath);
            // A new file means a new day for this process. It gets a version header and triggers
            // trimming of old daily files; an existing file is opened in append mode.
            if (!file.exists()) {
                logWriter = null;
                File createdFile = FileUtil2.createFile(filePath);
                logWriter = new FileWriter(createdFile);
                logBuilder.append("App版本信息：[");
                logBuilder.append(bigFontEdition ? "大字版" : "普通版");
                logBuilder.append("]-[");
                logBuilder.append(versionTag);
                logBuilder.append("]-[");
                logBuilder.append(editionTag);
                logBuilder.append("]-[");
                logBuilder.append(versionCode);
                logBuilder.append("]");
                logBuilder.append("\r\n\r\n");
                deleteOldLogFiles();
            } else {
                logWriter = new FileWriter(file, true);
            }
            // Each line reads "HH:mm:ss:SSS [P or N|pid|threadId|level|tag] message", followed by
            // the stack trace when there is one.
            for (LogEntry entry : pendingEntries) {
                String processFlag = isPrimaryProcess ? "P" : "N";
                String time = getTimeFormat().format(Long.valueOf(entry.timestamp));
                logBuilder.append(time);
                logBuilder.append(" [");
                logBuilder.append(processFlag);
                logBuilder.append("|");
                logBuilder.append(android.os.Process.myPid());
                logBuilder.append("|");
                logBuilder.append(entry.threadId);
                logBuilder.append("|");
                logBuilder.append(entry.level);
                logBuilder.append("|");
                logBuilder.append(entry.tag);
                logBuilder.append("] ");
                logBuilder.append(entry.message);
                logBuilder.append("\r\n");
                if (entry.throwable != null) {
                    logBuilder.append(stackTraceToString(entry.throwable));
                    logBuilder.append("\r\n");
                }
            }
            logWriter.write(logBuilder.toString());
        } catch (Throwable e) {
        } finally {
            logBuilder.setLength(0);
            // Runs even if writing failed. A failed batch is dropped, and its entries go back to
            // the pool before the list is cleared.
            entryPool.releaseAll(pendingEntries);
            pendingEntries.clear();
            try {
                if (logWriter != null) {
                    logWriter.flush();
                }
            } catch (Exception e) {
            }
            try {
                if (logWriter != null) {
                    logWriter.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * When the provider turns xlog off, logEnabled becomes true. When xlog is on, Xlog.ʻ is always
     * called. If it returns true or normal logging is on, logEnabled keeps the provider's value;
     * otherwise it is forced to true. Example: xlog on, normal log off and Xlog.ʻ returning false
     * gives logEnabled true.
     */
    private static void initXlog() {
        if (configProvider.getUseXlog()) {
            logEnabled = configProvider.getUseNormalLog();
            if (Xlog.ʻ(configProvider.getCurrentProcessName(),
                    String.format("App版本信息：[%s]-[%s]-[%s]-[%s]-[%s]",
                    bigFontEdition ? "大字版" : "普通版", versionTag, editionTag, Integer.valueOf(versionCode), isPrimaryProcess ? "P" : "N"))
                    || logEnabled) {
                return;
            }
        }
        logEnabled = true;
    }

    /** Accepts files named <process>_<yyyy.MM.dd>.txt for the current process name. */
    public static class ProcessLogFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            if (Pattern.matches(Pattern.quote(configProvider.getCurrentProcessName()) + "_\\d{4}\\.\\d{2}\\.\\d{2}\\.txt", file.getName())) {
                return true;
            }
            return false;
        }
    }
}
