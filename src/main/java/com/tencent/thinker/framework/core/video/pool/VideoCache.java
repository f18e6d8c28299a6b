/*
 * Eagerly created process-wide singleton holding a count map and a weak-reference list, each
 * guarded by locking on that collection itself.
 */
package com.tencent.thinker.framework.core.video.pool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCache {
    private static VideoCache instance = new VideoCache();
    final private Map<String, Integer> counts = new HashMap<>();
    final private List<WeakReference<Object>> references = new ArrayList<>();

    public static VideoCache getInstance() {
        return instance;
    }

    public void clearCounts() {
        synchronized (counts) {
            counts.clear();
        }
    }

    public void clearReferences() {
        synchronized (references) {
            references.clear();
        }
    }

    /**
     * Takes the two locks one after another, so the pair is not cleared as a single step.
     */
    public void clearAll() {
        clearReferences();
        clearCounts();
    }

}
