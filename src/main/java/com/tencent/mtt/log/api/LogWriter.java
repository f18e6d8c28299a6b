/*
 * Static entry points through which the host writes log lines, reports errors and starts uploads.
 * The logging methods silently drop empty tags or text and optionally mirror the text to logcat.
 * They then append a record of source, numeric flag, original tag and text to LogBuffer.INSTANCE.
 * Uploads turn an UploadRequest into an UploadTask and submit it to EventFlusher.INSTANCE.
 */
package com.tencent.mtt.log.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.log.internal.LogCore;
import com.tencent.mtt.log.internal.report.EventFlusher;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.report.LogRemover;
import com.tencent.mtt.log.internal.report.UploadTask;
import com.tencent.mtt.log.internal.write.ErrorEvent;
import com.tencent.mtt.log.internal.write.LogBuffer;
import com.tencent.mtt.log.utils.LogFilter;
import com.tencent.mtt.log.utils.StringUtils2;

/**
 * 写入日志所需的（有限）入口
 */

@SuppressWarnings("WeakerAccess")
public class LogWriter {

    /**
     * Characters that reportError rejects in a business name. Letters and digits are not listed,
     * so "pay2" passes while "pay_2" is refused.
     */
    private static final String[] FILTER_CHARS = {
            " ", "\\", "/", "~", "!", "@", "#", "$", "%", "^", "&",
            "*", "(", ")", "-", "_", "=", "+", "|", "?", ".", ",",
            ":", ";", "'", "{", "}", "[", "]", "<", ">"
    };

    /**
     * Gates only the logcat mirror; when false, entries still go to LogBuffer. Nothing in this
     * class changes it.
     */
    private static boolean logcatEnabled = true;

    private static String sanitize(String tag) {
        return LogBuffer.INSTANCE.sanitizeTag(tag);
    }

    public static void flush() {
        LogCore.flush();
    }

    public static void init(Context context, String rootDir, String version, String buildNumber) {
        LogCore.init(context, rootDir, version, buildNumber,null);
    }

    /**
     * 执行上传
     */
    public static void upload(UploadRequest logFile) {
        if (logFile == null) {
            logFile = new UploadRequest();
        }
        LogBuffer.flush(null);
        UploadTask task = logFile.build();
        EventFlusher.INSTANCE.submit(task, null, false);
    }

    /**
     * 主动拉起日志上传
     */
    public static void upload(UploadRequest request, StatusCallback callback) {
        if (request == null) {
            request = new UploadRequest();
        }
        // Returns early when the request asks for zero log entries and LogFilter reports every
        // attachment filtered out, so no task is built or submitted.
        if (request.request.logCount == 0 && LogFilter.isAllFiltered(request.attachments)) {
            LogFacade.warn("LOGSDK_Logs", "all logs are filtered out and no attachments, nothing to upload");
            return;
        }

        UploadTask task = request.build();
        EventFlusher.INSTANCE.submit(task, callback, null, true);
    }

    /**
     * 移除日志
     */
    public static void removeLog(String src) {
        LogRemover.remove(src);
    }

    /**
     * 错误上报
     */

    public static void reportError(String business, int code, String msg) {
        boolean filtered = TextUtils.isEmpty(business) || StringUtils2.containsAny(business, FILTER_CHARS);
        if (filtered) {
            throw new RuntimeException("onError: business 只能包含大小写字母以及数字!");
        }

        String extra = business + "_" + code;    //error 事件的 extra 字段中放入 business + code
        String content = "errorCode: " + code + ", errorMsg: " + msg;

        // Writes the error twice: first as an ordinary flag-5 log line under the business name,
        // then as a structured ErrorEvent carrying the same extra, code and message.
        LogBuffer.INSTANCE.append(5, business, 5, extra, content);
        final ErrorEvent errorEvent = new ErrorEvent(business, extra, code, msg);
        LogBuffer.INSTANCE.append(errorEvent);
    }

    /**
     * 打印日志
     *
     * @param tag 日志 tag
     * @param msg 日志内容
     */
    public static void logInfo(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (logcatEnabled) {
            Log.i(tag, msg);
        }
        // Flag 3 is the only difference between the record stored here and the one logError
        // stores, which uses 5.
        int flag = 3;
        String fl = sanitize(tag);
        String sourceTag = tag;

        LogBuffer.INSTANCE.append(5, fl, flag, sourceTag, msg);
    }

    public static void logError(String tag, String msg) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(tag)) {
            return;
        }
        if (logcatEnabled) {
            Log.e(tag, msg);
        }
        LogBuffer.INSTANCE.append(5, sanitize(tag), 5, tag, msg);
    }

    /**
     * Package-private path used by LogSdk.logDebug. Unlike logInfo, the caller supplies the source
     * directly instead of deriving it from the tag, and all three strings must be non-empty.
     */
    static void writeLog(String tag, String source, String plain, int flag) {
        if (plain == null || plain.length() == 0) {
            return;
        }
        if (tag == null || tag.length() == 0) {
            return;
        }
        if (source == null || source.length() == 0) {
            return;
        }
        if (logcatEnabled) {
            Log.d(tag, plain);
        }
        LogBuffer.INSTANCE.append(5, source, flag, tag, plain);
    }

    /**
     * Stores every user action under the fixed source "#USERACTION" with flag 6, apart from the
     * tag-derived sources.
     */
    static void logUserAction(String tag, String msg) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(tag)) {
            return;
        }
        if (logcatEnabled) {
            Log.d(tag, msg);
        }
        //用户行为
        LogBuffer.INSTANCE.append(5, "#USERACTION", 6, tag, msg);

    }
}
