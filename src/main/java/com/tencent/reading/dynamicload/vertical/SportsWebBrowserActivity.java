/*
 * Forwards its launch extras to the sport web detail route and reports touch and configuration
 * events to the EventCollector. Routing happens only on a fresh start, not on recreation from
 * saved state.
 */
package com.tencent.reading.dynamicload.vertical;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class SportsWebBrowserActivity extends BaseBizActivity {

@Override
public boolean dispatchTouchEvent(MotionEvent ev) {
    EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
    // The collector sees each touch event twice, before dispatch and then with the actual dispatch
    // result.
    boolean returnValue = super.dispatchTouchEvent(ev);
    EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, returnValue, false);
    return returnValue;
}

@Override
public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has non-null saved state and skips routing, so a restore does not
        // navigate again.
        if (savedInstanceState == null) {
            Router.route(this, "/detail/plugin/sport/web")
                    .withExtras(getIntent().getExtras())
                    .withFallback("/detail/plugin/sport/web")
                    .navigate();
        }
    }
}
