/*
 * Opens the image gallery route with this activity's intent extras, while forwarding touch
 * dispatch and configuration changes to EventCollector for reporting.
 */
package com.tencent.thinker.bizmodule.image;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class GalleryDetailActivity extends BaseBizActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch before and after the superclass handles it, and the second call
        // carries the real result that is returned to the caller.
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
        // Skipped when the activity is restored from saved state, so recreation does not route
        // again.
        if (savedInstanceState == null) {
            Router.route(this, "/detail/image/gallery").withExtras(getIntent().getExtras())
                    .setPreferredPath("/detail/image/gallery").start();
        }
    }
}
