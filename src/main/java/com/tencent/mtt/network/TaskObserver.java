package com.tencent.mtt.network;

/**
 * Hears of a task's events (see Task.fireObserverEvent).
 */
public interface TaskObserver {
    void onStart(Task task);

    void onPause(Task task);

    void onResume(Task task);

    void onComplete(Task task);

    void onStop(Task task);
}
