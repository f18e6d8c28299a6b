/*
 * Hosts a Viola page. On first creation it routes to the Viola detail destination with all of its
 * intent extras, and it mirrors touch dispatch and configuration changes to the event collector.
 */
package com.tencent.thinker.bizmodule.viola;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class ViolaActivity extends BaseBizActivity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told both before and after dispatch; the second call carries whether
        // the event was consumed.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; when state is being restored, the routed fragment is not
        // requested again.
        if (null == savedInstanceState) {
            Router.route(this, "/detail/viola")
                    .putAllExtras(getIntent().getExtras())
                    .setContainerTag("/detail/viola")
                    .getFragment();
        }
    }
}
