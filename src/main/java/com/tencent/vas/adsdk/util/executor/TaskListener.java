/*
 * Start, completion and error callbacks, passed with a task through AsyncHandler.execute.
 */
package com.tencent.vas.adsdk.util.executor;

public interface TaskListener {
    void onStart();

    void onComplete();

    void onError();
}
