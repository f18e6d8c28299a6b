package com.tencent.reading.guide.dialog.base;

/**
 * A welfare guide model that tells which scene (popup, default, banner) it is routed to.
 */
public interface FragmentLifecycleWatcher<T> {
    T getScene();
}
