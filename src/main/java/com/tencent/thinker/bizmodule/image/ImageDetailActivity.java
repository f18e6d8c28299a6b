/*
 * Hands off to the "/detail/image" route with the launching intent's extras, and reports touch
 * events and configuration changes to EventCollector.
 */
package com.tencent.thinker.bizmodule.image;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class ImageDetailActivity extends BaseBizActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The first collector call passes false because no result exists yet, and the second
        // passes what super.dispatchTouchEvent returned.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean res = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false);
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing happens only when savedInstanceState is null, that is on a fresh start and not
        // after the system recreates the activity.
        if (savedInstanceState == null) {
            Router.route(this, "/detail/image").withExtras(getIntent().getExtras())
                    .setPreferredPath("/detail/image").start();
        }
    }
}
