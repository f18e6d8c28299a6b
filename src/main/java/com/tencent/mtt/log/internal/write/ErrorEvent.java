/*
 * Wraps one business error, made of a business name, code and message, as an EventLog keyed by
 * business and code, so events with equal keys can be folded into a count. ErrorInfo holds the
 * data and renders the inner JSON, while ErrorEvent.toJson wraps that through JsonLogBuilder
 * together with the merged count. merge folds in another ErrorEvent only when its business and
 * code match.
 */
package com.tencent.mtt.log.internal.write;

import android.text.TextUtils;

import com.tencent.mtt.log.util.Preconditions;
import com.tencent.mtt.log.internal.logging.LogFacade;

import org.json.JSONObject;

public class ErrorEvent extends EventLog {

    static class ErrorInfo implements JsonSource {
        private static final String TAG = "LOGSDK_ErrorInfo";

        final long timestamp;
        final String business;
        final int errorCode;
        final String errorMsg;
        /**
         * count starts at 1 for this occurrence; lastTime stays -1 until a merge sets it.
         */
        int count = 1;
        long lastTime = -1;

        ErrorInfo(String business, int errorCode, String errorMsg) {
            this.timestamp = System.currentTimeMillis();
            this.business = (String) Preconditions.checkNotNull(business);
            this.errorCode = errorCode;
            // Messages over 1000 chars are cut to their first 1000, e.g. a 1500-char message keeps
            // 1000 and logs the length 1500.
            if(errorMsg != null && errorMsg.length() > 1000){
                this.errorMsg = errorMsg.substring(0, 1000);
                LogFacade.warn(TAG, "ErrorInfo, msg length exceeded! " + errorMsg.length());

            }else{
                this.errorMsg = errorMsg;
            }
        }

        @Override
        public String toJson() {
            // Returned unchanged if building or serializing the JSONObject throws.
            String json = "BAD_JSON_CONTENT";
            try {
                JSONObject obj = new JSONObject();
                obj.put("business", business);
                obj.put("errorCode", errorCode);
                // The ext note appears only after a merge, e.g. timestamp 1000, lastTime 4000,
                // count 3 reports 3000 ms and 3 occurrences.
                if(count > 1 && lastTime > 0){
                    obj.put("ext", "最近" + (lastTime - timestamp) + "毫秒共发生了"
                            + count + "次该类异常，已将信息合并.");
                }
                obj.put("errorMsg", errorMsg);
                json = obj.toString();

            } catch (Exception e) {}
            return json;
        }

        /**
         * Counts the other occurrence into this one only when business and error code match; null
         * or mismatched input is logged and leaves count and lastTime untouched.
         */
        void mergeFrom(ErrorInfo errorInfo) {
            if(errorInfo == null) {
                LogFacade.error(TAG, "reduce, errorInfo cant be null!");
                return;
            }

            if(!TextUtils.equals(this.business, errorInfo.business)) {
                LogFacade.error(TAG, "reduce, business not match! " + this.business);
                return;
            }

            if(this.errorCode != errorInfo.errorCode) {
                LogFacade.error(TAG, "reduce, errorCode not match! " + this.errorCode);
                return;
            }

            this.count += 1;
            // lastTime becomes the creation time of the most recently merged event.
            this.lastTime = errorInfo.timestamp;
        }
    }

    private final String eventType;

    public ErrorEvent(String business, String eventType, int errorCode, String errorMsg) {
        super(new ErrorInfo(business, errorCode, errorMsg));
        this.eventType = eventType;
    }

    /**
     * True only for non-empty types with the ErrorLog_ prefix, which getType and every getKey
     * value carry.
     */
    static boolean isErrorLog(String type) {
        return !TextUtils.isEmpty(type) && type.startsWith("ErrorLog_");
    }

    @Override
    public String toJson() {
        return new JsonLogBuilder(((ErrorInfo)event).timestamp,
                5, ((ErrorInfo)event).business,
                eventType, Thread.currentThread().getId(),
                (JsonSource)event, ((ErrorInfo)event).count)
                .build();
    }

    @Override
    public void merge(EventLog other) {
        // Logs of any other class are ignored.
        if(other instanceof ErrorEvent) {
            ((ErrorInfo)event).mergeFrom((ErrorInfo)((ErrorEvent)other).event);
        }
    }

    @Override
    public String getType() {
        return "ErrorLog_";
    }

    @Override
    public String getKey() {
        // E.g. business "pay" with code 7 gives ErrorLog_pay_7; mergeFrom accepts only events
        // whose business and code, and thus key, match.
        return "ErrorLog_" + ((ErrorInfo)event).business + "_" + ((ErrorInfo)event).errorCode;
    }
}
