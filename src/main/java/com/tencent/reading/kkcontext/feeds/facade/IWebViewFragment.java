/*
 * A fragment contract that is also a sliding panel listener and a SlidingControl. It takes an
 * IWebViewEventListener and exposes its Activity, fragment and DetailCallback. It also has show,
 * hide, hidden-change and panel-close calls, and a setter for a clone View.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.app.Activity;
import android.view.View;

import com.tencent.reading.module.detail.DetailCallback;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingControl;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;

public interface IWebViewFragment extends SlidingLayout.PanelSlideListener, SlidingControl {
    void setWebViewEventListener(IWebViewEventListener listener);

    Activity getActivity();

    void setCloneView(View infoView);

    void closePanel();

    @Override
    void onPanelStartOpen(View view);

    void onHiddenChanged(boolean isSupportHidden);

    void onShow();

    void onHide(boolean isRefreshShow);

    DetailCallback getBaseDetail();

    SlidingBaseFragment getFragment();
}
