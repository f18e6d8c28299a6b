/*
 * Switches a screen between a loading indicator, an error view and neither, using the container,
 * progress bar and view stub passed in through LoadingViews. The error view is inflated from the
 * stub only when first needed and is then reused. Its clicks go to whichever clickListener is set
 * at click time and are also reported to EventCollector. showLoading starts the progress animation
 * and shows the container unless suppressContent is set. The hide methods reverse this, and
 * hideAll can optionally leave the error view visible.
 */
package com.tencent.reading.module.loading;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.ui.componment.CommonEmptyAndErrorView;
import com.tencent.reading.ui.view.ProgressAnimator;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class LoadingStateController {
    public FrameLayout container;
    public ProgressBar progressBar;
    private int backgroundColor;
    private View errorView;
    private ProgressAnimator progressHelper;
    public View.OnClickListener clickListener;
    /**
     * When true, showLoading still starts the progress animation but leaves the container hidden.
     */
    public boolean suppressContent = false;
    public ViewStub viewStub;


    public LoadingStateController(LoadingViews loadingViews) {
        this.backgroundColor = AppGlobals.getApplication().getResources().getColor(2131100030);
        this.progressBar = loadingViews.progressBar;
        this.container = loadingViews.container;
        this.viewStub = loadingViews.viewStub;
        this.progressHelper = new ProgressAnimator(this.progressBar);
    }

    private void updateErrorView() {
        if (this.errorView == null) {
            return;
        }
        // The status is chosen from network availability at the moment the error is shown: 2 when
        // the network is available, 1 when it is not.
        if (this.errorView instanceof CommonEmptyAndErrorView) {
            ((CommonEmptyAndErrorView) this.errorView).setStatus(NetStatusReceiver.isNetworkAvailable() ? 2 : 1);
        }
    }

    public View inflateErrorView() {
        if (this.errorView == null) {
            // A ViewStub can be inflated only once, so the result is cached in errorView and later
            // calls return that same view, already hidden and wired for clicks.
            this.errorView = this.viewStub.inflate();
            this.errorView.setBackgroundColor(this.backgroundColor);
            this.errorView.setVisibility(View.GONE);
            this.errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one assigned after inflation still
                    // takes effect.
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
        return this.errorView;
    }

    public void hideProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        hideContainer();
    }

    public void hideAll(boolean preserveContent) {
        if (this.progressHelper != null) {
            this.progressHelper.finish();
        }
        if (this.container != null) {
            this.container.setVisibility(View.GONE);
        }
        // When preserveContent is true, an error view that is already showing stays visible while
        // the loader is dismissed.
        if (!preserveContent) {
            hideErrorView();
        }
    }

    public void hideContainer() {
        if (this.container != null) {
            this.container.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (this.progressHelper != null) {
            this.progressHelper.start();
        }
        if (this.container != null && !this.suppressContent) {
            this.container.setVisibility(View.VISIBLE);
        }
    }

    public void showError() {
        // This call makes sure errorView exists before it is dereferenced two lines below.
        inflateErrorView();
        updateErrorView();
        this.errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    public static class LoadingViews {
        public FrameLayout container;
        public ProgressBar progressBar;
        public ViewStub viewStub;
    }
}
