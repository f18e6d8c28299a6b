package com.tencent.pts.ui.component;

import android.view.View;

import com.tencent.pts.core.PTSAppInstance;
import com.tencent.pts.ui.PTSNode;

/**
 * Stand-in for the PTS SDK's component base (the SDK is not served; its renderer is not rebuilt):
 * it holds the page instance, and the node and view that a renderer would hand a component (none
 * here). The base knows no attribute of its own, so every attribute goes to the subclass; applying
 * properties binds the node to the view, when there is one.
 */
public class PTSComponent<V extends View> {

    private final PTSAppInstance appInstance;
    private PTSNode node = null;
    private V view = null;

    public PTSComponent(PTSAppInstance appInstance) {
        this.appInstance = appInstance;
    }

    public PTSAppInstance getAppInstance() {
        return appInstance;
    }

    public PTSNode getNode() {
        return node;
    }

    public V getView() {
        return view;
    }

    /** True when the base applied the attribute; the base applies none. */
    public boolean applyAttribute(String name, Object value) {
        return false;
    }

    public void applyViewProperties() {
        if (view instanceof com.tencent.pts.ui.view.IPTSView) {
            ((com.tencent.pts.ui.view.IPTSView) view).bindNode(node);
        }
    }
}
