/*
 * Boot step that registers the shared HeadsetPlugReceiver singleton for the headset-plug broadcast
 * through BroadcastHelper.registerSafely, so the instance other code reads from is the one that
 * receives updates.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.reading.startup.boot.IInitManagerSteps;

public class InitStepsHeadsetPlugExt implements IInitManagerSteps {
    @Override
    public void registerReceivers(Context context) {
       IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        BroadcastHelper.registerSafely(context, HeadsetPlugReceiver.getInstance(), filter);
    }
}
