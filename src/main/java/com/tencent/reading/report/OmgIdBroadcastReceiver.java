/*
 * Receives a broadcast carrying the "omgid" and "omgbizid" string extras and stores both in the
 * OmgIdStore singleton. Any exception while reading or storing is logged under the "omg-id-sdk"
 * tag instead of propagating.
 */
package com.tencent.reading.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.log.Logger;

public class OmgIdBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            final String action = intent.getStringExtra("omgid");
            final String companyId = intent.getStringExtra("omgbizid");
            OmgIdStore.getInstance().setOmgIds(action, companyId);
        } catch (Exception e) {
            Logger.e("omg-id-sdk", "接收omgid广播时出错.", e);
        }
    }
}
