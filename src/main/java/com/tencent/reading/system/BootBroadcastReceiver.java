/*
 * Boot-time receiver that, when the global push switch is on, lets InvokeReceiver handle the
 * intent. If the push setting is also on, it then wakes the push ReceiverTask with a label taken
 * from the intent's action; otherwise it only logs.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.invokebasecomp.InvokeReceiver;
import com.tencent.reading.push.runtime.PushDiagnostics;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.push.wake.receiver.MonitorReceiver;
import com.tencent.reading.push.wake.receiver.ReceiverTask;

public class BootBroadcastReceiver extends InvokeReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // 总开关
            if (!PushAppFacade.isEnabled()) {
                // Reports and returns before the base receiver runs.
                PushDiagnostics.reportPushDisabled();
                return;
            }

            super.onReceive(context,intent);

            // keep alive start by boot
            if (PushStateFacade.isPushEnabled()) {
                PushLogger.info("BootBroadcastReceiver", "Wake Up by Boot Receiver!");
                // Stays "Unknown" if actionToLabel throws, so handleWake is still called.
                String action = "Unknown";
                try {
                    action = MonitorReceiver.actionToLabel(intent.getAction());
                } catch (Exception e) {

                }
                ReceiverTask.getInstance().wake(action);
            } else {
                PushLogger.info("BootBroadcastReceiver", "Wake Up by Boot Receiver, but Push Setting is Disabled!");
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed rather than thrown back to the framework.
            e.printStackTrace();
        }
    }
}
