/*
 * Reports, as one background job, the per-storage states of the two sets of id checks it was
 * given. run turns each SparseArray into a comma-separated list of states through
 * ParamEncoder.encodeParams and hands the body to ErrorReporter.post under the event
 * "device_info".
 */
package com.tencent.omgid.dispatch;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.omgid.env.OmgIdHolder;

import org.json.JSONObject;

/**
 * What each storage held of both ids before a request (see ParamEncoder).
 */
public class DeviceInfoTask implements Runnable {

    private final Context context;
    private final SparseArray entries;
    private final SparseArray otherEntries;

    public DeviceInfoTask(Context context, SparseArray entries, SparseArray otherEntries) {
        this.context = context;
        this.entries = entries;
        this.otherEntries = otherEntries;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("ocr", ParamEncoder.encodeParams(entries));
            body.put("otcr", ParamEncoder.encodeParams(otherEntries));
            ErrorReporter.post(context, "device_info", body);
        } catch (Throwable t) {
            // Any failure while building or posting is only logged here and never rethrown.
            com.tencent.omgid.device.Logger.warn("device_info", t);
        }
    }
}
