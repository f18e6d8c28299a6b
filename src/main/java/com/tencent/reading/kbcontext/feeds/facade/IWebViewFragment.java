/*
 * Contract for a fragment that also acts as a sliding-panel slide listener and a SlidingControl.
 * It can hand back its SlidingBaseFragment, Activity and DetailHost, and it accepts one
 * IWebViewEventListener. Several of its methods have the same signatures as methods on that
 * listener, so an implementation can pass panel and visibility events straight through.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.app.Activity;
import android.view.View;

import com.tencent.reading.module.detail.DetailHost;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingControl;

public interface IWebViewFragment extends SlidingLayout.PanelSlideListener, SlidingControl {
    SlidingBaseFragment getFragment();

    /**
     * Takes the listener whose panel, hide, show and hidden-changed hooks mirror the methods
     * declared below.
     */
    void setWebViewEventListener(IWebViewEventListener listener);

    DetailHost getBaseDetail();

    Activity getActivity();

    /**
     * Restates the PanelSlideListener method with the same signature; IWebViewEventListener
     * declares a matching one.
     */
    @Override
    void onPanelStartOpen(View view);

    void onHiddenChanged(boolean isHide);

    void closePanel();

    void onHide(boolean completly);

    void onShow();

    void setCloneView(View cloneView);
}
