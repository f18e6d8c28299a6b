/*
 * Static entry point for recording operation events. At class load it picks one writer: in the
 * main process records go straight to OperationLogManager.log, and in other processes they are
 * sent as ContentValues to a content provider under the app's package. Every public overload
 * funnels into the abstract seven-argument write, filling defaults for the arguments it omits.
 */
package com.tencent.mtt.operation.log;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述:operation log 打点的接口类
 */
public abstract class OperationLogger {

    /**
     * Chosen once in the static block and not replaced afterwards.
     */
    static OperationLogger instance;

    static {
        if (instance == null) {
            if (ThreadUtils.isMainProcess(ContextHolder.getAppContext())) {
                instance = new DirectLogger();
            } else {
                instance = new ProviderLogger();
            }
        }
    }

    /******* method **********/

    /**
     * 获取各个业务日志的记录结果
     * @return 返回类似： "category" = [ "action" -> [[LogInfo],[LogInfo]] , "check" -> [[LogInfo]] ]
     */
    public static HashMap<String, HashMap<String, ArrayList<OperationRecord>>> getAllLogs() {
        // Reads only what is already on disk; records still buffered in OperationLogManager are
        // not included.
        return OperationLogManager.loadAllLogs();
    }

    public static void log(String category, String url) {
        // Omitted arguments default to an empty action, page and extra, priority 1 and flag -1,
        // the values OperationRecord treats as an ordinary log.
        instance.write(category, "", url, "", "", 1, -1);
    }

    public static void log(String category, String action, String url, String page) {
        instance.write(category, action, url, page, "", 1, -1);
    }

    public static void log(String category, String action, String url, String page, String extra ) {
        instance.write(category, action, url, page, extra, 1, -1);
    }

    public static void log(String category, String action, String url, String page, String extra, int priority) {
        instance.write(category, action, url, page, extra, priority, -1);
    }

    public static void log(String category, String action, String url, String page, String extra, int priority, int flag) {
        instance.write(category, action, url, page, extra, priority, flag);
    }

    /**
     * write, writeBrief, writeLog, logEvent and logError all behave the same as the six-argument
     * log; none of them changes priority or flag.
     */
    public static void write(String category, String action, String url, String page, String extra, int priority) {
        log(category, action, url, page, extra, priority);
    }

    public static void writeBrief(String category, String action, String url, String page, String extra, int priority) {
        log(category, action, url, page, extra, priority);
    }

    public static void writeLog(String category, String action, String url, String page, String extra, int priority) {
        log(category, action, url, page, extra, priority);
    }

    public static void logEvent(String category, String action, String url, String page, String extra, int priority) {
        log(category, action, url, page, extra, priority);
    }

    public static void logError(String category, String action, String url, String page, String extra, int priority) {
        log(category, action, url, page, extra, priority);
    }

    public static void logInfo(String category, String action, String url, String page) {
        log(category, action, url, page);
    }

    protected abstract void write(String category, String action, String url, String page, String extra, int priority, int flag);


    private static class DirectLogger extends OperationLogger {

        @Override
        protected void write(String category, String action, String url, String page, String extra, int priority, int flag) {
            // Main-process writer; the manager still drops the call unless logging has been
            // switched on.
            OperationLogManager.log(category, action, url, page, extra, priority, flag);
        }
    }


    private static class ProviderLogger extends OperationLogger {

        Uri logUri;

        ContentResolver resolver;


        ProviderLogger() {
            // The authority is the package name plus ".operation_data", so inserts resolve only if
            // a provider with that authority is registered.
            logUri = Uri.parse("content://" + ContextHolder.getAppContext().getPackageName() + ".operation_data/log");
            resolver = ContextHolder.getAppContext().getContentResolver();
        }


        @Override
        protected void write(String category, String action, String url, String page, String extra, int priority, int flag) {
            ContentValues contentValues = new ContentValues();
            // The keys are the digits 0 to 6 in the order of write's parameters. This mapping is
            // separate from the JSON keys of OperationRecord, where for example "2" is extra
            // rather than url.
            contentValues.put(String.valueOf(0), category);
            contentValues.put(String.valueOf(1), action);
            contentValues.put(String.valueOf(2), url);
            contentValues.put(String.valueOf(3), page);
            contentValues.put(String.valueOf(4), extra);
            contentValues.put(String.valueOf(5), priority);
            contentValues.put(String.valueOf(6), flag);

            try {
                // A failed insert is swallowed, so logging never throws into the caller.
                resolver.insert(logUri, contentValues);
            } catch (Exception e) {
            }
        }
    }
}
