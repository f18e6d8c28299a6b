/*
 * On first creation, routes to the "/debug/log/woodpecker" destination and passes along this
 * activity's own intent extras. It also reports each touch and each configuration change to
 * EventCollector.
 */
package com.tencent.thinker.bizmodule.diagnose.woodpecker;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class WoodPeckerWebBrowserActivity extends BaseBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when restoring from saved state, so recreating the activity does not navigate to
        // the route a second time.
        if (savedInstanceState == null) {
            Router.route(this, "/debug/log/woodpecker")
                    .route(getIntent().getExtras())
                    .setFrom("/debug/log/woodpecker")
                    .navigate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // EventCollector is notified before each touch is dispatched and again afterwards with the
        // dispatch result; the value from super is returned unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

}
