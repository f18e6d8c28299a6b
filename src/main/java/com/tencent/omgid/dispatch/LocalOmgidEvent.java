/*
 * Reports whether an id holder was present, as "lo" 1 or 0, together with its ids, under the event
 * "local_omgid".
 */
package com.tencent.omgid.dispatch;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.omgid.env.OmgIdHolder;

import org.json.JSONObject;

/**
 * Whether the SDK found its ids in this process when it started, and which.
 */
public class LocalOmgidEvent implements Runnable {

    private final Context context;
    private final OmgIdHolder holder;

    public LocalOmgidEvent(Context context, OmgIdHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            // With a null holder, putRecords adds no "oi" or "ohi" keys, so the body holds only
            // "lo" 0 before post adds the shared fields.
            body.put("lo", holder == null ? 0 : 1);
            ErrorReporter.putRecords(body, holder);
            ErrorReporter.post(context, "local_omgid", body);
        } catch (Throwable t) {
            com.tencent.omgid.device.Logger.warn("local_omgid", t);
        }
    }
}
