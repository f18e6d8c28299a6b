package com.tencent.rmp.operation.interfaces;

/**
 * Hears the result of an operation task: 0 when its resources are ready, a negative code else.
 */
public interface ResultListener {

    void onTaskResult(int bussinessId, String taskId, int result);
}
