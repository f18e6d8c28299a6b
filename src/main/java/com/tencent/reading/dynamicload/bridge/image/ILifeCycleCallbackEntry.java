package com.tencent.reading.dynamicload.bridge.image;

/**
 * A view or page that tells the callbacks registered with it when it goes away.
 */
public interface ILifeCycleCallbackEntry {
    void registerLifeCycleCallback(ILifeCycleCallback callback);
}
