package com.tencent.viola.ui.component;

import android.content.Context;

import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.dom.DomObject;
import com.tencent.viola.ui.view.VRefreshLayout;
import com.tencent.viola.ui.view.refresh.VRefreshViewGroup;

/**
 * Stand-in for the viola script engine's refresh component (the viola SDK is not served): its host
 * is a VRefreshLayout, and refresh and refreshFinish move the VRefreshViewGroup that holds it.
 */
public class VRefresh extends VComponent<VRefreshLayout> {
    public VRefresh(ViolaInstance instance, DomObject dom, VComponentContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected VRefreshLayout initComponentHostView(Context context) {
        VRefreshLayout layout = new VRefreshLayout(context);
        layout.bindComponent(this);
        return layout;
    }

    public void refresh() {
        VRefreshViewGroup group = findGroup();
        if (group != null) {
            group.scrollerToTop(true, false);
        }
    }

    public void refreshFinish(String result) {
        if (getHostView() != null) {
            getHostView().setStateFinish(true, result);
        }
        VRefreshViewGroup group = findGroup();
        if (group != null) {
            group.stopRefresh();
        }
    }

    private VRefreshViewGroup findGroup() {
        if (getHostView() != null && getHostView().getParent() instanceof VRefreshViewGroup) {
            return (VRefreshViewGroup) getHostView().getParent();
        }
        return null;
    }
}
