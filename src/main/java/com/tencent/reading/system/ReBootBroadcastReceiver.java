package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReBootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // All handling goes to ListBoundary with the same context and intent.
        ListBoundary.onReboot(context,intent);
    }
}
