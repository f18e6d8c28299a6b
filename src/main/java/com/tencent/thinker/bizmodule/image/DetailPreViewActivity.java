/*
 * Launches the image preview route and passes on this activity's intent extras. It also reports
 * touches and configuration changes to EventCollector.
 */
package com.tencent.thinker.bizmodule.image;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class DetailPreViewActivity extends BaseBizActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called before dispatch with false as the result and after dispatch with
        // the real result, so the super call must stay between the two.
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
        // A saved state means the activity is being restored, so the route starts only on first
        // creation.
        if (savedInstanceState == null) {
            Router.route(this, "/detail/image/preview").withExtras(getIntent().getExtras())
                    .setPreferredPath("/detail/image/preview").start();
        }
    }
}
