package com.tencent.viola.ui.view;

import com.tencent.viola.ui.baseComponent.VComponent;

/**
 * Stand-in for the viola script engine's host-view contract (the viola SDK is not served): a view
 * that a component renders into and that knows its component.
 */
public interface IVView<T extends VComponent> {
    void bindComponent(T component);

    T getComponent();
}
