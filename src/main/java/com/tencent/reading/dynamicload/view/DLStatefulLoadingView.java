/*
 * Puts the host's StatefulLoadingView, built with the plugin context from DLContextHelper, inside
 * a FrameLayout so plugin layouts can use it. Every constructor creates the inner view and then
 * calls setupView, which adds it as the only child and turns off its loading delay. The other
 * methods forward to the inner view. setStatus turns the delay off again and clears the inner
 * view's click listener each time. setErrorStatusWithCallback attaches a click handler to the
 * error layout.
 */
package com.tencent.reading.dynamicload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.ui.componment.StatefulLoadingView;

public class DLStatefulLoadingView extends FrameLayout {
    private Context context;
    private final boolean disabled;
    private StatefulLoadingView loadingView;

    public interface OnLoadingAnimFinishedListener extends StatefulLoadingView.BaseLoadingListener {
        void onLoadingAnimFinished();
    }

    public DLStatefulLoadingView(Context context) {
        super(context);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
        // The inner view gets the plugin context, while super receives the caller's context, so
        // the wrapper and its child can resolve resources differently.
        this.loadingView = new StatefulLoadingView(this.context);
        setupView();
    }

    public DLStatefulLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
        this.loadingView = new StatefulLoadingView(this.context, attrs, 0);
        setupView();
    }

    public DLStatefulLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
        this.loadingView = new StatefulLoadingView(this.context, attrs, defStyle);
        setupView();
    }

    private void setupView() {
        addView(this.loadingView);
        // Set here and again in setStatus, so status changes show at once instead of after a
        // delay.
        this.loadingView.setNeedLoadingDelay(false);
    }

    public View getOrInitEmptyLayout() {
        if (!this.disabled) {
            return this.loadingView.getOrInitEmptyLayout();
        }
        return null;
    }

    public View getOrInitErrorLayout() {
        if (!this.disabled) {
            return this.loadingView.getOrInitErrorLayout();
        }
        return null;
    }

    public View getOrInitLoadingLayout() {
        if (!this.disabled) {
            return this.loadingView.getOrInitLoadingLayout();
        }
        return null;
    }

    public void setOnLoadingAnimFinishedListener(OnLoadingAnimFinishedListener listener) {
        this.loadingView.setOnLoadingAnimFinishedListener(listener);
    }

    public void setStatus(int status) {
        this.loadingView.setNeedLoadingDelay(false);
        this.loadingView.setStatus(status);
        // This runs after each status change, so a click listener set directly on the inner view
        // is removed whenever setStatus is called.
        this.loadingView.setOnClickListener(null);
    }

    public void setErrorStatusWithCallback(final View.OnClickListener onClickListener) {
        // The handler goes on whatever layout getOrInitErrorLayout returns. It replaces any
        // listener that layout had before.
        this.loadingView.getOrInitErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wrapper, not the clicked error layout, is passed on, so callers see the view
                // they placed in their layout. A null onClickListener only fails here, when the
                // user clicks.
                onClickListener.onClick(DLStatefulLoadingView.this);
            }
        });
    }
}
