/*
 * Hosts a single routed fragment as a full-screen video page and keeps it across activity
 * recreation. onCreate reads the open source from the intent extras, creates the fragment by
 * routing to getPagePath() (or, after a restore, finds it again by the same path used as tag),
 * then may post a guide event. When that guide event was posted, onDestroy posts a matching
 * back-to-home event. Touch and configuration changes are also reported to EventCollector, and
 * subclasses can change the page path and lifecycle hooks.
 */
package com.tencent.reading.video.immersive.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.state.VideoFlag;

public class ImmersiveVideoActivity extends BaseBizActivity {

    /**
     * Either freshly routed in createFragment or, after recreation, the instance found by the
     * getPagePath() tag; may be null if the lookup finds nothing.
     */
    protected Fragment fragment;
    //是否需要发送第一次打开app通知
    protected boolean homeEventPending;
    /**
     * Value of the "activity_open_from" extra; stays null when the intent or its extras are
     * missing.
     */
    protected String openFrom;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told twice per event: before dispatch with a false result, then after
        // with the real result.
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
        // Empty here; a subclass override runs before any other setup in onCreate.
        unregisterLifecycleCallbacks();
        // Must run before postHomeEventIfNeeded, which decides on openFrom.
        readOpenFrom(getIntent());
        VideoFlag.setFlag(true);
        // On recreation the fragment manager has already restored the fragment, so routing again
        // would add a second copy; the lookup uses the same tag createFragment sets.
        if (null == savedInstanceState) {
            createFragment();
        } else {
            fragment = FragmentUtils.findFragmentByTag(this, getPagePath());
        }
        // Runs on every onCreate, including recreation, so each new instance can post the guide
        // event again.
        postHomeEventIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // The flag is set only when GuideAutoDismissEvent was posted, so the guide event pairs with it
        // and is posted at most once per instance.
        if (homeEventPending) {
            homeEventPending = false;
            EventBus.getInstance().post(new HomeChannelController.BackToHomeEvent());
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves both as the router path and as the fragment tag, so an override changes both
     * together.
     */
    protected String getPagePath() {
        return "/detail/video/new/immersive";
    }

    protected void readOpenFrom(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                openFrom = bundle.getString("activity_open_from");
            }
        }
    }

    protected void unregisterLifecycleCallbacks() {
    }

    protected void createFragment() {
        fragment = Router.route(this, getPagePath())
                .withExtras(getIntent().getExtras())
                .withTag(getPagePath())
                .getFragment();
    }

    protected void postHomeEventIfNeeded() {
        // Posts only when opened from "HomeContentMgr" and the back-to-home preference is off; any
        // other openFrom, including null, posts nothing.
        if (TextUtils.equals(openFrom, "HomeContentMgr") && !ConfigPrefs.isKkvideoBackToHome()) {
            homeEventPending = true;
            EventBus.getInstance().post(new HomeChannelController.GuideAutoDismissEvent());
        }
    }
}
