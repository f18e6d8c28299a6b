/*
 * Lets subclasses handle completion and failure through a single onTaskFinished hook, reached
 * after TaskManager.taskOver has run the task's onTaskOver. Every other callback is an empty
 * default.
 */
package com.tencent.common.task;

import com.tencent.mtt.base.task.CardData;
import com.tencent.mtt.base.task.Task;

public class TaskObserverBase implements CardData {
    @Override
    public void onTaskCompleted(Task observer) {
        TaskManager.getInstance().taskOver(observer);
        onTaskFinished(observer);
    }

    @Override
    public void onTaskFailed(Task observer) {
        // Both completion and failure call taskOver, before onTaskFinished.
        TaskManager.getInstance().taskOver(observer);
        onTaskFinished(observer);
    }

    /**
     * Empty by default; it receives the same task that was passed to onTaskCompleted or
     * onTaskFailed.
     */
    public void onTaskFinished(Task task) {
    }

    @Override
    public void onTaskStarted(Task task) {
    }

    @Override
    public void onTaskCreated(Task task) {
    }

    @Override
    public void onTaskProgress(Task task) {
    }

    @Override
    public void onTaskExtEvent(Task task) {
    }
}
