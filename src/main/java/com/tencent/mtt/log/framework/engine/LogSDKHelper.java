/*
 * Runs a logging SDK's setup and its upload queue. init stores identity fields, starts a
 * lowest-priority background HandlerThread and may set up the log file writer. postInit reads
 * config flags, restores saved upload tasks, listens for connectivity changes and initializes
 * plugins. Uploads go from the public upload overloads through enqueueCommand onto the handler
 * thread and into the static taskQueue, and processQueue sends only the head task while the
 * uploading flag is clear. The result callback in startUpload removes or re-queues that head and
 * calls processQueue again, so the queue drains one task at a time; init must run first, as most
 * entry points return early while initialized is false.
 */
package com.tencent.mtt.log.framework.engine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.log.api.CommandTypes;
import com.tencent.mtt.log.api.ContextHolder;
import com.tencent.mtt.log.api.LogApi;
import com.tencent.mtt.log.api.interfaces.NetworkChecker;
import com.tencent.mtt.log.api.interfaces.Plugin;
import com.tencent.mtt.log.api.interfaces.PropertyCollector;
import com.tencent.mtt.log.api.interfaces.ResultListener;
import com.tencent.mtt.log.core.ActionLogger;
import com.tencent.mtt.log.core.LogDirectory;
import com.tencent.mtt.log.core.LogEvent;
import com.tencent.mtt.log.core.LogFileManager;
import com.tencent.mtt.log.core.LogRequest;
import com.tencent.mtt.log.core.NetworkProbe;
import com.tencent.mtt.log.core.RequestParser;
import com.tencent.mtt.log.core.UploadParams;
import com.tencent.mtt.log.core.UploadRequest;
import com.tencent.mtt.log.framework.util.DeviceUtils;
import com.tencent.mtt.log.framework.util.EncodeUtils;
import com.tencent.mtt.log.framework.util.EventReporter;
import com.tencent.mtt.log.framework.util.SdkSwitch;
import com.tencent.mtt.log.framework.util.StringUtils;
import com.tencent.mtt.log.plugins.fps.FpsPlugin;
import com.tencent.mtt.log.plugins.loader.PluginLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton that also acts as the ResultListener for plugins, receiving their results
 * through onTeslyResult.
 */
public class LogSDKHelper implements ResultListener {

    private static LogSDKHelper instance;

    /**
     * Checks for null once without a lock and again while holding the LogConfig.class lock, so
     * callers racing on the first access share one instance.
     */
    public static LogSDKHelper getInstance() {
        if (instance == null) {
            synchronized (LogConfig.class) {
                if (instance == null) {
                    LogSDKHelper temp = new LogSDKHelper();
                    instance = temp;
                }
            }
        }

        return instance;
    }

    /**
     * Private so getInstance is the only way to create the helper.
     */
    private LogSDKHelper() {
    }

    /**
     * One queued upload: the request, its command type, an optional callback and Message to
     * notify, and the time it was queued, which recovery uses to decide whether it has expired.
     */
    private static class LogTask {
        public LogRequest request;
        public int commandType;
        public TaskCallback callback;
        public Message message;
        public Date time;

        /**
         * The queue code only re-queues a task while this is below 1, so a task gets at most one
         * extra attempt.
         */
        public int retryCount = 0;
    }

    private PropertyCollector propertyCollector;
    private NetworkChecker networkChecker;

    private static Context appContext;
    /**
     * Once lagCount reaches this value, onTeslyResult stops FPS monitoring and ignores further lag
     * reports.
     */
    public static int maxLagUploads = 10;

    private String guid;
    private String userName;

    private String appVersion;
    private static String packageName = "";
    /**
     * Passed to LogFileManager.init and to every LogApi.uploadRequest call.
     */
    private String logNamePrefix;

    /**
     * The thread, looper and handler are created by init, or lazily by getHandler; all queue work
     * runs on this thread.
     */
    private HandlerThread handlerThread;
    private Looper looper;
    private Handler handler;

    /**
     * 默认上传的日志级别
     */
    private int defaultUploadLevel = 62;
    /**
     * True while the head task is being sent. processQueue starts nothing while it is set, and the
     * upload or probe callbacks clear it.
     */
    private boolean uploading = false;

    private boolean startupDone = false;

    /**
     * Minimum gap in milliseconds between two scheduled network pings in postDelayPing.
     */
    private static int pingIntervalMs = 30000;

    /**
     * Read from LogConfig in postInit, each defaulting to true.
     */
    private boolean uploadOnError;
    private boolean uploadOnBbs;

    /**
     * Gate checked by postInit, recoverTasks and the upload entry points; it is cleared again if
     * the handler thread gives no looper.
     */
    private boolean initialized = false;

    private List<Plugin> loggers = null;

    /**
     * Ignores null and any plugin the list already contains by equals. The list is only created on
     * the first add, so loggers stays null until then.
     */
    public void addLogger(Plugin newLogger) {
        if (newLogger == null) {
            return;
        }

        if (loggers == null) {
            loggers = new ArrayList<Plugin>();
        }

        if (!loggers.contains(newLogger)) {
            loggers.add(newLogger);
        }
    }

    public void init(Context context, String pkgName,
                     String version, String guidValue, String userLoginAccountId) {
        LogApi.log("LogSDKHelper", "init\tseq=9009;pkgName=" + pkgName + ";version=" + version + ";guid=" + guidValue + ";userLoginAccountId=" + userLoginAccountId);
        // With no context or the SDK switched off, nothing is set up and initialized stays false,
        // so later calls return early.
        if (context == null || !SdkSwitch.isEnabled()) {
            initialized = false;
            return;
        }

        initialized = true;
        ContextHolder.setContext(context);
        appContext = context;

        // A null package name falls back to the one read from the context, and a null guid becomes
        // the fixed "No_Guid" marker.
        logNamePrefix = pkgName == null ? DeviceUtils.getPackageName(context) : pkgName;
        guid = guidValue == null ? "No_Guid" : guidValue;

        // The identity values are copied into DeviceUtils statics so other code can read them.
        DeviceUtils.guid = guid;

        // With no version given, it is built from the version name and the build number. For
        // example, "1.2" and 345 give "1.2.345".
        appVersion = version == null ? DeviceUtils.getVersionName(context) + "." + DeviceUtils.getBuildNumber(context) : version;
        DeviceUtils.appVersion = appVersion;
        loginAccountId = userLoginAccountId;
        DeviceUtils.userAccount = loginAccountId;

        // HandlerThread.getLooper waits for the started thread to prepare its looper and returns
        // null if the thread is not alive. That case is treated as a failed init.
        startHandlerThread();
        looper = handlerThread.getLooper();
        if (looper != null) {
            handler = new Handler(looper);
        } else {
            initialized = false;
        }

        // 日志是否写入文件
        if (LogConfig.getInstance().getBoolean("key_log_enable_writing", true)) {
            // The file writer is only set up when writing is enabled, which is the default.
            initWriter();
        }
    }

    /**
     * Turns LogApi off and returns if there is no context or if the prefix or version is empty,
     * for example when an empty version string was passed to init. Otherwise it starts
     * LogFileManager and turns LogApi on.
     */
    private void initWriter() {
        if (appContext == null) {
            LogApi.setEnabled(false);
            Log.i("LogSDKHelper", "Context is null, init failed");
            return;
        }
        if (TextUtils.isEmpty(logNamePrefix) || TextUtils.isEmpty(appVersion)) {
            LogApi.setEnabled(false);
            Log.i("LogSDKHelper", "Log Name Prefix or App Version is null!");
            return;
        }
        LogFileManager.getInstance().init(appContext, logNamePrefix, appVersion);
        LogApi.setEnabled(true);
        Log.i("LogSDKHelper", "Init success");
    }

    /**
     * Used to run FpsPlugin setup on the UI thread, and as the context given to the plugin that
     * loadLogger loads.
     */
    private Activity currentActivity = null;

    /**
     * Does nothing before a successful init. It reads the upload flags and the default level on
     * every call, and the rest only runs when file writing is enabled.
     */
    public void postInit(Activity activity) {
        if (!initialized) {
            return;
        }
        currentActivity = activity;

        uploadOnError = LogConfig.getInstance().getBoolean("key_log_enable_upload_on_error", true);
        uploadOnBbs = LogConfig.getInstance().getBoolean("key_log_enable_upload_on_bbs", true);
        // The default upload level is 62 when the key is absent.
        defaultUploadLevel = LogConfig.getInstance().getInt("key_log_default_upload_level", 62);

        // 日志是否写入文件
        if (LogConfig.getInstance().getBoolean("key_log_enable_writing", true)) {
            LogApi.log("LogSDKHelper", "postInit +++++++");
            final Context appCtx = ContextHolder.getContext();

            // 启动可能需要的上一次发送
            recoverTasks();
            // Registration failures are logged and swallowed, so plugin setup and file writing
            // still start.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                appContext.registerReceiver(new NetworkChangeReceiver(), intentFilter);
            } catch (Throwable e) {
                LogApi.log("LogSDKHelper", "postInit\tseq=4009;exception=" + e.getMessage());
                e.printStackTrace();
            }

            if (loggers != null) {
                for (final Plugin logger : loggers) {
                    // FpsPlugin instances are set up on the UI thread through the activity. When
                    // no activity was given they are skipped entirely, while other plugins are set
                    // up on the calling thread.
                    if (logger instanceof FpsPlugin) {
                        if (currentActivity != null) {
                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    logger.init(appCtx);
                                }
                            });
                        }
                    } else {
                        logger.init(appCtx);
                    }
                }
            }

            // The file manager starts only after the plugins registered so far have been set up.
            LogFileManager.getInstance().start();
            DeviceUtils.onPostInit();
            // Loading is asynchronous, so postInit returns before the dynamically loaded plugin is
            // ready.
            loadLogger();

            LogApi.log("LogSDKHelper", "postInit -------");

            // Reports a startup event tagged with the login account id given to init.
            LogEvent event = new LogEvent(loginAccountId, "startup", "default_location");
            LogApi.reportEvent(event);
        }
    }

    /**
     * On a TaskExecutor thread, loads a plugin through PluginLoader and stores it in the logger
     * field. If one is found, it sets it up with the activity, or the app context when there is
     * none, registers this helper as its listener and adds it to loggers.
     */
    private void loadLogger() {
        Task task = new Task() {
            @Override
            public void run() {
                logger = PluginLoader.load();
                if (logger != null) {
                    logger.init(currentActivity == null ? appContext : currentActivity);
                    logger.setListener(getInstance());
                    getInstance().addLogger(logger);
                }
            }

            @Override
            public void cancel() {

            }
        };

        TaskExecutor.getInstance().execute(task);
    }

    /**
     * On the handler thread, reads saved tasks from uploadtask.txt in the task directory. Each
     * line must have exactly five ';'-separated fields: request, command type, retry count, a
     * yyyyMMddHHmmss time, and expire time. Lines with any other field count are skipped.
     */
    public void recoverTasks() {
        if (!initialized) {
            return;
        }
        if (getHandler() != null) {
            getHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            File taskFile = null;
                            BufferedReader reader = null;
                            try {
                                File taskDir = LogDirectory.getTaskDir();
                                if (taskDir != null) {
                                    boolean isPath = taskDir.exists();
                                }
                                String taskfileName = "uploadtask.txt";
                                // If the task directory is null, File treats the name as a
                                // relative path.
                                taskFile = new File(taskDir, taskfileName);

                                if (taskFile.exists()) {
                                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(taskFile)));
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        // Each raw line is written to the log before parsing, so
                                        // recovered tasks can be traced.
                                        LogApi.logWithFlag("LogSDKHelper", line, true);
                                        String[] params = line.split(";");
                                        if (params.length == 5) {
                                            LogTask task = new LogTask();
                                            task.request = RequestParser.parse(params[0]);
                                            task.commandType = Integer.parseInt(params[1]);
                                            task.retryCount = Integer.parseInt(params[2]);
                                            // The expire time is applied before the age check, so
                                            // it is set even on a task that is then dropped.
                                            task.request.expireTime = Long.parseLong(params[4]);
                                            try {
                                                // A task is dropped when its time plus validHours is
                                                // already past. For example, a task saved at 10:00
                                                // with validHours 24 is kept until 10:00 the next
                                                // day. A time that cannot be parsed also drops the
                                                // line.
                                                task.time = FILE_TIME_FORMAT.parse(params[3]);
                                                Calendar calendar = new GregorianCalendar();
                                                calendar.setTime(task.time);
                                                calendar.add(Calendar.HOUR_OF_DAY, task.request.validHours);
                                                if (calendar.getTime().before(new Date())) {
                                                    LogApi.logWithFlag("LogSDKHelper", "Task is out of time," + line, true);
                                                    continue;
                                                }
                                            } catch (ParseException e) {
                                                LogApi.log("LogSDKHelper", "onAppStart.run\tseq=7511;exception=" + e.getMessage());
                                                continue;
                                            }

                                            // Uses the same class lock as the other writers to
                                            // taskQueue.
                                            synchronized (LogSDKHelper.class) {
                                                taskQueue.add(task);
                                            }
                                        }
                                    }
                                    LogApi.logWithFlag("LogSDKHelper", "Recover " + taskQueue.size() + " tasks", true);
                                    // The size counts all queued tasks, not only the recovered
                                    // ones, and processQueue starts the head if no upload is
                                    // running.
                                    if (taskQueue.size() > 0) {
                                        processQueue();
                                    }
                                }
                            } catch (IOException e) {
                                LogApi.log("LogSDKHelper", "onAppStart\tseq=9985;exception=" + e.getMessage());
                                e.printStackTrace();
                            } finally {
                                // The file is deleted in the finally block whether reading worked
                                // or not, so each saved task list is consumed at most once.
                                if (taskFile != null) {
                                    taskFile.delete();
                                }
                                try {
                                    if (reader != null) {
                                        reader.close();
                                    }
                                } catch (IOException e) {
                                    LogApi.log("LogSDKHelper", "onAppStart\tseq=8821;exception=" + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * If init did not create a handler, this starts the thread and builds one. When no looper is
     * available it sets initialized to false and returns null, which every caller checks before
     * posting.
     */
    public Handler getHandler() {
        if (handler == null) {
            startHandlerThread();
            looper = handlerThread.getLooper();
            if (looper != null) {
                handler = new Handler(looper);
            } else {
                initialized = false;
            }
        }

        return handler;
    }

    /**
     * Synchronized so that concurrent callers start only one thread. It runs at the lowest process
     * priority and minimum Java priority, so logging work yields to the app.
     */
    private synchronized void startHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("LogSDKHelper", Process.THREAD_PRIORITY_LOWEST);
            handlerThread.setPriority(Thread.MIN_PRIORITY);
            handlerThread.start();
        }
    }

    /**
     * User actions from plugin results (type 1 in onTeslyResult) are added here while holding the
     * LogFileManager.class lock.
     */
    public static List<String> userActions = new ArrayList<String>();

    /**
     * Writes a "Properties" section with the command source, extra info, the current time, the
     * user name and any collector output. Exceptions are logged, never thrown.
     */
    public void printProperties(String commandSource, String extraInfo) {
        try {
            DeviceUtils.printSectionStart("Properties", "设备信息");
            LogApi.logWithFlag("Properties", "command_source=" + commandSource, true);
            LogApi.logWithFlag("Properties", "command_extraInfo=" + extraInfo, true);
            LogApi.logWithFlag("Properties", "bug_create_time=" + DISPLAY_TIME_FORMAT.format(new Date()), true);
            LogApi.logWithFlag("Properties", "bugly_getCurrentUserNumber=" + getUserName(), true);
            if (propertyCollector != null) {
                propertyCollector.printProperties();
            }
        } catch (Throwable e) {
            LogApi.log("LogSDKHelper", "printProperties\tseq=8493;exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    private static long lastPingTime;

    /**
     * Schedules a ping only if more than pingIntervalMs has passed since the last accepted call.
     * For example, calls at 0 s, 10 s and 40 s schedule pings at 0 s and 40 s. The timestamp is
     * updated even when no checker is set, so a skipped ping still uses up the window.
     */
    private void postDelayPing(final int delayTime) {
        LogApi.log("LogSDKHelper", "postDelayPing\tseq=5960;delayTime=" + delayTime);
        long tempTime = System.currentTimeMillis();
        if (tempTime - lastPingTime > pingIntervalMs) {
            lastPingTime = tempTime;
            if ((networkChecker != null) && getHandler() != null) {
                getHandler().postDelayed(
                        new Runnable() {

                            @Override
                            public void run() {
                                // Only the ping return code is logged; nothing else reads it.
                                LogApi.logWithFlag("LogSDKHelper",
                                        "PingNetworkRetCode=" + networkChecker.ping("http://www.baidu.com"),
                                        true);
                            }
                        }, delayTime);
            }
        }
    }

    /**
     * Record of the last command-type-9 upload, used to drop repeats of the same tag within 60
     * seconds.
     */
    private static long lastUploadTime = 0;
    private static String lastUploadTag = "";

    /**
     * Same as the full overload, with no TaskCallback.
     */
    public void upload(UploadParams params, List<File> fileList,
                       String title, Map<String, String> extMap, Message message) {
        LogApi.log("LogSDKHelper", "upload\tseq=0430;searchTag=" + title);
        upload(params, fileList, title, extMap, null, message);
    }

    /**
     * Builds an UploadRequest from the params, fills in ext info and title, and queues it.
     * Uninitialized calls return silently, and a null params gets a default UploadParams.
     */
    public void upload(UploadParams params, List<File> fileList,
                       String title, Map<String, String> extMap, TaskCallback callback, Message message) {
        LogApi.log("LogSDKHelper", "upload\tseq=2937;searchTag=" + title);
        try {
            if (!initialized) {
                return;
            }
            if (params == null) {
                params = new UploadParams();
            }

            final UploadRequest request = params.createRequest();
            // A caller-supplied map is modified in place: each of the four keys that is missing is
            // written back as "Unknown".
            if (extMap == null) {
                extMap = new HashMap<String, String>();
            }

            String ft_name = extMap.get("ft_name");
            if (ft_name == null) {
                ft_name = "Unknown";
            }
            String module = extMap.get("module");
            if (module == null) {
                module = "Unknown";
            }
            String code = extMap.get("code");
            if (code == null) {
                code = "Unknown";
            }
            String code_type = extMap.get("code_type");
            if (code_type == null) {
                code_type = "Unknown";
            }

            extMap.put("ft_name", ft_name);
            extMap.put("module", module);
            extMap.put("code", code);
            extMap.put("code_type", code_type);

            request.extInfo = extMap;
            // With no title, one is built from the command name and the four fields. For example,
            // "Performance", "default", "101" and "Netflow" give
            // "<name>_Performance_default_101_Netflow".
            if (title != null && title.length() > 0) {
                request.title = title;
            } else {
                request.title = CommandTypes.getName(params.getCommandType())
                        + "_" + ft_name
                        + "_" + module
                        + "_" + code
                        + "_" + code_type;
            }

            if (fileList != null) {
                for (File file : fileList) {
                    // Files are stored by absolute path, and a null list attaches none.
                    request.addFile(file.getAbsolutePath());
                }
            }

            // For command type 9, the same tag is dropped if it comes within 60000 ms of the
            // previous type-9 upload. For example, a repeat at 45 s is dropped, while one at 61 s
            // passes if the stored count is still below getMaxUploadCount. The caller's callback
            // is replaced here by one that raises the stored count on every result.
            if (params != null
                    && 9 == params.getCommandType()) {
                final String tag = ft_name + "_" + module + "_" + code + "_" + code_type;
                final long now = System.currentTimeMillis();
                long timeDiff = now - lastUploadTime;
                if (lastUploadTag.equals(tag)
                        && timeDiff <= 60000) {
                    // upload frequently, ignore
                    return;
                }
                // The per-tag count is kept in LogConfig, and this one tag is exempt from the
                // limit.
                if (LogConfig.getInstance().getInt(tag, 0) >= params.getMaxUploadCount()
                        && !"QB_MTT_DEV_DEBUG_ACTION_100_10".equals(tag)) {
                    // upload limit reached, ignore
                    return;
                }

                upload(request, params.getCommandType(), new TaskCallback() {
                    @Override
                    public void onTaskCallBack(Task task, int resultCode, String reason) {
                        LogApi.log("LogSDKHelper", "upload.onTaskCallBack\tseq=1334;resultCode=" + resultCode + ";reason=" + reason);
                        int count = LogConfig.getInstance().getInt(tag, 0);
                        LogConfig.getInstance().putInt(tag, count + 1);
                    }
                }, message);
                // The dedupe state is updated as soon as the task is queued, before any result
                // comes back.
                lastUploadTag = tag;
                lastUploadTime = now;
            } else {
                upload(request, params.getCommandType(), callback, message);
            }
        } catch (Throwable e) {
            LogApi.log("LogSDKHelper", "upload\tseq=1260;exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * FIFO of pending uploads shared by all callers. Its head is the task that is in flight or
     * about to be sent.
     */
    private static LinkedList<LogTask> taskQueue = new LinkedList<LogTask>();

    /**
     * Wraps the request in a LogTask stamped with the current time, then appends it and kicks the
     * queue, all on the handler thread. If no handler is available, the request is dropped.
     */
    private void enqueueCommand(final LogRequest request, final int cmdFromType, final TaskCallback callback, final Message message) {
        LogApi.log("LogSDKHelper", "enqueueCommand\tseq=1544;cmdFromType=" + cmdFromType);
        if (getHandler() != null) {
            getHandler().post(
                    new Runnable() {

                        @Override
                        public void run() {
                            LogTask task = new LogTask();
                            task.request = request;
                            task.commandType = cmdFromType;
                            task.callback = callback;
                            task.message = message;
                            task.time = new Date();

                            synchronized (LogSDKHelper.class) {
                                taskQueue.add(task);
                            }
                            processQueue();
                        }
                    }
            );
        }
    }

    /**
     * Returns without work if the queue is empty or an upload is running. Otherwise it marks the
     * queue busy and sends the head on Wi-Fi, or runs a network probe first on other networks.
     */
    private void processQueue() {

        boolean isWifi = DeviceUtils.isWifi(appContext);
        synchronized (LogSDKHelper.class) {
            if (taskQueue.size() > 0) {
                if (!uploading) {
                    uploading = true;
                    final LogTask task = taskQueue.getFirst();
                    if (task.request != null) {
                        // The printed flag makes properties and ext info go to the log only once
                        // per request, even when the task is retried.
                        if (!task.request.printed && task.request instanceof UploadRequest) {
                            printProperties(CommandTypes.getName(task.commandType), task.request.title);
                            printExtInfo(((UploadRequest) task.request).extInfo);
                            task.request.printed = true;
                        }
                    }

                    if (isWifi) {
                        startUpload(task.request, task.callback);
                    } else {
                        // After the probe, every queued request without an expire time gets the
                        // default one. The last queued task with command type 3 is then the only
                        // one sent off Wi-Fi. For example, with queue [A type 9, B type 3 retry 0]
                        // on mobile data, B moves to the front with retry 1 and is sent, while A
                        // waits for Wi-Fi.
                        NetworkProbe.check(new TaskCallback() {
                            @Override
                            public void onTaskCallBack(Task subTask, int ret, String msg) {
                                LogApi.log("LogSDKHelper", "startUpload.onTaskCallBack\tseq=0001;resultCode=" + ret + ";reason=" + msg);

                                LogTask ntwTask = null;
                                for (LogTask logTask : taskQueue) {
                                    if (logTask.request.expireTime < 0) {
                                        // 未设置截至时间，取一个默认值
                                        LogFileManager.applyDefaultExpireTime(logTask.request);
                                    }
                                    if (logTask.commandType == 3) {
                                        ntwTask = logTask;
                                    }
                                }
                                String netType = DeviceUtils.getNetworkType(appContext);

                                // A type-3 task whose retry is already used is taken out of the
                                // queue without being sent. With no type-3 task, or with network
                                // type "none", the queue is left as it is and uploading is
                                // cleared.
                                if (ntwTask != null && !netType.equals("none")) {
                                    taskQueue.remove(ntwTask);
                                    if (ntwTask.retryCount < 1) {
                                        ntwTask.retryCount++;
                                        taskQueue.add(0, ntwTask);

                                        uploading = true;
                                        startUpload(ntwTask.request, ntwTask.callback);
                                    } else {
                                        uploading = false;
                                    }
                                } else {
                                    uploading = false;
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Public entry for a ready-made request; before init it returns without queuing.
     */
    public void upload(final UploadRequest request, final int cmdFromType,
                       final TaskCallback callback, final Message message) {
        LogApi.log("LogSDKHelper", "upload\tseq=7790;cmdFromType=" + cmdFromType);
        if (!initialized) {
            return;
        }
        enqueueCommand(request, cmdFromType, callback, message);
    }

    /**
     * On the handler thread, hands the request to LogApi.uploadRequest. The result callback always
     * acts on the queue head, taking it to be the task just sent, then clears uploading and calls
     * processQueue so the next task starts.
     */
    private void startUpload(final LogRequest request, final TaskCallback callback) {
        if (getHandler() != null) {
            getHandler().post(
                    new Runnable() {

                        @Override
                        public void run() {
                            TaskCallback tempCallback = new TaskCallback() {
                                @Override
                                public void onTaskCallBack(Task task, int resultCode, String reason) {
                                    LogApi.log("LogSDKHelper", "upload.run.onTaskCallBack\tseq=7361;resultCode=" + resultCode + ";reason=" + reason);
                                    LogTask firstTask;
                                    // Code 5 re-appends the head at the tail once, and it notifies
                                    // the callback and the Message on every attempt, so a caller
                                    // can be told twice.
                                    if (resultCode == 5) {
                                        if (taskQueue.size() > 0) {
                                            firstTask = taskQueue.removeFirst();
                                            if (firstTask.retryCount < 1) {
                                                firstTask.retryCount++;
                                                taskQueue.add(firstTask);
                                            }
                                            if (callback != null) {
                                                callback.onTaskCallBack(task, resultCode, reason);
                                            }
                                            if (firstTask.message != null && firstTask.message.getTarget() != null) {
                                                sendCallbackMessage(resultCode, firstTask.message);
                                            }
                                        }
                                    } else if (resultCode == 2 || resultCode == 4) {
                                        synchronized (LogSDKHelper.class) {
                                            if (taskQueue.size() > 0) {
                                                firstTask = taskQueue.removeFirst();
                                                if (callback != null) {
                                                    callback.onTaskCallBack(task, resultCode, reason);
                                                }
                                                if (firstTask.message != null && firstTask.message.getTarget() != null) {
                                                    sendCallbackMessage(resultCode, firstTask.message);
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other code is only acted on when on Wi-Fi. The first
                                        // failure moves the head to the tail without notifying,
                                        // and the second drops it and notifies. Off Wi-Fi the head
                                        // stays queued for a later attempt.
                                        if (DeviceUtils.isWifi(appContext)) {
                                            synchronized (LogSDKHelper.class) {
                                                if (taskQueue.size() > 0) {
                                                    firstTask = taskQueue.removeFirst();
                                                    if (firstTask.retryCount < 1) {
                                                        firstTask.retryCount++;
                                                        taskQueue.add(firstTask);
                                                    } else {
                                                        if (callback != null) {
                                                            callback.onTaskCallBack(task, resultCode, reason);
                                                        }
                                                        if (firstTask.message != null && firstTask.message.getTarget() != null) {
                                                            sendCallbackMessage(resultCode, firstTask.message);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // processQueue runs while this class lock is still held, so
                                    // clearing the flag and starting the next task happen as one
                                    // step.
                                    synchronized (LogSDKHelper.class) {
                                        uploading = false;
                                        processQueue();
                                    }
                                }

                                // Fills a new Message from the caller's one, puts the result code
                                // in arg1 and sends it to the original target, so the caller's own
                                // Message object is not the one sent.
                                private void sendCallbackMessage(int resultCode, Message originalMessage) {
                                    LogApi.log("LogSDKHelper", "upload.run.sendClonedCallbackMessage\tseq=6535;resultCode=" + resultCode);
                                    Message msg = new Message();
                                    msg.copyFrom(originalMessage);
                                    msg.arg1 = resultCode;
                                    msg.setTarget(originalMessage.getTarget());
                                    msg.sendToTarget();
                                }
                            };

                            LogApi.uploadRequest(guid, request.title, request, tempCallback, logNamePrefix);
                        }
                    }
            );
        }
    }

    /**
     * Logs each ext entry inside a "BeaconInfo" section, URL-decoding values as UTF-8 and writing
     * null as empty. A decode failure is logged and the loop moves on to the next key.
     */
    private void printExtInfo(Map<String, String> extras) {
        if (extras != null) {
            Set<String> keys = extras.keySet();
            if (keys != null) {
                DeviceUtils.printSectionStart("BeaconInfo", "Ext信息");
                for (String key : keys) {
                    String value = extras.get(key);
                    if (value == null) {
                        value = "";
                    }
                    try {
                        LogApi.logWithFlag("BeaconInfo", "[" + key + "=" + URLDecoder.decode(value, "UTF-8") + "]", true);
                    } catch (Throwable e) {
                        LogApi.log("LogSDKHelper", "printExtInfo\tseq=7556;exception=" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                DeviceUtils.printSectionEnd("BeaconInfo");
            }
        }
    }

    /**
     * Format of the task time field parsed in recoverTasks.
     */
    public static final SimpleDateFormat FILE_TIME_FORMAT =
            new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Format of bug_create_time in printProperties.
     */
    public static final SimpleDateFormat DISPLAY_TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static long firstLaunchTime;

    /**
     * Limits the Wi-Fi-triggered queue restart to once every 60000 ms.
     */
    private static long lastWifiTime = 0;

    /**
     * Handles connectivity broadcasts registered in postInit and moves the work onto the handler
     * thread.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                Log.d("LogSDKHelper", "NetworkChangeReceiver:changed!");
                final Handler aHandler = getHandler();
                if (aHandler != null) {
                    aHandler.post(
                            new Runnable() {

                                @Override
                                public void run() {
                                    // Each change asks for a ping two seconds later, still subject
                                    // to the 30-second limit in postDelayPing.
                                    postDelayPing(2000);
                                    if (DeviceUtils.isWifi(appContext)) {
                                        long tempTime = System.currentTimeMillis();
                                        // For example, Wi-Fi events at 0 s and 30 s restart the
                                        // queue only at 0 s; one at 70 s restarts it again.
                                        if (tempTime - lastWifiTime > 60000) {
                                            lastWifiTime = tempTime;
                                            LogApi.logWithFlag("LogSDKHelper", "Network:wifi.", true);
                                            processQueue();
                                        }
                                    } else {
                                        LogApi.logWithFlag("LogSDKHelper", "Network:None-wifi.", true);
                                        // Switching to a non-Wi-Fi network is passed on to
                                        // LogApi.onNonWifiNetwork.
                                        LogApi.onNonWifiNetwork();
                                    }
                                }
                            }
                    );
                }
            }
        }
    }

    private int lastLevel = -1;

    private int retryCount = 0;

    /**
     * Plugin found by loadLogger, or null until then.
     */
    private Plugin logger = null;

    /**
     * Counts lag reports that reached the upload step. It is static, so the cap applies across the
     * whole process.
     */
    private static int lagCount;

    private Map<String, Long> lastEventTimes = new HashMap<String, Long>();

    /**
     * Lag reports within lagIntervalMs of the last one accepted are ignored. The starting value of
     * -1 lets the first report through.
     */
    private long lastLagTime = -1;
    private long lagIntervalMs = 120000;

    private String loginAccountId = null;

    /**
     * args[0] selects the type. Type 1 carries an action string in args[2]. Type 2 carries a
     * LagInfo in args[1]. Type 4 carries a file path, state, used bytes and process in args[1] to
     * args[4]. Every path returns true.
     */
    @Override
    public boolean onTeslyResult(Object... args) {
        int type = (Integer) args[0];
        if (type == 1) {
            String action = (String) args[2];
            Log.d("UserAction1", action);
            ActionLogger.log("UserAction1", action);
            synchronized (LogFileManager.class) {
                userActions.add(action);
            }
        } else if (type == 2) {
            // 卡顿消息
            if (lagCount >= maxLagUploads) {
                // When the cap is reached, FPS monitoring stops and the report is dropped.
                LogApi.log("LogSDKHelper", "onTeslyResult\tseq=2102;return=true");
                FpsPlugin.getInstance().stopMonitoring();
                return true;
            }

            FpsPlugin.LagInfo lagInfo = (FpsPlugin.LagInfo) args[1];
            long crashId = (Long) args[2];
            // A report with no lag info or no stacks is dropped and not counted.
            if (lagInfo == null || lagInfo.stacks == null) {
                LogApi.log("LogSDKHelper", "onTeslyResult\tseq=3144;return=true");
                return true;
            }

            long now = System.currentTimeMillis();
            // For example, lags at 0 s, 100 s and 130 s give reports at 0 s and 130 s, since
            // 100000 ms is within the 120000 ms window.
            if (now - lastLagTime <= lagIntervalMs) {
                LogApi.log("LogSDKHelper", "onTeslyResult\tseq=3286;return=true");
                return true;
            }

            lastLagTime = now;

            // A "lag" event with the lag period is reported before the upload.
            LogEvent event = new LogEvent("", "lag", "");
            event.putExtra("lag_peroid", String.valueOf(lagInfo.lagPeriod));
            LogApi.reportEvent(event);

            // Each stack is written between start and end markers, so the stacks can be told apart
            // in the log.
            for (String text : lagInfo.stacks) {
                {
                    LogApi.logWithFlag("FPSPlugin", "===CallStackStart===", true);
                    LogApi.logWithFlag("FPSPlugin", text, true);
                    LogApi.logWithFlag("FPSPlugin", "===CallStackEnd===", true);
                }
            }

            // upload
            {
                Map<String, String> extMap = new HashMap<String, String>();
                // Sent with command type 8 and level 32 through LogApi.uploadLogs, so the type-9
                // dedupe in this class does not apply.
                UploadParams params = new UploadParams();
                params.setCommandType(8);
                params.setLevel(32);

                Map<String, String> defaultExtMap = new HashMap<String, String>();
                defaultExtMap.put("ft_name", "FPS_Issue");
                defaultExtMap.put("module", "100");
                defaultExtMap.put("code_type", "Error");
                defaultExtMap.put("code", "10");
                defaultExtMap.put("lag_peroid", String.valueOf(lagInfo.lagPeriod));

                defaultExtMap.put("last_action", lagInfo.lastAction);
                defaultExtMap.put("activity", lagInfo.activity);
                defaultExtMap.put("gc_count", String.valueOf(lagInfo.gcCount));
                defaultExtMap.put("gc_time", String.valueOf(lagInfo.gcTime));
                if (lagInfo.memoryInfo != null) {
                    defaultExtMap.put("dalvikPss", String.valueOf(lagInfo.memoryInfo.dalvikPss));
                    defaultExtMap.put("nativePss", String.valueOf(lagInfo.memoryInfo.nativePss));
                    defaultExtMap.put("otherPss", String.valueOf(lagInfo.memoryInfo.otherPss));
                    defaultExtMap.put("dalvikPrivateDirty", String.valueOf(lagInfo.memoryInfo.dalvikPrivateDirty));
                    defaultExtMap.put("nativePrivateDirty", String.valueOf(lagInfo.memoryInfo.nativePrivateDirty));
                    defaultExtMap.put("otherPrivateDirty", String.valueOf(lagInfo.memoryInfo.otherPrivateDirty));
                    defaultExtMap.put("dalvikSharedDirty", String.valueOf(lagInfo.memoryInfo.dalvikSharedDirty));
                    defaultExtMap.put("nativeSharedDirty", String.valueOf(lagInfo.memoryInfo.nativeSharedDirty));
                    defaultExtMap.put("otherSharedDirty", String.valueOf(lagInfo.memoryInfo.otherSharedDirty));
                }

                ArrayList<File> files = null;
                // The trace and extra files are attached only when their paths are non-empty. With
                // neither, the file list stays null.
                if (!TextUtils.isEmpty(lagInfo.traceFilePath)) {
                    files = new ArrayList<File>();
                    files.add(new File(lagInfo.traceFilePath));
                }
                if (!TextUtils.isEmpty(lagInfo.extraFilePath)) {
                    if (files == null) {
                        files = new ArrayList<File>();
                    }
                    files.add(new File(lagInfo.extraFilePath));
                }
                LogApi.uploadLogs(params, files, null, defaultExtMap, null);
            }

            // Counted only after an upload was issued, so at most maxLagUploads reports go out, 10
            // by default.
            lagCount++;
        } else if (type == 4) {
            // 网络流量统计消息
            Log.d("LogHelper", "Upload the trace, state=" + (String) args[2] + ", files=" + (String) args[1]);
            // Netflow traces go through this class's upload as command type 9. They are therefore
            // deduped for 60 seconds and capped by count under the tag
            // "Performance_default_101_Netflow".
            UploadParams params = new UploadParams();
            params.setCommandType(9);
            params.setLevel(40);
            Map<String, String> extMap = new HashMap<String, String>();
            extMap.put("ft_name", "Performance");
            extMap.put("module", "default");
            extMap.put("code_type", "Netflow");
            extMap.put("code", "101");
            extMap.put("state", (String) args[2]);
            extMap.put("usedBytes", (String) args[3]);
            extMap.put("process", (String) args[4]);
            List<File> fileList = new ArrayList<File>();
            // A trace file is attached only when a path was given.
            if (!StringUtils.isEmpty((String) args[1])) {
                fileList.add(new File((String) args[1]));
            }
            upload(params, fileList, null, extMap, null);
        }


        return true;
    }

    public String getUserName() {
        // Logs the current value before returning it.
        LogApi.log("LogSDKHelper", "getUserName\tseq=5423;return=" + userName);
        return userName;
    }

    /**
     * Builds a flat map of device, app and event fields and posts it through EventReporter. The
     * user is encoded from its bytes with EncodeUtils, or left null when empty. A null event is
     * ignored.
     */
    public void uploadEventInfo(LogEvent event) {
        if (event == null) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cmd", "insert_event_info");
            params.put("time", String.valueOf(System.currentTimeMillis()));
            params.put("build_model", DeviceUtils.getModel());
            params.put("build_manufacurer", DeviceUtils.getManufacturer());
            params.put("resolution", DeviceUtils.getScreenWidth() + "*" + DeviceUtils.getScreenHeight());
            params.put("android_name", android.os.Build.VERSION.RELEASE);
            params.put("version", appVersion);
            params.put("guid", guid);
            params.put("source", DeviceUtils.getPackageName(ContextHolder.getContext()));
            params.put("user", !TextUtils.isEmpty(event.getUser()) ? EncodeUtils.encode(event.getUser().getBytes()) : null);
            params.put("location", event.getLocation());
            params.put("type", event.getType());
            params.put("message", event.getMessage());

            // Any result other than 2 reposts the same map with this same callback while
            // retryCount is at most 3. Counts 0 to 3 allow four reposts, so an event is tried at
            // most five times.
            class EventUploadCallback implements TaskCallback {
                private int retryCount = 0;
                private Map<String, String> eventMap = null;

                public EventUploadCallback(Map<String, String> params) {
                    eventMap = params;
                }

                @Override
                public void onTaskCallBack(Task task, int resultCode, String reason) {
                    LogApi.log("LogSDKHelper", "uploadEventInfo.onTaskCallBack\tseq=3669;resultCode=" + resultCode + ";reason=" + reason);
                    if (resultCode != 2) {
                        // 失败
                        if (retryCount <= 3) {
                            retryCount++;
                            EventReporter.post(eventMap, this);
                        }
                    }
                }
            }

            EventReporter.post(params, new EventUploadCallback(params));

        } catch (Throwable e) {
            LogApi.log("LogSDKHelper", "uploadEventInfo\tseq=9954;exception=" + e.getMessage());
            e.printStackTrace();
        }
    }
}
