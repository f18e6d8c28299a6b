/*
 * Keeps one ProgressDispatcher per id, shared by every caller that acquires that id, and drops it
 * from the map once release leaves it empty by its isEmpty check. Both public methods are
 * synchronized on the registry, so the lookup, the create-or-reuse step and the listener changes
 * run as one unit.
 */
package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.util.Executors;
import com.tencent.thinker.imagelib.LoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class TaskRegistry {
    private Map<String, ProgressDispatcher> tasks = new HashMap<>();

    public synchronized ProgressDispatcher acquire(String id, ArrayList<LoadListener> listeners) {
        ProgressDispatcher task = findTask(id);
        if (task == null) {
            // New dispatchers deliver through Glide's main-thread executor.
            task = createTask(Executors.mainThreadExecutor());
            putTask(id, task);
        }
        task.addListeners(listeners);
        return task;
    }

    public synchronized void release(String id, ArrayList<LoadListener> listeners) {
        ProgressDispatcher task = findTask(id);
        // Releasing an id with no dispatcher does nothing.
        if (task == null) return;
        task.removeListeners(listeners);
        if (task.isEmpty()) {
            removeTask(id);
        }
    }

    private ProgressDispatcher findTask(String id) {
        return tasks.get(id);
    }

    private ProgressDispatcher createTask(Executor uiExecutor) {
        return new ProgressDispatcher(uiExecutor);
    }

    private void putTask(String id, ProgressDispatcher task) {
        tasks.put(id, task);
    }

    private void removeTask(String id) {
        tasks.remove(id);
    }
}
