/*
 * Hosts the declaim detail screen. On first creation it gets its fragment through the router path
 * "/detail/declaim", using the launch intent's extras and the same path as fallback. After
 * recreation it looks the fragment up by that path as a tag instead. Touch dispatch and
 * configuration changes are also forwarded to the event collector.
 */
package com.tencent.thinker.bizmodule.declaim.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class DeclaimActivity extends BaseBizActivity {
    private Fragment fragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called before dispatch and again after it with the handled result, so
        // it sees both phases of each event.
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
        // A non-null state means recreation, so routing is skipped and the existing fragment is
        // found by tag.
        if (savedInstanceState == null) {
            fragment = Router.route(this, "/detail/declaim").withExtras(getIntent().getExtras())
                    .withFallback("/detail/declaim")
                    .getFragment();
        } else {
            fragment = FragmentUtils.findFragmentByTag(this, "/detail/declaim");
        }
    }
}
