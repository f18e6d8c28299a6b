/*
 * Hosts the normal news detail screen as a shell around one fragment tied to the route
 * "/detail/normal". onCreate builds that fragment through the Router on a fresh start, and after
 * recreation finds the restored one by the same tag. register and unregister forward visibility
 * callbacks to that fragment. Touch and configuration events are reported to EventCollector around
 * the normal handling.
 */
package com.tencent.thinker.bizmodule.news.normal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback.ComponentVisibilityCallbackRegister;

public class NewsDetailActivity extends BaseBizActivity implements ComponentVisibilityCallbackRegister {
    /**
     * Set only in onCreate. The instanceof checks in register and unregister skip it while it is
     * null or not a register.
     */
    private Fragment detailFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch is reported once before dispatch with false as the result, and once after with the
        // real result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean dispatchRet = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, dispatchRet, false);
        return dispatchRet;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start. Otherwise the fragment is looked up by its
        // "/detail/normal" tag instead of being built a second time.
        if (savedInstanceState == null) {
            detailFragment = Router.route(this, "/detail/normal")
                                              .withExtras(getIntent().getExtras())
                                              .withPath("/detail/normal")
                                              .getFragment();
        } else {
            detailFragment = FragmentUtils.findFragmentByTag(this, "/detail/normal");
        }

    }

    @Override
    public void register(ComponentVisibilityCallback callback) {
        // A callback passed before onCreate, or when the fragment does not implement the
        // interface, is dropped without notice.
        if (detailFragment instanceof ComponentVisibilityCallbackRegister) {
            ((ComponentVisibilityCallbackRegister) detailFragment).register(callback);
        }
    }

    @Override
    public void unregister(ComponentVisibilityCallback callback) {
        if (detailFragment instanceof ComponentVisibilityCallbackRegister) {
            ((ComponentVisibilityCallbackRegister) detailFragment).unregister(callback);
        }
    }
}
