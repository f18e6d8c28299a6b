package com.tencent.reading.rss.special3;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

/**
 * Hosts one content fragment chosen by getSpecialListPath() and hands video playback management to it.
 */
public abstract class AbsSpecialListActivityV3 extends BaseBizActivity implements IGlobalVideoPlayMgrHost {
    private Fragment contentFragment;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector sees each touch twice: before dispatch with result false, then after with
        // the real result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public KBGlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        // This is null until onCreate has assigned a fragment, or if the fragment is not a host
        // itself.
        if (contentFragment instanceof IGlobalVideoPlayMgrHost) {
            return ((IGlobalVideoPlayMgrHost) contentFragment).getGlobalVideoPlayMgr();
        }
        return null;
    }

    @Override
    public int getTypeFromStart() {
        return 1;
    }

    protected abstract String getSpecialListPath();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only a fresh start builds the fragment, from the launch extras and the list path, which
            // is also its tag.
            contentFragment = Router.route(this, getSpecialListPath())
                    .withExtras(getIntent().getExtras())
                    .setContainer(android.R.id.content, getSpecialListPath())
                    .getFragment();
        } else {
            // On restore the fragment is looked up by the list path as its tag, so that path must
            // not change between runs.
            contentFragment = FragmentUtils.findFragmentByTag(this, getSpecialListPath());
        }
    }

    @Override
    public void setUIVisibility(boolean visible) {
        DeviceUtils2.setFullScreen(this, visible);
    }
}
