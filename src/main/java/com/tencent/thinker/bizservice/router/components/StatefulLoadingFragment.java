/*
 * Fragment whose whole view is a StatefulLoadingView and which forwards the ILoadingView calls to
 * it. Settings made before the view exists (status, the loading-delay flag and the error-click
 * listener) are kept in fields and applied in onCreateView; afterwards each setter goes straight
 * to loadingView.
 */
package com.tencent.thinker.bizservice.router.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.ui.componment.ILoadingView;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class StatefulLoadingFragment extends SlidingBaseFragment implements ILoadingView {
    /**
     * -1 means no status was set before the view existed; onCreateView then applies 3 instead.
     */
    private int status = -1;
    private boolean needLoadingDelay;
    /**
     * Held weakly here, and strongly by pendingErrorClickListener, so it outlives the wait for the view.
     */
    private Reference<View.OnClickListener> errorClickListener;
    private View.OnClickListener pendingErrorClickListener;
    protected ILoadingView loadingView;


    public StatefulLoadingFragment() {
        supportMultipleFragmentLifecycle(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must call getViewMode, the only place loadingView is assigned, before
        // the lines below use it.
        mRootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        loadingView.setNeedLoadingDelay(needLoadingDelay);
        if (status >= 0) {
            loadingView.setStatus(status);
        } else {
            loadingView.setStatus(3);
        }

        // get returns whatever listener was stored, including null if null was set before the view
        // existed.
        if (errorClickListener != null) {
            loadingView.setOnErrorLayoutClickListener(errorClickListener.get());
        }

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, mRootView);
        return mRootView;
    }

    @Override
    protected ViewGroup getViewMode() {
        loadingView = new StatefulLoadingView(getContext());
        return (ViewGroup) loadingView;
    }

    @Override
    public void setNeedLoadingDelay(boolean needLoadingDelay) {
        // Once loadingView exists the field is not updated, so it only records a value set before
        // the view is created.
        if (loadingView != null) {
            loadingView.setNeedLoadingDelay(needLoadingDelay);
        } else {
            this.needLoadingDelay = needLoadingDelay;
        }
    }

    @Override
    public void setOnErrorLayoutClickListener(View.OnClickListener l) {
        if (loadingView != null) {
            loadingView.setOnErrorLayoutClickListener(l);
        } else {
            pendingErrorClickListener = l;
            errorClickListener = new WeakReference<>(l);
        }
    }

    @Override
    public void setStatus(int status) {
        if (loadingView != null) {
            loadingView.setStatus(status);
        } else {
            this.status = status;
        }
    }
}
