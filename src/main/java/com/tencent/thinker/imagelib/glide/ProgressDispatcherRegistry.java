/*
 * Keeps one ProgressDispatcher per image URL, so all callers registering for the same URL share
 * one dispatcher. addListeners creates the dispatcher on first use and returns it. removeListeners
 * detaches the given listeners and drops the map entry once the dispatcher has no listeners left.
 * Both public methods lock on the registry, so each lookup and its insert or removal happen as one
 * step.
 */
package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.util.Executors;
import com.tencent.thinker.imagelib.LoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ProgressDispatcherRegistry {
    private Map<String, ProgressDispatcher> dispatchers = new HashMap<>();

    private ProgressDispatcher getDispatcher(String imageUrl) {
        return dispatchers.get(imageUrl);
    }

    private ProgressDispatcher createDispatcher(Executor executor) {
        return new ProgressDispatcher(executor);
    }

    private void removeDispatcher(String imageUrl) {
        dispatchers.remove(imageUrl);
    }

    private void putDispatcher(String imageUrl, ProgressDispatcher progressDispatcher) {
        dispatchers.put(imageUrl, progressDispatcher);
    }

    public synchronized ProgressDispatcher addListeners(String imageUrl, ArrayList<? extends LoadListener> listeners) {
        ProgressDispatcher progressDispatcher = getDispatcher(imageUrl);

        if (progressDispatcher == null) {
            // Glide's main-thread executor runs progress callbacks for new dispatchers on the
            // Android main thread.
            progressDispatcher = createDispatcher(Executors.mainThreadExecutor());
            putDispatcher(imageUrl, progressDispatcher);
        }

        progressDispatcher.addListeners(listeners);

        return progressDispatcher;
    }

    /**
     * An unknown URL returns silently.
     */
    public synchronized void removeListeners(String imageUrl, ArrayList<? extends LoadListener> listeners) {
        ProgressDispatcher progressDispatcher = getDispatcher(imageUrl);
        if (progressDispatcher == null) {
            return;
        }

        progressDispatcher.removeListeners(listeners);

        if (progressDispatcher.isEmpty()) { // 没有回调时移除该分发器
            removeDispatcher(imageUrl);
        }
    }

}
