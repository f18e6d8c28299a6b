/*
 * Activity that, on first creation, routes to the external web detail page with its own intent
 * extras, using the same path as the fallback. It also reports touch dispatch and configuration
 * changes to EventCollector.
 */
package com.tencent.reading.miniapp.web;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class MiniAppWebBrowserActivity extends BaseBizActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reported before dispatch with a false result and again after with the real one, so the
        // collector sees both sides of each touch event.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean evendDispatch = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, evendDispatch, false);
        return evendDispatch;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance has a non-null bundle and skips routing, so recreating the activity
        // does not open the page a second time.
        if (savedInstanceState == null) {
            // 首次创建时通过路由打开外部网页页面，并带上原有参数
            Router.route(this, "/detail/web/item/external")
                    .withExtras(getIntent().getExtras())
                    .withFallback("/detail/web/item/external")
                    .navigate();
        }
    }
}
