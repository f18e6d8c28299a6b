/*
 * Hosts the web detail page. It routes to the /detail/web/ fragment with the launching intent's
 * extras, and passes touch and configuration events to the shared EventCollector instance.
 */
package com.tencent.thinker.bizmodule.news.web;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class WebDetailActivity extends BaseBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is routed only on a fresh start. On recreation the saved state is left to
        // the framework instead of routing again.
        if (savedInstanceState == null) {
            Router.route(this, "/detail/web/")
                    .putAllExtras(getIntent().getExtras())
                    .setContainerTag("/detail/web/")
                    .getFragment();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector gets each touch event twice, once before dispatch with handled false and
        // once after with the real result. The last argument differs between the two calls.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean handled = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, handled, false);
        return handled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
