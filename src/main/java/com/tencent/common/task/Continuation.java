package com.tencent.common.task;

/**
 * What runs when a {@link QBTask} is done; its answer is the result of the next task.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(QBTask<TTaskResult> task) throws Exception;
}
