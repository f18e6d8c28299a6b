package com.tencent.omgid.dispatch;

import android.content.Context;

import com.tencent.omgid.OmgidConfig;
import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.device.ReportSender;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's own reports (errors, local id state, request timings) to its report host, one
 * at a time off the caller's thread. A report that can't be sent is only logged.
 */
public class ErrorReporter {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void report(Runnable report) {
        if (report != null) {
            EXECUTOR.execute(report);
        }
    }

    static void post(Context context, String event, JSONObject body) {
        try {
            body.put("ev", event);
            body.put("ad", OmgidSdk.getOmgid());
            body.put("gd", OmgidSdk.getGuid());
            body.put("ex", OmgidConfig.getExtra());
            body.put("ts", System.currentTimeMillis());
            ReportSender.postReport(context, body.toString().getBytes("utf-8"), OmgidConfig.getBossReportHost());
        } catch (Throwable t) {
            Logger.warn("report " + event, t);
        }
    }

    static void putRecords(JSONObject body, com.tencent.omgid.env.OmgIdHolder holder) throws org.json.JSONException {
        if (holder != null) {
            body.put("oi", holder.localRecord == null ? "" : holder.localRecord.id);
            body.put("ohi", holder.serverRecord == null ? "" : holder.serverRecord.id);
        }
    }
}
