package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReBootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // All handling goes to AppExitHelper with the same context and intent (the patch notice
        // that InitManager registers this receiver for).
        AppExitHelper.onPatchNotify(context,intent);
    }
}
