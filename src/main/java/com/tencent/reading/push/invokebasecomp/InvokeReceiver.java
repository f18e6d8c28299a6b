/*
 * Base broadcast receiver that asks the process to exit when AppBridge reports the feature
 * disabled, then records the broadcast's source through LaunchFromReporter, falling back to
 * getReceiverName.
 */
package com.tencent.reading.push.invokebasecomp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.util.PushAssistHelper;

/**
 * 外部唤醒媒体的BroadcastReceiver的基类，具体业务BroadcastReceiver需要自行继承此Receiver。
 */
public class InvokeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppBridge.isEnabled()) {
            PushAssistHelper.exitProcess();
        }

        LaunchFromReporter.logLaunchFrom(
                getClass().getCanonicalName(), getReceiverName(), intent);
    }

    protected String getReceiverName() {
        return getClass().getCanonicalName();
    }

}
