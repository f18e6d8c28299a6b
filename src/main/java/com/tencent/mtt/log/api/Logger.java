/*
 * A public logging and upload API. Each log method ignores null or empty arguments, echoes to
 * android.util.Log only when debugEnabled is set, then hands the entry to
 * LogWriter.INSTANCE.write. The upload methods turn an UploadConfig into an UploadRequest and pass
 * it to ReportUploader.INSTANCE. upload first calls LogWriter.post(null); uploadLogs instead skips
 * requests that can match nothing. init and flush delegate to SdkLauncher's coreInit and postInit.
 */
package com.tencent.mtt.log.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.log.internal.SdkLauncher;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.upload.ReportUploader;
import com.tencent.mtt.log.internal.command.PushCommandHandler;
import com.tencent.mtt.log.internal.command.UploadRequest;
import com.tencent.mtt.log.internal.write.ErrorLogEvent;
import com.tencent.mtt.log.internal.write.LogWriter;
import com.tencent.mtt.log.util.CollectionUtils;
import com.tencent.mtt.log.util.StringValidator;

public class Logger {

    /**
     * Any one of these symbols in a business name makes reportError throw.
     */
    private static final String[] BUSINESS_NAME_SYMBOLS = {
            " ",
            "\\",
            "/",
            "~",
            "!",
            "@",
            "#",
            "$",
            "%",
            "^",
            "&",
            "*",
            "(",
            ")",
            "-",
            "_",
            "=",
            "+",
            "|",
            "?",
            ".",
            ",",
            ":",
            ";",
            "'",
            "{",
            "}",
            "[",
            "]",
            "<",
            ">"

    };
    /**
     * Gates the console echo in every log method; it starts false.
     */
    private static boolean debugEnabled;

    /**
     * The sanitized result fills write's second argument, while the raw tag still goes as the
     * fourth.
     */
    private static String sanitizeTag(String tag) {
        return LogWriter.INSTANCE.sanitize(tag);
    }

    public static void flush() {
        SdkLauncher.postInit();
    }

    public static void init(Context context, String appId, String channel, String ua) {
        SdkLauncher.coreInit(context, appId, channel, ua, null);
    }

    /**
     * @param uploadConfig upload config
     */
    public static void upload(UploadConfig uploadConfig) {
        // A null config is replaced by a default one, with logLevel 7 and uploadType 1.
        if (uploadConfig == null) {
            uploadConfig = new UploadConfig();
        }
        LogWriter.post(null);
        final UploadRequest request = uploadConfig.toRequest();
        // Uses the three-argument upload with no listener and false, unlike uploadLogs, which
        // passes a listener and true.
        ReportUploader.INSTANCE.upload(request, null, false);
    }

    /**
     * SDK主模块申请上报任务
     * @param uploadConfig 上报参数配置
     */
    public static void uploadLogs(UploadConfig uploadConfig, UploadListener uploadListener) {

        if (uploadConfig == null) {
            uploadConfig = new UploadConfig();
        }

        // 当logLevel为0且没有附件时，没有符合筛选条件的文件可上传，此时不上传为佳
        if (uploadConfig.request.logLevel == 0 && CollectionUtils.isNullOrEmpty(uploadConfig.attachmentPaths)) {
            LogFacade.warn("LOGSDK_Logs", "all logs are filtered out and no attachments, nothing to upload");
            return;
        }

        final UploadRequest request = uploadConfig.toRequest();
        ReportUploader.INSTANCE.upload(request, uploadListener, null, true);
    }

    public static void setUserId(String userId) {
        PushCommandHandler.handleCommand(userId);
    }

    public static void reportError(String businessName, int errorCode, String reason) {
        // Empty names and names holding any listed symbol throw. For example, "pay_core" fails on
        // "_", while "PayCore" passes.
        if (TextUtils.isEmpty(businessName) || StringValidator.containsAny(businessName, BUSINESS_NAME_SYMBOLS)) {
            throw new RuntimeException("onError: business 只能包含大小写字母以及数字!");
        }
        final String logMsg = "errorCode: " + errorCode + ", errorMsg: " + reason;
        // For example, business "Pay" with code 404 gives tag "Pay_404" and the message
        // "errorCode: 404, errorMsg: " followed by the reason.
        final String tag = businessName + "_" + errorCode;
        LogWriter.INSTANCE.write(Log.WARN, businessName, Log.WARN, tag, logMsg);

        // Each error is written twice: first as a plain text entry, then as an ErrorLogEvent
        // carrying the same tag, code and reason.
        LogWriter.INSTANCE.write(new ErrorLogEvent(businessName, tag, errorCode, reason));
    }

    public static void logInfo(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
            if (debugEnabled) {
                Log.i(tag, msg);
            }
            // Written at Log.DEBUG, with the sanitized tag in the second slot and the raw tag in
            // the fourth.
            LogWriter.INSTANCE.write(Log.WARN, sanitizeTag(tag), Log.DEBUG, tag, msg);
        }
    }

    static void logWithLevel(String business, String event, String msg, int level) {
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(business) && !TextUtils.isEmpty(event)) {
            if (debugEnabled) {
                Log.d(business, msg);
            }
            // Here event, unsanitized, fills the second slot and business the fourth, at the
            // caller's level.
            LogWriter.INSTANCE.write(Log.WARN, event, level, business, msg);
        }
    }

    /**
     * 输出错误日志.
     *
     * @param logTag 用作日志关键字
     * @param msg    日志内容
     */
    public static void logError(String logTag, String msg) {
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(logTag)) {
            if (debugEnabled) {
                Log.e(logTag, msg);
            }
            // The same path as logInfo, but written at Log.WARN.
            LogWriter.INSTANCE.write(Log.WARN, sanitizeTag(logTag), Log.WARN, logTag, msg);
        }
    }

    /**
     * 记录用户行为.
     *
     * @param action  用户行为标记
     * @param comment 用户行为日志
     */
    static void logUserAction(String action, String comment) {
        if (!TextUtils.isEmpty(comment) && !TextUtils.isEmpty(action)) {
            if (debugEnabled) {
                Log.d(action, comment);
            }
            // Every user action is filed under the fixed "#USERACTION" key at Log.ERROR, with the
            // action as its tag.
            LogWriter.INSTANCE.write(Log.WARN, "#USERACTION", Log.ERROR, action, comment);
        }
    }
}
