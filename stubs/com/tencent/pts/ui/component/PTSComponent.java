package com.tencent.pts.ui.component;

import android.view.View;

import com.tencent.pts.core.PTSAppInstance;
import com.tencent.pts.ui.PTSNode;

/**
 * Stand-in for the PTS SDK's component base (the SDK is not served; its renderer is not rebuilt):
 * it holds the page instance, the node and the view that a component drives. The base knows no
 * attribute of its own, so every attribute goes to the subclass; applying properties binds the
 * node to the view.
 */
public class PTSComponent<V extends View> {

    private final PTSAppInstance appInstance;
    private PTSNode node;
    private V view;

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

    /** Binds the component to its node and view, then applies the node's properties. */
    public void attach(PTSNode node, V view) {
        this.node = node;
        this.view = view;
        applyViewProperties();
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
