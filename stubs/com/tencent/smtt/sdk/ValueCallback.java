package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's result callback (the X5 core is not served): takes one value.
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
