/*
 * Wraps one QBTask and completes it through QBTask.complete, with either a result or an error.
 * trySetResult passes on complete's boolean, while setResult and setError throw when complete
 * answers false.
 */
package com.tencent.common.task;

/**
 * The side of a {@link QBTask} that completes it.
 */
public class TaskCompletionSource<TResult> {
    private final QBTask<TResult> mTask = new QBTask<>();

    public QBTask<TResult> getTask() {
        return mTask;
    }

    public boolean trySetResult(TResult result) {
        return mTask.complete(result, null);
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("the task is already done");
        }
    }

    public void setError(Exception error) {
        if (!mTask.complete(null, error)) {
            throw new IllegalStateException("the task is already done");
        }
    }
}
