package com.tencent.mtt.base.task;

/**
 * Observes a {@link Task}'s changes of status.
 */
public interface CardData {
    void onTaskCreated(Task task);

    void onTaskStarted(Task task);

    void onTaskProgress(Task task);

    void onTaskCompleted(Task task);

    void onTaskFailed(Task task);

    void onTaskExtEvent(Task task);
}
