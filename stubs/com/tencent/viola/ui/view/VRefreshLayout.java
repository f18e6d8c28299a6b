package com.tencent.viola.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.viola.ui.component.VRefresh;

/**
 * Stand-in for the viola script engine's pull-to-refresh header view (the viola SDK is not
 * served): it holds its component, header height and state listener, and tells the listener when
 * a refresh finishes and ends.
 */
public class VRefreshLayout extends FrameLayout implements IVView<VRefresh> {
    public interface onRefreshStateChangeListener {
        void onStateIdel();

        void onStatePulling();

        void onStateRefreshing();

        void onRefreshMove(int moveHeight);

        void onStateFinish(boolean hasRefreshData, String result);

        void onStateEnd();
    }

    public int mComponentType;

    private VRefresh component;
    private onRefreshStateChangeListener listener;
    private int headerHeight;

    public VRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public void bindComponent(VRefresh component) {
        this.component = component;
    }

    @Override
    public VRefresh getComponent() {
        return component;
    }

    public void setonRefreshStateChangeListener(onRefreshStateChangeListener listener) {
        this.listener = listener;
    }

    public int getHeaderHeight() {
        return headerHeight > 0 ? headerHeight : getHeight();
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /** The refresh is over: the listener hears the result, then that the header is back at rest. */
    public void setStateFinish(boolean hasRefreshData, String result) {
        if (listener != null) {
            listener.onStateFinish(hasRefreshData, result);
            listener.onStateEnd();
            listener.onStateIdel();
        }
    }

    public void destroy() {
        listener = null;
        component = null;
    }
}
