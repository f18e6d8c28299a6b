package com.tencent.omgid.dispatch;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.omgid.env.OmgIdHolder;

import org.json.JSONObject;

/**
 * The timings and outcome of one round with the id server.
 */
public class DetailReport implements Runnable {

    private final Context context;
    private final DetailInfo info;

    public DetailReport(Context context, DetailInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("rt", info.getRandTime);
            body.put("vt", info.verifyTime);
            body.put("gt", info.getOmgidTime);
            body.put("tt", info.totalTime);
            body.put("rs", info.result);
            body.put("ec", info.errorCode);
            body.put("em", info.errorMsg);
            ErrorReporter.post(context, "detail", body);
        } catch (Throwable t) {
            com.tencent.omgid.device.Logger.warn("detail", t);
        }
    }
}
