/*
 * Opens the routing activity for a push tap and removes itself at once. While alive it reports
 * configuration changes and touch dispatch to EventCollector, before and after the default
 * handling.
 */
package com.tencent.reading.push.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.push.common.PushRouting;
import com.tencent.thinker.framework.base.ExcludedActivity;

/**
 * Trampoline: starts PushRouting.ROUTING_ACTIVITY with the extra from=push, then finishes itself so it
 * leaves nothing of its own on screen.
 */
@Deprecated
public class PushRouterActivity extends Activity implements ExcludedActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent(this, PushRouting.ROUTING_ACTIVITY);
        intent.putExtra("from", "push");
        startActivity(intent);
        // Finishing right after startActivity keeps this screen out of the back stack, so Back
        // from the routed screen does not return here.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reported twice: before dispatch with result false and last flag true, then with the real
        // result and last flag false.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent,
                false);
        return dispatchTouchEvent;
    }
}
