/*
 * Writes app log lines to one text file per process per day, alongside calls into the xlog layer,
 * and packs log directories into archives for upload or local export. Each level method passes the
 * entry to xlog and then to addLog. addLog either writes at once on the caller's thread (the tips
 * path) or queues a pooled TraceRecord on executor 4, which is written when more than ten are
 * queued or ten seconds after the last add. Writing goes through writeEntriesToFile under the
 * pendingEntries lock, and creating a new daily file starts pruning of older ones. The upload
 * paths compress into a shared uplog.tar.gz under the class lock, with uploadInFlight marking an
 * active request until its HTTP listener fires. compressLogAsync builds a separate archive of many
 * app folders plus a temporary device-info file and reports a result code on the UI thread.
 */
package com.tencent.reading.log;

import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mars.xlog.Xlog;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.log.injectee.IUploadLogConfigProvider;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.persistent.DiskCacheManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.BoundedPool;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.TraceRecord;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.bootloader.init.ResultCallback;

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
 * Every member is static, so the class is used without instances. Loading it runs init through the
 * static block, after configProvider has been assigned by its field initializer.
 */
public class UploadLogManager {

    /*普通版的版本名称*/
    private static final String NORMAL_VERSION_NAME = "普通版";
    /*大字版的版本名称*/
    private static final String LARGE_FONT_VERSION_NAME = "大字版";


    /*是否定时上传任务*/
    private static boolean isUploadScheduled = false;
    /*共享压缩包是否正在上传*/
    private static volatile boolean uploadInFlight = false;
    /*日志文件目录*/
    private static String logDir;
    /**
     * initLogDir appends this to StorageDirs2.getBaseDir(). Changing it has no effect on logDir
     * until initLogDir runs again.
     */
    public static String logSubDir = "onlinelog";
    /**
     * Starts empty and is set only by findBlockLogDir, when the folder it resolves exists as a
     * directory. deleteBlockLogs acts on whatever value it holds at that moment.
     */
    private static String blockLogDir = "";
    /**
     * Filled by init from getFallbackVersionCode. It is written into both the xlog version line
     * and the header of each new daily file.
     */
    private static int versionCode;
    /**
     * Opened on each call to writeEntriesToFile, in append mode when the daily file already
     * exists, and closed in that method's finally block. It is not kept open between writes.
     */
    private static FileWriter logWriter;
    /**
     * Queue of records waiting for writeEntriesToFile. Its monitor also guards logBuffer,
     * logWriter and flushHandle on the write path, and the queue is emptied after every write
     * attempt, including failed ones.
     */
    private static final List<TraceRecord> pendingEntries = new LinkedList<>();
    /**
     * Recycled records: newLogEntry polls from here and writeEntriesToFile hands every written
     * entry back. A record must therefore not be used after it has been flushed.
     */
    private static final BoundedPool<TraceRecord> entryPool = new BoundedPool<>(10);
    /**
     * Reusable text for a single write. It is reset at the start and in the finally block of
     * writeEntriesToFile, so it only holds content during one call.
     */
    private static StringBuilder logBuffer = new StringBuilder();
    private static Object lock = new Object();

    /**
     * Created lazily by getDateFormat. It supplies the yyyy.MM.dd part of daily file names.
     */
    private static volatile SimpleDateFormat dateFormat;
    /**
     * Created lazily by getTimeFormat. It supplies the time stamp at the start of each written
     * line.
     */
    private static volatile SimpleDateFormat timeFormat;

    /**
     * SDK level, platform and version name joined by underscores, for example 30_android_ followed
     * by the version name. Used in file headers, the xlog version line and the tips upload
     * request.
     */
    private static String appInfo;
    /**
     * Either debugEdition or releaseEdition, with _rdm appended for RDM builds, so a debuggable
     * RDM build gives debugEdition_rdm.
     */
    private static String edition;
    private static boolean isDebugEdition = false;
    /**
     * Set from isPatchVersion. It is printed as P or N on every written line and in the xlog
     * version line.
     */
    private static boolean isPlusEdition = false;
    /**
     * Set from isPlusVersion. It selects the large-font edition name in both version headers.
     */
    private static boolean isLargeFontEdition = false;

    /**
     * Gate checked by addLog. When false, the level methods still pass entries to xlog but nothing
     * reaches the text file. initXlog decides the value.
     */
    private static boolean logEnabled = true;

    /*依赖注入方式，通过调用方实现配置文件*/
    public static IUploadLogConfigProvider configProvider =
            AppManifest.getInstance().queryService(IUploadLogConfigProvider.class);

    static {
        // Runs init once, when the class is first used. The two BootTracer marks bracket the whole
        // initialization.
        BootTracer.getInstance().mark();
        init();
        BootTracer.getInstance().mark();
    }

    /**
     * initXlog reads appInfo, edition, versionCode and the edition flags, so all of them must be
     * set before it is called at the end.
     */
    public static void init() {

        isDebugEdition = MobileUtil.isDebuggable();
        versionCode = DeviceIdentityUtil.getFallbackVersionCode();
        edition = isDebugEdition ? "debugEdition" : "releaseEdition";
        if (DeviceIdentityUtil.isRdmVersion()) {
            edition += "_rdm";
        }
        // Concatenates the SDK int, the literal android and the version name with underscores
        // between them.
        appInfo = MobileUtil.getSdkInt() + "_" + "android" + "_" +
                DeviceIdentityUtil.getVersionName();

        isPlusEdition = DeviceIdentityUtil.isPatchVersion();
        isLargeFontEdition = DeviceIdentityUtil.isPlusVersion();

        // logDir must be set before any write or upload path runs.
        initLogDir();
        initXlog();
    }


    public static void initLogDir() {
        // getBaseDir is joined with no separator, so logDir is a subfolder only if the base path
        // already ends with one.
        logDir = StorageDirs2.getBaseDir() + logSubDir;
    }

    private static void initXlog() {
        // Without xlog, text logging is always on.
        if (!configProvider.getUseXlog()) {
            logEnabled = true;
            return;
        }

        // With xlog, text logging follows getUseNormalLog, subject to the fallback below.
        logEnabled = configProvider.getUseNormalLog();

        final String appInfoLine = "App版本信息：[%s]-[%s]-[%s]-[%s]-[%s]";
        // Fills five placeholders in order: edition name, appInfo, edition, versionCode, and P or
        // N. The result reads like [普通版]-[appInfo]-[releaseEdition]-[versionCode]-[N].
        final String finalVersionName = String
                .format(appInfoLine, isLargeFontEdition ? LARGE_FONT_VERSION_NAME : NORMAL_VERSION_NAME, appInfo, edition, versionCode,
                        isPlusEdition ? "P" : "N");
        boolean isSuccess = Xlog.ʻ(configProvider.getCurrentProcessName(), finalVersionName);
        if (!isSuccess && !logEnabled) {//xlog层初始化失败，但是logEnabled为不能使用的状态，仍然重置logEnabled为true
            logEnabled = true;
        }
    }

    /**
     * Counts directory entries, files and subfolders alike, in the crash log directory and in
     * logDir. A missing directory or a null listFiles result adds zero, and an exception returns
     * whatever count was reached so far.
     */
    public static int getPendingFileCount() {
        int count = 0;
        try {
            File file = new File(StoragePaths.crashLogDir);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                final int length1 = files == null ? 0 : files.length;
                count += length1;
            }

            file = new File(logDir);
            // This check uses !isFile rather than isDirectory, so any existing path that is not a
            // file gets listed.
            if (file.exists() && !file.isFile()) {
                File[] files = file.listFiles();
                final int length2 = files == null ? 0 : files.length;
                count += length2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 设置上传任务是否已在执行
     */
    public static void setUploadScheduled(boolean isScheduled) {
        // Lets other code set or clear the same guard that scheduleUploadWithTips relies on.
        UploadLogManager.isUploadScheduled = isScheduled;
    }

    /**
     * 上传日志文件并显示提示，同一时间只执行一次
     */
    public static void scheduleUploadWithTips() {
        // The guard is set before the task is submitted and cleared at the end of that task. Calls
        // made while a run is pending or running therefore return immediately.
        if (isUploadScheduled) {
            return;
        }
        isUploadScheduled = true;
        TaskExecutor.submit(new NamedRunnable("UploadLog_uploadLogFilesShowTips") {
            @Override
            public void run() {
                // The count includes the crash directory, but compressAndUpload only packs logDir.
                // A run can therefore find files and still upload nothing.
                final int fileNum = getPendingFileCount();
                if (fileNum > 0) {
                    compressAndUpload(true, false);
                }
                // Cleared once compressAndUpload returns, which is before the HTTP response
                // arrives. uploadInFlight covers the request itself.
                UploadLogManager.isUploadScheduled = false;
            }
        }, 1);
    }

    /**
     * 上传日志文件
     * 不管有没有达到上传条件，只要有文件存在，都会上传
     *
     * @param isAutoUpload 是否是自动上传
     */
    public static void uploadLogFiles(final boolean isAutoUpload) {
        // No guard here, so each call submits its own task. Overlapping uploads are held back
        // inside compressAndUpload by the class lock and uploadInFlight.
        TaskExecutor.submit(new NamedRunnable("UploadLog_uploadLogFiles") {
            @Override
            public void run() {
                if (getPendingFileCount() > 0) {
                    compressAndUpload(false, isAutoUpload);
                }
            }
        }, 1);
    }



    /**
     * Reuses a pooled record when one is available. category receives the level letter and
     * elapsedTime the thread id, and writeEntriesToFile prints both in those slots.
     */
    private static TraceRecord newLogEntry(String msg, String tag, String method, long time, Throwable tr, long tid) {
        TraceRecord instance = entryPool.poll();
        if (instance == null)
            instance = new TraceRecord();
        instance.message = msg;
        instance.tag = tag;
        instance.category = method;
        instance.startTime = time;
        instance.error = tr;
        instance.elapsedTime = tid;
        return instance;
    }

    public static void error(String tag, String messageText) {
        error(tag, messageText, null);
    }

    /**
     * tag is passed as addLog's msg and messageText as its tag. The written line therefore reads
     * like 09:05:03:007 [N|pid|tid|E|tag] messageText.
     */
    public static void error(String tag, String messageText, Throwable tr) {
        if (isDebugEdition) {

        }
        com.tencent.mars.xlog.a_2.ʻ(tag, tr, messageText);
        addLog(tag, messageText, "E", System.currentTimeMillis(), tr);
    }

    /**
     * With needShowTips the entry is written synchronously on the calling thread instead of being
     * queued, and a different xlog entry point is called.
     */
    public static void error(String tag, String messageText, Throwable tr, boolean needShowTips) {
        if (isDebugEdition) {

        }
        if (needShowTips) {
            com.tencent.mars.xlog.a_2.ˆ(tag, tr, messageText);
        } else {
            com.tencent.mars.xlog.a_2.ʻ(tag, tr, messageText);
        }
        addLog(tag, messageText, "E", System.currentTimeMillis(), tr, Thread.currentThread().getId(), needShowTips);
    }

    /**
     * Same pattern as error, with W as the level letter.
     */
    public static void warn(String tag, String messageText, Throwable tr) {
        if (isDebugEdition) {

        }
        com.tencent.mars.xlog.a_2.ʼ(tag, tr, messageText);
        addLog(tag, messageText, "W", System.currentTimeMillis(), tr);
    }

    public static void warn(String tag, String messageText) {
        warn(tag, messageText, null);
    }

    public static void info(String tag, String messageText, Throwable tr) {
        if (isDebugEdition) {

        }
        com.tencent.mars.xlog.a_2.ʽ(tag, tr, messageText);
        addLog(tag, messageText, "I", System.currentTimeMillis(), tr);
    }

    public static void info(String tag, String messageText) {
        info(tag, messageText, null);
    }

    /**
     * Debug and verbose lines use the lowercase letters d and v, unlike E, W and I.
     */
    public static void debug(String tag, String messageText, Throwable tr) {
        if (isDebugEdition) {

        }
        com.tencent.mars.xlog.a_2.ʾ(tag, tr, messageText);
        addLog(tag, messageText, "d", System.currentTimeMillis(), tr);
    }

    public static void debug(String tag, String messageText) {
        debug(tag, messageText, null);
    }


    public static void verbose(String tag, String messageText, Throwable tr) {
        if (isDebugEdition) {

        }
        com.tencent.mars.xlog.a_2.ʿ(tag, tr, messageText);
        addLog(tag, messageText, "v", System.currentTimeMillis(), tr);
    }

    public static void verbose(String tag, String messageText) {
        verbose(tag, messageText, null);
    }



    /**
     * Both this and uploadBlockLogs are static synchronized, so they share the class lock. They
     * build and delete the same uplog.tar.gz, and the lock together with uploadInFlight keeps one
     * from deleting the other's archive mid-upload.
     */
    private synchronized static void compressAndUpload(boolean showTips, boolean isAutoUpload) {
        // While a request is in flight this returns without doing anything, and the files in
        // logDir stay for a later run.
        if (uploadInFlight) {
            return;
        }
        // The archive path is the same one uploadBlockLogs builds, which is why both methods hold
        // the class lock.
        String uplogFolder = StorageDirs2.getBaseDir();
        String fileName = uplogFolder + "uplog.tar";
        String saveName = fileName + ".gz";
        try {
            File logFolder = new File(logDir);
            File compressFile = new File(saveName);
            // Any archive left from an earlier run is removed before compressing, so stale content
            // is not sent.
            if (compressFile.exists()) {
                compressFile.delete();
            }
            if (logFolder.exists() && !logFolder.isFile()) {
                //目录存在，并且是目录
                File[] dirSubFile = logFolder.listFiles();
                // An empty or unlistable logDir produces no archive and no request.
                if (dirSubFile != null && dirSubFile.length > 0) {
                    // The third argument is the flag that uploadBlockLogs passes through as isZip.
                    FileUtil.compressFiles(dirSubFile, compressFile, true);
                    // Only the request is started here. The files in logDir themselves are not
                    // deleted by this method.
                    uploadFile(compressFile, saveName, showTips, isAutoUpload);
                }
            }
        } catch (Exception e) {
            // Resetting the flag matters when the failure comes after uploadFile has marked a
            // request as in flight. error() then logs the failure through the normal addLog path.
            uploadInFlight = false;
            error("UploadLog", "上传日志错误", e);
            e.printStackTrace();
        }

        if (!showTips) {
        }
    }

    private static void uploadFile(File zipFile, String fileName, boolean showTips, boolean isAutoUpload) throws IOException, JSONException {
        // Auto uploads use the auto-upload URL and manual ones the regular URL. A null or empty
        // value ends as an empty string, so nothing is sent and uploadInFlight stays unset.
        String UPLOAD_FRASH_URL = "";
        if (isAutoUpload) {
            UPLOAD_FRASH_URL = configProvider.getLogAutoUploadUrl();
            if (TextUtils.isEmpty(UPLOAD_FRASH_URL)) {
                UPLOAD_FRASH_URL = "";
            }
        } else {
            UPLOAD_FRASH_URL = configProvider.getUpLogsUrl();
            if (UPLOAD_FRASH_URL == null || UPLOAD_FRASH_URL.length() <= 0) {
                UPLOAD_FRASH_URL = "";
            }
        }
        if (UPLOAD_FRASH_URL != null && !"".equals(UPLOAD_FRASH_URL)) {
            final SignedRequest request = configProvider
                    .generateUploadFileLogRequest(UPLOAD_FRASH_URL, zipFile, appInfo, "uploadAndroidErrorLogs", fileName, showTips);
            // Set before sending, so a later compressAndUpload or uploadBlockLogs that takes the
            // lock after this returns sees the request as active.
            uploadInFlight = true;
            TaskExecutor.sendRequest(request, new HttpRecvListener() {
                @Override
                public void onHttpRecvOK(SignedRequest httpRequest3, Object result) {
                    // Responses with a different tag are ignored, apart from clearing the flag at
                    // the end.
                    if (configProvider.getUploadFileHttpTag().equals(String.valueOf(httpRequest3.tag))) {
                        FormRequest httpRequestImpl = (FormRequest) httpRequest3;
                        final boolean needTips = httpRequestImpl.showtips;
                        final String localFilePath = httpRequestImpl.getLocalImagePath();

                        boolean isSucess = false;
                        try {
                            final JSONObject jsonObject = new JSONObject((String) result);
                            // Success means the body parses as JSON with an integer ret of 0.
                            // {"ret":0} succeeds. {"ret":1}, a non-JSON body, or a ret sent as a
                            // string all end in the empty catch and count as failure.
                            isSucess = (Integer) jsonObject.get("ret") == 0;
                        } catch (Exception e) {
                        }
                        // Tips appear only if the request was built with showTips, and they are
                        // always posted to the UI thread.
                        if (needTips) {
                            //显示上传成功或者失败的提示
                            final TaskManager.UiThread uiDispatcher = TaskManager.getInstance();
                            if (isSucess) {
                                uiDispatcher.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        configProvider.showTipsWarning("故障报告上传完毕");
                                    }
                                });
                            } else {
                                uiDispatcher.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        configProvider.showTipsError("故障报告上传失败");
                                    }
                                });
                            }
                        }

                        if (isSucess) {
                            //上传成功了，才会删除日志文件，上传不成功，不删除文件
                            final File file = new File(localFilePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    // Cleared only after the delete, so a new archive is not built while the old
                    // one is still being removed.
                    uploadInFlight = false;
                }

                @Override
                public void onHttpRecvError(SignedRequest httpRequest3, HttpCode httpCode, String msg) {
                    // Cleared first, so a failed upload can be retried at once. The archive stays
                    // on disk until the next run deletes it before compressing.
                    uploadInFlight = false;

                    if (configProvider.getUploadFileHttpTag().equals(String.valueOf(httpRequest3.tag))) {
                        FormRequest httpRequestImpl = (FormRequest) httpRequest3;
                        boolean needTips = httpRequestImpl.showtips;
                        if (needTips) {
                            //显示上传失败的提示
                            TaskManager.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    configProvider.showTipsError("故障报告上传失败");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onHttpRecvCancelled(SignedRequest httpRequest3) {
                    // A cancelled request is handled the same way as an error: the flag is cleared
                    // and, if tips were requested, the failure tip is shown.
                    uploadInFlight = false;

                    if (configProvider.getUploadFileHttpTag().equals(String.valueOf(httpRequest3.tag))) {
                        FormRequest httpRequestImpl = (FormRequest) httpRequest3;
                        boolean needTips = httpRequestImpl.showtips;
                        if (needTips) {
                            //显示上传失败的提示
                            TaskManager.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    configProvider.showTipsError("故障报告上传失败");
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * 异步删除旧日志
     */
    public static void scheduleOldLogCleanup() {
        // Debuggable builds keep ten daily files for the current process, other builds keep three.
        if (MobileUtil.isDebuggable()) {
            deleteOldLogFiles(10, logDir);
        } else {
            deleteOldLogFiles(3, logDir);
        }
    }

    /**
     * 清除logDir目录的旧文件，保留指定保留的文件个数
     */
    public static void deleteOldLogFiles(final int logCount, final String dir) {
        // Runs as a background task. Only files accepted by LogFileFilter count toward logCount,
        // so other files in dir are never removed here. The matching files are sorted oldest first
        // by lastModified and the surplus is deleted: with 5 matching files and logCount 3, the
        // two oldest go.
        TaskExecutor.submit(new NamedRunnable("UploadLog_deleteOldLogFile") {
            @Override
            public void run() {
                try {
                    File file = new File(dir);
                    if (file.exists() && !file.isFile()) {
                        File[] files = file.listFiles(new LogFileFilter());
                        // Nothing is deleted when the count is at or below the limit, or when the
                        // folder cannot be listed.
                        if (files != null && files.length > logCount) {
                            Arrays.sort(files, new Comparator<File>() {

                                @Override
                                public boolean equals(Object arg0) {
                                    return true;
                                }

                                @Override
                                public int compare(File arg0, File arg1) {
                                    // Returning only the sign of the long difference avoids the
                                    // overflow of casting it to int.
                                    long lastModifiedDiff = arg0.lastModified() - arg1.lastModified();
                                    if (lastModifiedDiff > 0) {
                                        return 1;
                                    } else if (lastModifiedDiff == 0) {
                                        return 0;
                                    } else {
                                        return -1;
                                    }
                                }

                            });
                            //从最旧的文件开始删除
                            int deleteCount = files.length - logCount;
                            for (File oldFile : files) {
                                // run returns once the surplus is gone, so the remaining newer
                                // files are kept.
                                if (deleteCount <= 0) {
                                    return;
                                }
                                deleteCount--;
                                try {
                                    // A failure on one file is ignored, so the remaining files are
                                    // still tried.
                                    oldFile.delete();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }, 1);


    }

    /**
     * 按当前进程名过滤日志文件
     */
    public static class LogFileFilter implements FileFilter {
        /**
         * Pattern.quote makes dots or colons in the process name match literally. The date part
         * must be ASCII digits in the yyyy.MM.dd form that getDateFormat produces.
         */
        @Override
        public boolean accept(File pathname) {
            // Only files named <process>_<yyyy.MM.dd>.txt for the current process are counted.
            if (Pattern.matches(Pattern.quote(configProvider.getCurrentProcessName()) + "_\\d{4}\\.\\d{2}\\.\\d{2}\\.txt", pathname.getName())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns an empty string for null. Otherwise it returns the full printed trace, including any
     * causes.
     */
    public static String getStackTraceText(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        return stackTrace.toString();
    }


    /**
     * Locale.US keeps the digits ASCII, so file names match the \d patterns in LogFileFilter.
     * SimpleDateFormat is not thread-safe, and the writers in this class call it while holding the
     * pendingEntries lock.
     */
    public static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        }
        return dateFormat;
    }

    /**
     * Time of day with milliseconds that starts each written line, for example 09:05:03:007.
     */
    public static SimpleDateFormat getTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
        }
        return timeFormat;
    }

    /**
     * 压缩日志目录和崩溃日志目录，并上传到指定地址
     */
    public static synchronized void uploadBlockLogs(String uploadUrl, HttpCallback httpCallback, boolean isZip) {
        // While an upload is active the callback receives an error with all-null arguments, and no
        // archive is built.
        if (uploadInFlight) {
            if (httpCallback != null) {
                httpCallback.onHttpRecvError(null, null, null);
            }
            return;
        }
        String uplogFolder = StorageDirs2.getBaseDir();
        String fileName = uplogFolder + "uplog.tar";
        // Same archive path as compressAndUpload, so it is deleted and rebuilt under the shared
        // class lock.
        String saveName = fileName + ".gz";
        try {
            File logFolder = new File(logDir);
            File blockLogFolder = new File(StoragePaths.crashLogDir);
            File compressFile = new File(saveName);
            if (compressFile.exists()) {
                compressFile.delete();
            }
            List<File> logDirList = new ArrayList<>();
            // logDir is added only if it is a directory, the crash folder whenever it exists. The
            // folders themselves, not their listed contents, are passed to compressFiles.
            if (logFolder.exists() && !logFolder.isFile()) {
                logDirList.add(logFolder);
            }
            if (blockLogFolder.exists()) {
                logDirList.add(blockLogFolder);
            }
            // If neither folder exists, nothing is uploaded and the callback is not called.
            if (logDirList.size() > 0) {
                FileUtil.compressFiles(logDirList.toArray(new File[logDirList.size()]), compressFile, isZip);
                uploadFileWithCallback(uploadUrl, compressFile, saveName, httpCallback);
            }
        } catch (Exception e) {
            uploadInFlight = false;
            error("UploadLog", "上传日志错误", e);
            e.printStackTrace();
            // Failures during compression reach the caller as the same all-null error used for the
            // busy case.
            if (httpCallback != null) {
                httpCallback.onHttpRecvError(null, null, null);
            }
        }
    }

    /**
     * Unlike uploadFile, this neither checks the response body nor deletes the archive; the raw
     * result goes to the caller. A null or empty URL reports an all-null error and leaves
     * uploadInFlight unchanged.
     */
    private static void uploadFileWithCallback(String uploadUrl, File zipFile, String fileName, final HttpCallback httpCallback) throws IOException, JSONException {
        if (uploadUrl != null && !"".equals(uploadUrl)) {
            final SignedRequest request = configProvider.generateUploadFileLogRequest(uploadUrl, zipFile, fileName);
            // Each listener method clears the flag before notifying the caller, so the callback
            // may start another upload straight away.
            uploadInFlight = true;
            // The caller's callback is of the HttpRequest3 line; it gets the result with no request.
            TaskExecutor.sendRequest(request, new HttpRecvListener() {
                @Override
                public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
                    uploadInFlight = false;
                    if (httpCallback != null) {
                        httpCallback.onHttpRecvOK(null, result);
                    }
                }

                @Override
                public void onHttpRecvError(SignedRequest signedRequest, HttpCode errCode, String errMsg) {
                    uploadInFlight = false;
                    if (httpCallback != null) {
                        httpCallback.onHttpRecvError(null, errCode, errMsg);
                    }
                }

                @Override
                public void onHttpRecvCancelled(SignedRequest signedRequest) {
                    uploadInFlight = false;
                    if (httpCallback != null) {
                        httpCallback.onHttpRecvCancelled(null);
                    }
                }
            });
        } else if (httpCallback != null) {
            httpCallback.onHttpRecvError(null, null, null);
        }
    }

    /**
     * Prefers mounted, writable external storage and otherwise uses the data directory, each
     * joined to getBlockLogPath with no separator. blockLogDir changes only when that folder
     * already exists as a directory; otherwise it keeps its previous value.
     */
    private static void findBlockLogDir() {
        String state = Environment.getExternalStorageState();
        String targetFolder = configProvider.getBlockLogPath();
        final String folder;
        if (Environment.MEDIA_MOUNTED.equals(state) &&
                Environment.getExternalStorageDirectory().canWrite()) {
            //优先外存储空间
            folder = Environment
                    .getExternalStorageDirectory().getPath() + targetFolder;
        } else {
            folder = Environment.getDataDirectory().getAbsolutePath() + targetFolder;
        }
        File targetFile = new File(folder);
        if (targetFile.exists() && targetFile.isDirectory()) {
            blockLogDir = folder;
        }
    }


    /**
     * 使用异步任务来压缩日志
     */
    public static void compressLogAsync(final ResultCallback callback) {
        // This runs synchronously on the caller's thread, before the background task is submitted.
        com.tencent.mars.xlog.a_2.ʻ(true);
        TaskExecutor.submit(new NamedRunnable("UploadLog_compressLog") {
            @Override
            public void run() {
                // Result code: it stays 0 if an exception interrupts the work, becomes 1 after a
                // compression that did not throw, and becomes 2 when none of the sources exist.
                int callbackMessage = 0;
                try {
                    // Cached data is cleared before the source paths are gathered.
                    DiskCacheManager.getInstance().clearAllData();
                    // Mixed sources: log folders, the database folder (taken as the parent of a
                    // dummy database path), shared_prefs, mmkv files, an asset reference and the
                    // RadLogger path.
                    String[] path = new String[]{
                            StoragePaths.traceDir,
                            StoragePaths.appLogDir,
                            StoragePaths.crashLogDir,
                            StoragePaths.extraLogDir,
                            StoragePaths.miscLogDir,
                            AppGlobals.getApplication().getDatabasePath("dumy").getParentFile().toString(),
                            AppGlobals.getApplication().getApplicationInfo().dataDir + "/shared_prefs",
                            AppGlobals.getApplication().getApplicationInfo().dataDir + "/files/mmkv",
                            "file:/asset/git.ini",
                            RadLogger.getLogPath()
                    };

                    List<File> fileList = new ArrayList<>();
                    for (String dir : path) {
                        File file = new File(dir);
                        // Entries starting with file:/asset/ are kept even though they do not
                        // exist on disk, and compressFiles receives them as they are.
                        if (file.exists() || file.getPath().startsWith("file:/asset/")) {
                            fileList.add(file);
                        }
                    }
                    //闪退的文件只在debug模式下添加
                    if (MobileUtil.isDebuggable()) {
                        // blockLogDir is refreshed only in debuggable builds. deleteBlockLogs after
                        // compression uses whatever value it last held.
                        findBlockLogDir();
                        File blockFile = new File(blockLogDir);
                        if (blockFile.exists()) {
                            fileList.add(blockFile);
                        }
                    }
                    if (fileList.size() > 0) {
                        // A null from buildDeviceInfoFile just leaves the device info out of the
                        // archive.
                        File deviceInfoFile = buildDeviceInfoFile();
                        if (deviceInfoFile != null) {
                            fileList.add(deviceInfoFile);
                        }
                        // Writes to compressedLogPath rather than the upload archive, so this path
                        // does not check uploadInFlight.
                        FileUtil.compressFiles(fileList.toArray(new File[fileList.size()]), new File(StoragePaths.compressedLogPath), false);
                        // Block logs are deleted only after a compression that did not throw.
                        deleteBlockLogs();
                        callbackMessage = 1;
                    } else {
                        callbackMessage = 2;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on both success and failure, so the file holding device identifiers is
                    // removed either way.
                    deleteDeviceInfoFile();

                    final int finalCallbackMessage = callbackMessage;
                    // The callback runs on the UI thread: code 1 calls onSuccess(0, null), code 0
                    // calls onFailure(0, null) and code 2 calls onFailure(2, null).
                    TaskManager.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                switch (finalCallbackMessage) {
                                    case 0:
                                        callback.onFailure(0, null);
                                        break;
                                    case 1:
                                        callback.onSuccess(0, null);
                                        break;
                                    case 2:
                                        callback.onFailure(2, null);
                                        break;
                                    case -1:
                                    default:
                                        callback.onFailure(-1, null);
                                        break;
                                }
                            }
                        }
                    });
                }
            }
        }, 1);
    }

    /**
     * Writes a plain-text report of screen, hardware, identifier, build and install data to
     * rootDir/device_info.txt. Returns that file, or null when the write fails.
     */
    private static File buildDeviceInfoFile() {
        String DEVICE_INFO_FILE = StoragePaths.rootDir + "device_info.txt";
        int screenWidth = MobileUtil.getScreenWidth();
        int screenHeight = MobileUtil.getScreenHeight();
        float density = AppGlobals.getApplication().getResources().getDisplayMetrics().density;
        int dpi = AppGlobals.getApplication().getResources().getDisplayMetrics().densityDpi;
        //dp表示的屏幕宽度和高度
        int dpWidth = (int) (screenWidth / density + 0.5f);
        int dpHeight = (int) (screenHeight / density + 0.5f);
        StringBuilder sb = new StringBuilder();
        sb.append("屏幕宽度(px)：").append(screenWidth).append("\n");
        sb.append("屏幕高度(px)：").append(screenHeight).append("\n");
        sb.append("屏幕density：").append(density).append("\n");
        sb.append("屏幕dpi：").append(dpi).append("\n");
        sb.append("屏幕宽度(dp)：").append(dpWidth).append("\n");
        sb.append("屏幕高度(dp)：").append(dpHeight).append("\n");
        sb.append("屏幕英寸：：").append(MobileUtil.getScreenSizeInches(AppGlobals.getApplication())).append("\n");
        sb.append("手机型号：").append(Build.MODEL).append("\n");
        sb.append("手机品牌：").append(Build.BRAND).append("\n");
        sb.append("系统版本(VERSION.SDK_INT)：").append(Build.VERSION.SDK_INT)
                .append("\n");
        sb.append("系统版本(VERSION.RELEASE)：").append(MobileUtil.getOsVersion()).append("\n");
        sb.append("ROM信息：").append(MobileUtil.getRomVersion()).append("\n");
        sb.append("CPU架构：").append(MobileUtil.getCpuAbiType()).append("\n");
        sb.append("CPU型号：").append(MobileUtil.cpuModel).append("\n");
        sb.append("CPU特性：").append(MobileUtil.cpuFeatures).append("\n");
        sb.append("CPU硬件支持：").append(MobileUtil.hardware).append("\n");
        sb.append("基带：").append(MobileUtil.getBasebandVersion()).append("\n");
        sb.append("CPU核心数：").append(MobileUtil.getCpuCoreCount()).append("\n");
        sb.append("RAM内存大小：").append(DeviceIdentities.getPhoneMem()).append("\n");
        sb.append("IMEI：").append(DeviceIdentityUtil.getInterceptedImei()).append("\n");
        sb.append("ORIGIN_IMEI：").append(DeviceIdentityUtil.getImei()).append("\n");
        sb.append("VARIABLEIMSI：").append(DeviceIdentityUtil.getImsi()).append("\n");
        sb.append("IMSI：").append(DeviceIdentityUtil.getFixImsi()).append("\n");
        sb.append("MAC：").append(MobileUtil.getMacAddress()).append("\n");
        sb.append("UUID：").append(StringUtil.nullToZero(configProvider.getUUID())).append("\n");
        sb.append("ANDROID_ID：").append(DeviceIdentityUtil.getUuid()).append("\n");
        sb.append("MID：").append(configProvider.getMid(AppGlobals.getApplication())).append("\n");
        sb.append("OMG_ID：").append(configProvider.getOmgId()).append("\n");
        sb.append("OMGBIZ_ID：").append(configProvider.getOmgBizId()).append("\n");
        sb.append("QQ or openid:").append(configProvider.getUserCacheKey()).append("\n");
        sb.append("ChromeVersion: ").append(configProvider.getChromeVersion()).append("\n");
        sb.append("BuildType：").append(DeviceIdentityUtil.getVersionFlavor()).append("\n");
        sb.append("BuildTime：").append(MobileUtil.formatDate("yyyy/MM/dd HH:mm:ss", DeviceIdentityUtil.getBuildStamp())).append("\n");
        sb.append("InstallTime：").append(MobileUtil.formatDate("yyyy/MM/dd HH:mm:ss",
                MobileUtil.getInstallTime())).append("\n");
        sb.append("PatchVer：").append(DeviceIdentityUtil.isPatchVersion()).append("\n");
        sb.append("TargetApi：").append(MobileUtil.getTargetSdkVersion()).append("\n");
        sb.append("Channel: ").append(MobileUtil.getChannel()).append("\n");
        sb.append("VersionCode：").append(DeviceIdentityUtil.getFallbackVersionCode()).append("\n");
        // Appended without a trailing newline of its own; getFingerprintInfo starts with one
        // instead.
        sb.append(getFingerprintInfo());
        // These two extra lines appear only on devices the provider reports as Huawei.
        if (configProvider.isHuaWeiDevice()) {
            sb.append("Huawei EMUI Version: ").append(configProvider.getEMUIVersionStr()).append("\n");
            sb.append("Huawei PushAgent Version: ").append(configProvider.getHwOsVersionCode()).append("\n");
        }
        // compressLogAsync removes this file again in its finally block through
        // deleteDeviceInfoFile.
        boolean success = FileUtil.writeString(DEVICE_INFO_FILE, sb.toString(), false);
        if (success) {
            return new File(DEVICE_INFO_FILE);
        }
        return null;
    }

    /**
     * Returns a newline followed by fingerprint: and Build.FINGERPRINT, or an empty string if
     * building it throws.
     */
    private static String getFingerprintInfo() {
        String fingerprintInfo = "";
        try {
            StringBuilder buffer = new StringBuilder(fingerprintInfo);
            buffer.append("\nfingerprint:").append(Build.FINGERPRINT);
            fingerprintInfo = buffer.toString();
        } catch (Exception e) {
        }
        return fingerprintInfo;
    }

    private static void deleteDeviceInfoFile() {
        // Must build the same path as buildDeviceInfoFile does.
        String DEVICE_INFO_FILE = StoragePaths.rootDir + "device_info.txt";
        File file = new File(DEVICE_INFO_FILE);
        if (file.exists()) {
            FileUtil.deleteRecursively(file, true);
        }
    }

    /**
     * Uses blockLogDir as findBlockLogDir last set it; the value is not refreshed here.
     */
    private static void deleteBlockLogs() {
        File blockLogFile = new File(blockLogDir);
        if (blockLogFile.exists()) {
            FileUtil.deleteRecursively(blockLogFile, false);
        }
    }
    public static void addLog(String msg, String tag, String method, long time, Throwable tr) {
        // Uses the calling thread's id and always takes the queued path.
        addLog(msg, tag, method, time, tr, Thread.currentThread().getId(), false);
    }

    /**
     * Tips entries are stamped with the current time and written immediately under the lock. Other
     * entries are queued on executor 4 with the time passed in.
     */
    public static void addLog(String msg, String tag, String method, long time, Throwable tr, final long tid, boolean needShowTips) {
        if (!logEnabled) {
            return;
        }

        // Synchronous path: the entry is added, then every pending entry, including earlier queued
        // ones, is written in this call.
        if (needShowTips) {
            synchronized (pendingEntries) {
                pendingEntries.add(newLogEntry(msg, tag, method, System.currentTimeMillis(), tr, tid));
                writeEntriesToFile();
            }
        }else {
            TaskExecutor.getExecutor(4).execute(new NamedRunnable("UploadLog_addLog") {
                @Override
                public void run() {
                    synchronized (pendingEntries) {
                        pendingEntries.add(newLogEntry(msg, tag, method, time, tr, tid));
                        // Any earlier scheduled flush is cancelled first, so the ten-second delay
                        // restarts with each new entry.
                        if (flushHandle != null) {
                            TaskScheduler.getInstance().cancel(flushHandle);
                        }

                        // The eleventh queued entry triggers an immediate write. Up to ten entries
                        // wait for a flush 10000 ms after the last add.
                        if (pendingEntries.size() > 10) {
                            flushPendingEntries();
                        } else {
                            flushHandle = TaskScheduler.getInstance().schedule(flushTask, 10000);
                        }
                    }
                }
            });
        }

    }
    /**
     * Handle returned by TaskScheduler.schedule for the pending flush, kept so the next add can
     * cancel it. It is read and written under the pendingEntries lock.
     */
    private static String flushHandle;
    /**
     * Public way to write queued entries now. An empty queue means no file is opened or created.
     */
    public static void flushPendingEntries() {
        synchronized (pendingEntries) {
            if (pendingEntries.size() == 0) {
                return;
            }
            writeEntriesToFile();
        }
    }

    /**
     * The caller must hold the pendingEntries lock, as both callers here do, because this reads
     * the queue and the shared buffer and writer. It builds the day's file name, adds a header to
     * a new file, and appends one line per entry. It then always clears the queue and returns the
     * entries to the pool.
     */
    public static void writeEntriesToFile() {
        try {
            logBuffer.setLength(0);
            Date date = new Date(System.currentTimeMillis());
            String dateStr = getDateFormat().format(date);
            // Gives logDir/<process>_yyyy.MM.dd.txt, the same shape LogFileFilter accepts.
            String fileName = logDir + File.separator + configProvider.getCurrentProcessName() + "_" + dateStr + ".txt";
            File logFile = new File(fileName);
            // A new day's file gets the version header and starts pruning of older files. This
            // header omits the P/N field that the xlog line carries.
            if (!logFile.exists()) {
                logWriter = null;
                logFile = FileUtil.createFileIfAbsent(fileName);
                // Opened without append, because the file was just created.
                logWriter = new FileWriter(logFile);
                logBuffer.append("App版本信息：[").append(isLargeFontEdition ? "大字版" : "普通版")
                        .append("]-[").append(appInfo)
                        .append("]-[").append(edition)
                        .append("]-[").append(versionCode).append("]")
                        .append("\r\n\r\n");
                //如果创建了新文件，就删除旧文件
                UploadLogManager.scheduleOldLogCleanup();
            } else {
                logWriter = new FileWriter(logFile, true);
            }
            for (TraceRecord entry : pendingEntries) {
                // Each entry becomes one line such as 09:05:03:007 [N|1234|2|E|msg] tag, followed
                // by the stack trace when an error is attached.
                String editor = isPlusEdition ? "P" : "N";
                final String date2 = getTimeFormat().format(entry.startTime);
                logBuffer.append(date2).append(" [").append(editor)
                        .append("|").append(Process.myPid())
                        .append("|").append(entry.elapsedTime)
                        .append("|").append(entry.category)
                        .append("|").append(entry.message)
                        .append("] ")
                        .append(entry.tag)
                        .append("\r\n");
                if (entry.error != null) {
                    logBuffer.append(UploadLogManager.getStackTraceText(entry.error)).append("\r\n");
                }
            }
            logWriter.write(logBuffer.toString());
        } catch (Throwable e) {
        } finally {

            // Cleanup runs even on failure, so entries that could not be written are dropped
            // rather than retried.
            logBuffer.setLength(0);
            // Records go back to the pool before the list is cleared, and they must not be reached
            // through the list afterwards.
            entryPool.releaseAll(pendingEntries);
            pendingEntries.clear();
            try {
                // The writer is flushed and closed every time, so the next write reopens the file.
                if (null != logWriter)
                    logWriter.flush();
            } catch (Exception e) {
            }

            try {
                if (null != logWriter)
                    logWriter.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fired by the scheduler after the delay. It hands off to executor 4, so the write runs on the
     * same executor as queued adds.
     */
    private static Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            TaskExecutor.getExecutor(4).execute(new NamedRunnable("UploadLog_task") {
                @Override
                public void run() {
                    flushPendingEntries();
                }
            });
        }
    };
}
