/*
 * Forwards to the routed "/detail/weibo" page on a fresh launch, passing along the intent extras.
 * It also reports every touch dispatch and configuration change to the EventCollector singleton.
 */
package com.tencent.thinker.bizmodule.weibo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class WeiboDetailActivity extends BaseBizActivity {

    /**
     * Calls the collector twice around the superclass dispatch: once before, with false and true,
     * then after, with the real result and false. The superclass result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forward to the routed detail page only on first creation, not on restore
        if (savedInstanceState == null) {
            // getExtras() returns null when the intent carries no extras, and that null is passed
            // to withExtras as is. The tag repeats the route path.
            Router.route(this, "/detail/weibo")
                    .withExtras(getIntent().getExtras())
                    .withTag("/detail/weibo")
                    .navigate();
        }
    }
}
