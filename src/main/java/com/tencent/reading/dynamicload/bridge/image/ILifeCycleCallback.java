package com.tencent.reading.dynamicload.bridge.image;

/**
 * Told when the view or page it was registered with goes away, so that it can let go of what it holds
 * (an image request, for one).
 */
public interface ILifeCycleCallback {
    void onDestroy();
}
