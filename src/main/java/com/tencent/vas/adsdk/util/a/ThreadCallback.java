/*
 * Start, finish and cancel hooks handed with a task to ThreadManager.postWithCallback.
 */
package com.tencent.vas.adsdk.util.a;

public interface ThreadCallback {
    void onFinish();

    void onStart();

    void onCancel();
}
