/*
 * An error event whose payload, ErrorInfo, holds the business, the code, a message truncated to
 * 1000 characters, the creation time and an occurrence count. Events with the same business and
 * code share a key, so a recorder can merge repeats into one entry: merge raises the count and
 * keeps the later event's creation time as lastTime. toLogString wraps the payload's JSON through
 * EventFormatter at level 5, together with the count.
 */
package com.tencent.mtt.log.internal.write;

import android.text.TextUtils;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.Preconditions;

import org.json.JSONObject;

public class ErrorLogEvent extends LogEvent {

    private final String moduleName;

    public ErrorLogEvent(String business, String moduleName, int errorCode, String errorMsg) {
        super(new ErrorInfo(business, errorCode, errorMsg));

        this.moduleName = moduleName;
    }

    /**
     * getType returns exactly this prefix, so every ErrorLogEvent's type passes this check.
     */
    static boolean isErrorLogType(String type) {
        return !TextUtils.isEmpty(type) && type.startsWith("ErrorLog_");
    }

    @Override
    public String toLogString() {
        long logTime = ((ErrorInfo) payload).firstTime;
        // This is the thread that formats the event; from the recorder's flush that is the
        // handler's thread, not the thread that raised the error.
        long threadId = Thread.currentThread().getId();
        return new EventFormatter(logTime, 5,
                ((ErrorInfo) payload).business, moduleName, threadId, (LogSerializable) payload,
                ((ErrorInfo) payload).count).format();
    }

    public void merge(ErrorLogEvent targetEventLog) {
        ((ErrorInfo) this.payload).merge((ErrorInfo) targetEventLog.payload);
    }

    @Override
    public String getType() {
        return "ErrorLog_";
    }

    /**
     * Example: business "pay" with code 3 gives "ErrorLog_pay_3", so only events matching on both
     * fields merge.
     */
    @Override
    public String getKey() {
        return "ErrorLog_" + ((ErrorInfo) payload).business + "_"
                + ((ErrorInfo) payload).errorCode;
    }

    static class ErrorInfo implements LogSerializable {

        final String business;

        final int errorCode;

        final String errorMsg;

        final long firstTime;

        long lastTime = -1;

        int count = 1;

        ErrorInfo(String business, int errorCode, String msg) {
            this.firstTime = System.currentTimeMillis();
            this.business = Preconditions.checkNotNull(business);
            this.errorCode = errorCode;

            // Messages longer than 1000 characters keep only their first 1000; a null message
            // stays null.
            if (msg != null && msg.length() > 1000) {
                this.errorMsg = msg.substring(0, 1000);
                LogFacade.warn("LOGSDK_ErrorInfo", "ErrorInfo, msg length exceeded! " + msg.length());
            } else {
                this.errorMsg = msg;
            }
        }

        @Override
        public String toLogString() {
            String result;

            try {
                JSONObject content = new JSONObject();
                content.put("business", business);
                content.put("errorCode", errorCode);

                // The extra text appears only after at least one merge. It reads "in the last N ms
                // this error occurred count times; the info was merged". For example, firstTime
                // 1000 and a merged event created at 4500 with count 2 give N = 3500.
                if (this.count > 1 && this.lastTime > 0) {
                    String extDesc = "最近" + (this.lastTime - this.firstTime) + "毫秒共发生了"
                            + this.count + "次该类异常，已将信息合并.";
                    content.put("ext", extDesc);
                }
                content.put("errorMsg", errorMsg);

                result = content.toString();
            } catch (Exception e) {

                // Any exception while building the JSON yields this placeholder instead of
                // propagating.
                result = "BAD_JSON_CONTENT";
            }
            return result;
        }

        /**
         * A null target, or one with a different business or code, is logged and ignored, leaving
         * count and lastTime unchanged.
         */
        void merge(ErrorInfo target) {
            if (target == null) {
                LogFacade.error("LOGSDK_ErrorInfo", "reduce, errorInfo cant be null!");
                return;
            }
            if (!TextUtils.equals(business, target.business)) {
                LogFacade.error("LOGSDK_ErrorInfo",
                        "reduce, business not match! " + business);
                return;
            }
            if (errorCode != target.errorCode) {
                LogFacade.error("LOGSDK_ErrorInfo",
                        "reduce, errorCode not match! " + errorCode);
                return;
            }

            this.count++;
            // lastTime takes the target's creation time, so the reported span runs from this
            // event's creation to that of the latest merged one.
            this.lastTime = target.firstTime;
        }
    }
}
