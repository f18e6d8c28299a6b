/*
 * Runs each incoming intent through IntentHelper, then on creation logs and emits a TAP
 * EventMessage carrying the launch intent on the default EventEmiter. Configuration changes and
 * touch dispatch are reported to EventCollector around the default handling.
 */
package com.tencent.reading.push.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.invokebasecomp.InvokeActivity;

public class CommercialActivity extends InvokeActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        // The intent is handled before InvokeActivity.onCreate runs, so the base class only gets
        // it afterwards.
        IntentHelper.handleIntent(getIntent());
        super.onCreate(bundle);

        PushLog.logVerbose("CommercialActivity", "TBS, onNotifyAppAlive");
        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.ServiceDispatchEngine.TAP", getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        IntentHelper.handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The collector is told twice: before dispatch with a false result and the last flag true,
        // then after it with the real result and the last flag false.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent,
                false);
        return dispatchTouchEvent;
    }
}
