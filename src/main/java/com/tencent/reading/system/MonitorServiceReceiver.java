/*
 * Receiver that, when the global push switch is on, passes the intent to InvokeReceiver; if the
 * push setting is also on, it wakes the push ReceiverTask with a label taken from the intent's
 * action. The first such wake in a process also sends a report, and a static flag keeps later
 * wakes from repeating it.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.invokebasecomp.InvokeReceiver;
import com.tencent.reading.push.report.BossReporter;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.runtime.PushDiagnostics;
import com.tencent.reading.push.wake.receiver.MonitorReceiver;
import com.tencent.reading.push.wake.receiver.ReceiverTask;

import java.util.Properties;

public class MonitorServiceReceiver extends InvokeReceiver {
    private static boolean initialized = false;
    private final int maxRetryCount = 200;
    /**
     * Static, so it is shared by every instance in the process; it is set after the first report,
     * so later wakes skip reporting.
     */
    private static boolean pushStartReported = false;

    public MonitorServiceReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // 总开关
            if (!PushAppFacade.isEnabled()) {
                PushDiagnostics.reportPushDisabled();
                return;
            }

            super.onReceive(context, intent);

            // With the push setting off, the base receiver has still run, but no wake or report
            // follows.
            if (!(PushStateFacade.isPushEnabled())) return;

            // Stays "Unknown" if actionToLabel throws, so handleWake is still called.
            String action = "Unknown";
            try {

                action = MonitorReceiver.actionToLabel(intent.getAction());
            } catch (Exception e) {

            }
            ReceiverTask.getInstance().wake(action);

            if (!pushStartReported) {
                Properties kv = new PropertiesSafeWrapper();
                kv.put("info", "MonitorServiceReceiver start push service");
                BossReporter.report("boss_push_setting_on_real_time", kv);
                pushStartReported = true;
            }
        } catch (Exception e) {
            // Exceptions, including any from the report, are printed and swallowed.
            e.printStackTrace();
        }
    }

}
