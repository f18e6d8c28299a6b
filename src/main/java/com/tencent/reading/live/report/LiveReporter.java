/*
 * Turns a ReportParams into request parameters and sends a live-operation report. toMap builds the
 * key map, and report passes that map to NewsRequestBuilder and then ThreadPoolHelper.
 */
package com.tencent.reading.live.report;

import android.text.TextUtils;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.task.ThreadPoolHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveReporter {

    /**
     * Adds each optional field under its wire key only when TextUtils.isEmpty is false, so null
     * and empty values are left out; appType is the one exception. Example: params with articleId
     * "123" and an empty opType yield article_id=123 but no op_type key.
     */
    public static Map<String, String> toMap(ReportParams params) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(params.chlFrom)) {
            map.put("chl_from", params.chlFrom);
        }
        if (!TextUtils.isEmpty(params.isAuto)) {
            map.put("isAuto", params.isAuto);
        }
        if (!TextUtils.isEmpty(params.articleId)) {
            map.put("article_id", params.articleId);
        }
        // Put without a check, so the apptype key is always present. It defaults to "android" in
        // ReportParams, and a null assigned to the field would be stored as a null value, which
        // HashMap allows.
        map.put("apptype", params.appType);

        if (!TextUtils.isEmpty(params.liveType)) {
            map.put("live_type", params.liveType);
        }
        if (!TextUtils.isEmpty(params.opType)) {
            map.put("op_type", params.opType);
        }
        if (!TextUtils.isEmpty(params.commentCount)) {
            map.put("comment_count", params.commentCount);
        }
        if (!TextUtils.isEmpty(params.onlineCount)) {
            map.put("online_count", params.onlineCount);
        }

        if (!TextUtils.isEmpty(params.adCode)) {
            map.put("adcode", params.adCode);
        }

        if (!TextUtils.isEmpty(params.roomId)) {
            map.put("roomid", params.roomId);
        }
        if (!TextUtils.isEmpty(params.flow)) {
            map.put("flow", params.flow);
        }
        return map;
    }

    /**
     * Builds a fresh map on each call. Hands the built request to
     * ThreadPoolHelper.submitHttpRequest with null as the second argument.
     */
    public static void report(ReportParams params) {
        ThreadPoolHelper.submitHttpRequest(
                NewsRequestBuilder.getInstance().buildReportLiveOpRequest(toMap(params)), null);
    }
}
