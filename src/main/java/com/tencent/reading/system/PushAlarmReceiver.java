/*
 * Alarm receiver for the push timer. On the alarm.push.timer.action intent, with the global push
 * switch and push setting both on, it calls the AlarmTask singleton's onStateChanged with null.
 * Unlike the other push receivers shown, it never calls InvokeReceiver's onReceive.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.invokebasecomp.InvokeReceiver;
import com.tencent.reading.push.runtime.PushDiagnostics;
import com.tencent.reading.push.wake.alarm.AlarmTask;

public class PushAlarmReceiver extends InvokeReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Any other action, or none, is ignored.
        if (action!=null && action.equals("alarm.push.timer.action")) {

            try {
                // 总开关
                if (!PushAppFacade.isEnabled()) {
                    PushDiagnostics.reportPushDisabled();
                    return;
                }

                if (PushStateFacade.isPushEnabled()) AlarmTask.getInstance().onStateChanged(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
