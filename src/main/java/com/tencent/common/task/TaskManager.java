/*
 * Sends each task to one of three executors: background tasks go to a background executor, while
 * the rest go to the picture executor (FragmentLifecycleWatcher) or the core executor. Background
 * tasks wait in a pending list until startBackgroudTask creates their executor and flushes the
 * list. addTaskDelayed posts a what=1 message to a lazily made handler, and handleMessage passes
 * the task back into addTask, so delayed tasks are routed the same way. cancelTask looks for the
 * task in the same place addTask would have put it.
 */
package com.tencent.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.threadpool.QBThreadPoolExecutor;
import com.tencent.mtt.base.task.FragmentLifecycleWatcher;
import com.tencent.mtt.base.task.Task;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskManager implements Handler.Callback {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile TaskManager mInstance = null;
    /**
     * Null until startBackgroudTask runs; while null, background tasks queue in
     * mPendingBackgroundTasks.
     */
    private QBThreadPoolExecutor mBackgroundTaskExecutor;
    Handler mHandler;
    private ArrayList<Task> mPendingBackgroundTasks = new ArrayList();

    public static TaskManager getInstance() {
        if (mInstance == null) {
            synchronized (TaskManager.class) {
                if (mInstance == null) {
                    mInstance = new TaskManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void addTask(Task addTask) {
        if (addTask != null) {
            if (addTask.getIsBackGroudTask()) {
                if (this.mBackgroundTaskExecutor == null) {
                    this.mPendingBackgroundTasks.add(addTask);
                } else {
                    // An OutOfMemoryError from execute is caught and ignored, leaving the task
                    // unscheduled.
                    try {
                        this.mBackgroundTaskExecutor.execute(addTask);
                    } catch (OutOfMemoryError e) {
                    }
                }
            } else if (addTask instanceof FragmentLifecycleWatcher) {
                BrowserExecutorSupplier.pictureTaskExecutor().execute(addTask);
            } else {
                try {
                    BrowserExecutorSupplier.coreTaskExecutor().execute(addTask);
                } catch (OutOfMemoryError e2) {
                }
            }
        }
    }

    public void addTaskDelayed(Task task, long delayMilis) {
        Handler hander = getHandler();
        Message msg = hander.obtainMessage();
        // what == 1 marks a delayed task, handled in handleMessage
        msg.what = 1;
        msg.obj = task;
        hander.sendMessageDelayed(msg, delayMilis);
    }

    public synchronized void cancelPictureTask(FragmentLifecycleWatcher task) {
        cancelTask(task);
    }

    public synchronized void cancelTask(Task cancelTask) {
        if (cancelTask != null) {
            // A task whose mStatus is 3 or 5 is neither removed nor cancelled.
            if (!(cancelTask.mStatus == 3 || cancelTask.mStatus == 5)) {
                // Removal mirrors the routing in addTask, so a background task is taken from the
                // pending list before the executor exists and from the executor afterwards.
                if (cancelTask.getIsBackGroudTask()) {
                    if (this.mBackgroundTaskExecutor == null) {
                        this.mPendingBackgroundTasks.remove(cancelTask);
                    } else {
                        this.mBackgroundTaskExecutor.remove(cancelTask);
                    }
                } else if (cancelTask instanceof FragmentLifecycleWatcher) {
                    BrowserExecutorSupplier.pictureTaskExecutor().remove(cancelTask);
                } else {
                    BrowserExecutorSupplier.coreTaskExecutor().remove(cancelTask);
                }
                // Runs even if remove found nothing, for example when the task has already
                // started.
                cancelTask.cancel();
            }
        }
    }

    Handler getHandler() {
        if (this.mHandler != null) {
            return this.mHandler;
        }
        synchronized (this) {
            if (this.mHandler == null) {
                Looper newLooper;
                try {
                    // If the business looper can't be obtained, the handler runs on the main
                    // looper.
                    newLooper = BrowserExecutorSupplier.getBusinessLooper("taskmanager_handler");
                } catch (Exception e) {
                    newLooper = Looper.getMainLooper();
                }
                this.mHandler = new Handler(newLooper, this);
            }
        }
        return this.mHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for other what values lets the Handler apply its own handling.
        if (msg.what != 1) {
            return false;
        }
        // For example, addTaskDelayed(t, 500) reaches this line about 500 ms later, and t then
        // goes through the normal routing.
        addTask((Task) msg.obj);
        return true;
    }

    public synchronized void startBackgroudTask() {
        // Only the first call with a non-null list does anything. The list is not cleared, but
        // once the executor is set, addTask and cancelTask no longer read it.
        if (this.mBackgroundTaskExecutor != null || this.mPendingBackgroundTasks == null) {
        } else {
            this.mBackgroundTaskExecutor = BrowserExecutorSupplier.backgroundTaskExecutor();
            Iterator it = this.mPendingBackgroundTasks.iterator();
            while (it.hasNext()) {
                this.mBackgroundTaskExecutor.execute((Task) it.next());
            }
        }
    }

    public synchronized void taskOver(Task over) {
        if (over != null) {
            over.onTaskOver();
        }
    }
}
