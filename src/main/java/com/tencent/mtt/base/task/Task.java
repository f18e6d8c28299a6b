/*
 * Base Runnable whose run skips all work once the status is cancelled, and otherwise reports
 * STARTED and hands over to the subclass's doRun. Each status written through setStatus is stored
 * first and then broadcast to the registered observers, each status picking its own callback. The
 * observer list is guarded by its own lock. Notification works on a copy, so callbacks run outside
 * that lock and any observers added or removed during a broadcast only affect later events.
 */
package com.tencent.mtt.base.task;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of work for {@link com.tencent.common.task.TaskManager}: {@link #run()} calls
 * {@link #doRun()} unless the task was cancelled, and observers hear of each change of
 * {@link #mStatus}.
 */
public abstract class Task implements Runnable {

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    public static final byte STATUS_CREATED = 0;
    public static final byte STATUS_STARTED = 1;
    public static final byte STATUS_PROGRESS = 2;
    public static final byte STATUS_COMPLETED = 3;
    public static final byte STATUS_FAILED = 4;
    public static final byte STATUS_CANCELED = 5;

    /**
     * Volatile so that a status written on one thread, for example by cancel, is seen by run on
     * the thread that executes the task.
     */
    public volatile byte mStatus = STATUS_CREATED;
    protected boolean mIsBackGroudTask;
    protected Priority mPriority = Priority.NORMAL;
    protected final List<CardData> mObservers = new ArrayList<>();

    public void addObserver(CardData observer) {
        synchronized (mObservers) {
            // Null observers are ignored and an observer already present is not added twice, so
            // each one gets a single callback per event.
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void removeObserver(CardData observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public boolean getIsBackGroudTask() {
        return mIsBackGroudTask;
    }

    public void setIsBackGroudTask(boolean backGroudTask) {
        mIsBackGroudTask = backGroudTask;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @Override
    public void run() {
        // A task cancelled before it runs returns here without firing STARTED or calling doRun.
        if (mStatus == STATUS_CANCELED) {
            return;
        }
        setStatus(STATUS_STARTED);
        doRun();
    }

    public abstract void doRun();

    public void cancel() {
        setStatus(STATUS_CANCELED);
    }

    /**
     * Called by the task manager when the task is over; nothing to release here.
     */
    public void onTaskOver() {
    }

    /**
     * Any byte is accepted. The field is written before observers are notified, so a callback that
     * reads mStatus sees the new value.
     */
    public void setStatus(byte status) {
        mStatus = status;
        fireObserverEvent(status);
    }

    protected void fireObserverEvent(int status) {
        List<CardData> observers;
        synchronized (mObservers) {
            // Copies the list while holding the lock so the loop below works on a snapshot.
            observers = new ArrayList<>(mObservers);
        }
        for (CardData observer : observers) {
            switch (status) {
                case STATUS_CREATED:
                    observer.onTaskCreated(this);
                    break;
                case STATUS_STARTED:
                    observer.onTaskStarted(this);
                    break;
                case STATUS_PROGRESS:
                    observer.onTaskProgress(this);
                    break;
                case STATUS_COMPLETED:
                    observer.onTaskCompleted(this);
                    break;
                case STATUS_FAILED:
                    observer.onTaskFailed(this);
                    break;
                // STATUS_CANCELED (5), and any value outside 0..5, are reported as an extra event.
                default:
                    observer.onTaskExtEvent(this);
                    break;
            }
        }
    }
}
