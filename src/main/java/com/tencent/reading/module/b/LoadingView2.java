/*
 * Drives a loading screen made of a progress bar, a content frame and an empty view that is
 * inflated from a stub on first use. showLoading starts the progress animator and shows the
 * content frame unless setContentHidden(true) was called, and loadComplete finishes the animator
 * and hides the frame. showEmpty inflates the empty view if needed, sets its status from network
 * availability and shows it. Clicks on the empty view go to whatever listener is set when the
 * click happens.
 */
package com.tencent.reading.module.b;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.ui.componment.CommonEmptyAndErrorView;
import com.tencent.reading.ui.view.ProgressAnimator;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class LoadingView2 {
    private View.OnClickListener clickListener;
    private View emptyView;
    /**
     * Resolved once per instance at construction, and applied as the empty view's background when
     * the stub is inflated.
     */
    private int loadingBgColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.loading_bg_color);
    /**
     * Checked only in showLoading, so changing it does not alter a content frame that is already
     * visible.
     */
    private boolean contentHidden = false;
    public ProgressBar progressBar;
    public FrameLayout contentLayout;
    public ViewStub emptyStub;
    private ProgressAnimator progressHelper;

    public LoadingView2(Views views) {
        this.progressBar = views.progressBar;
        this.contentLayout = views.contentLayout;
        this.emptyStub = views.emptyStub;
        this.progressHelper = new ProgressAnimator(this.progressBar);
    }

    /**
     * Hides the progress bar and the content frame, but leaves the progress animator and the empty
     * view untouched.
     */
    public void hideLoading() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        hideContent();
    }

    public void hideContent() {
        FrameLayout frameLayout = this.contentLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    public void setContentHidden(boolean z) {
        this.contentHidden = z;
    }

    public void showLoading() {
        ProgressAnimator progressAnimator = this.progressHelper;
        if (progressAnimator != null) {
            progressAnimator.start();
        }
        FrameLayout frameLayout = this.contentLayout;
        if (frameLayout != null && !this.contentHidden) {
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With z false the empty view is hidden too; with z true its visibility is left unchanged.
     */
    public void loadComplete(boolean z) {
        ProgressAnimator progressAnimator = this.progressHelper;
        if (progressAnimator != null) {
            progressAnimator.finish();
        }
        FrameLayout frameLayout = this.contentLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        if (!z) {
            hideEmpty();
        }
    }

    /**
     * getEmptyView is called for its side effect of inflating the stub, so emptyView is non-null
     * by the time it is made visible.
     */
    public void showEmpty() {
        getEmptyView();
        updateEmptyView();
        this.emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void updateEmptyView() {
        View view = this.emptyView;
        if (view == null) {
            return;
        }
        if (view instanceof CommonEmptyAndErrorView) {
            // the displayed state depends on the current network status
            if (NetStatusReceiver.isNetworkAvailable()) {
                ((CommonEmptyAndErrorView) this.emptyView).setStatus(2);
            } else {
                ((CommonEmptyAndErrorView) this.emptyView).setStatus(1);
            }
        }
    }

    /**
     * ViewStub.inflate may run only once, so the inflated view is cached in emptyView and later
     * calls return it. The first call needs emptyStub to be set, and the new view starts hidden.
     */
    public View getEmptyView() {
        if (this.emptyView == null) {
            this.emptyView = this.emptyStub.inflate();
            this.emptyView.setBackgroundColor(this.loadingBgColor);
            this.emptyView.setVisibility(View.GONE);
            // The listener field is read at click time, so setEmptyClickListener works before or
            // after inflation, and a null listener makes clicks do nothing.
            this.emptyView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (LoadingView2.this.clickListener != null) {
                        LoadingView2.this.clickListener.onClick(view);
                    }
                }
            });
        }
        return this.emptyView;
    }

    public void setEmptyClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public static class Views {
        public ViewStub emptyStub;
        public FrameLayout contentLayout;
        public ProgressBar progressBar;
    }
}
