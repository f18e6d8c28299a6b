/*
 * Receives a broadcast carrying "omgid" and "omgbizid" extras and passes both to OmgIdManager's
 * cache, logging any exception rather than letting it escape onReceive.
 */
package com.tencent.reading.omgid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.log.LogUploader;

/**
 * 接收omgid广播
 *
 */

public class OmgIdBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // An absent extra comes back as null and is passed on as null.
            final String omgid = intent.getStringExtra("omgid");
            final String omgbizid = intent.getStringExtra("omgbizid");
            OmgIdManager.getInstance().cacheIds(omgid, omgbizid);
        } catch (Exception e) {
            LogUploader.logError("omg-id-sdk", "接收omgid广播时出错.", e);
        }
    }
}
