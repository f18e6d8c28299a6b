/*
 * Base fragment for the video list screen. onCreateView inflates the subclass layout, builds the
 * presenter, lets the subclass set up its views, then posts the fragment on the event bus and
 * reports the view to the video report collector. Visibility changes go to an overridable hook and
 * to the declaim float controller.
 */
package com.tencent.reading.bixin.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.bixin.video.presenter.VideoListContract;
import com.tencent.reading.bixin.video.components.BixinWrapLayout;
import com.tencent.reading.subscription.event.FragmentEvent2;
import com.tencent.thinker.bizmodule.declaim.DeclaimFloatController;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.session.Session;

import java.lang.ref.WeakReference;

public abstract class BaseBixinVideoFragment extends BaseFragment {
    public VideoListContract presenter;
    private Session session;
    protected BixinWrapLayout wrapLayout;

    protected abstract VideoListContract createPresenter();

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    /**
     * Creates the session lazily. Passing renew as true replaces it, so later calls without renew
     * return the new instance.
     */
    public Session getSession(boolean renew) {
        if (this.session == null || renew) {
            this.session = new Session("video_report");
        }
        return this.session;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated unattached and its root is cast, so getLayoutId must name a
        // layout whose root is a BixinWrapLayout.
        this.wrapLayout = (BixinWrapLayout) layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // The presenter is created before setupViews so that subclasses can use both it and
        // wrapLayout there.
        this.presenter = createPresenter();
        setupViews();
        EventBus.getInstance().post(new FragmentEvent2(new WeakReference<>(this)));
        View view = this.wrapLayout;
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
        DeclaimFloatController.getInstance().updateActivityVisibility(!isVisibleToUser, getActivity());
    }

    protected void onVisibilityChanged(boolean visible) {
    }
}
