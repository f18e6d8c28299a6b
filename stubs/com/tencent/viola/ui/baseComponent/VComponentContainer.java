package com.tencent.viola.ui.baseComponent;

import android.view.ViewGroup;

import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.ui.dom.DomObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the viola script engine's container component (the viola SDK is not served): a
 * component that keeps its children in the order they are added.
 */
public abstract class VComponentContainer<T extends ViewGroup> extends VComponent<T> {
    private final List<VComponent> children = new ArrayList<>();

    public VComponentContainer(ViolaInstance instance, DomObject dom, VComponentContainer parent) {
        super(instance, dom, parent);
    }

    public void addChild(VComponent child) {
        children.add(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public VComponent getChild(int index) {
        return children.get(index);
    }

    @Override
    public void destroy() {
        for (VComponent child : children) {
            child.destroy();
        }
        children.clear();
        super.destroy();
    }
}
