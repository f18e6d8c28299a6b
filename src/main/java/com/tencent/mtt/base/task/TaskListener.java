package com.tencent.mtt.base.task;

/**
 * Told by a {@link BaseTask} each time its state changes.
 */
public interface TaskListener {
    void onTaskStateChanged(BaseTask task);
}
