/*
 * An activity that reports touch and configuration events to the video-report EventCollector. On a
 * fresh launch it also hands its intent extras to the router for "/detail/web/item/custom".
 */
package com.tencent.thinker.bizmodule.news.web;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class CustomWebBrowserForItemActivity extends BaseBizActivity {

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // The collector is called once before dispatch, with false as the result and true as the
        // last flag. It is called again afterwards with the real handled result and false as the
        // last flag.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean result = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event,result,false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reported after super has applied the new configuration.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state, this step is skipped, so the route is
        // not navigated to a second time.
        if(savedInstanceState == null) {
            // The fallback path is the same as the primary route path.
            Router.route(this, "/detail/web/item/custom")
                .withExtras(getIntent().getExtras())
                .fallback("/detail/web/item/custom")
                .navigate();
        }
    }
}
