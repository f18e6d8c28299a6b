package com.tencent.superplayer.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the video SDK's preloader under its short name. It numbers and keeps the preload
 * tasks it is given; it fetches nothing, so its listener hears of no progress.
 */
public class a_2 {

    /**
     * Preload callbacks: ʻ(taskId) started, ʼ(taskId) finished, and the progress of a task.
     */
    public interface a_3 {
        void ʻ(int taskId);

        void ʼ(int taskId);

        void ʻ(int taskId, int state, int progress, long current, long total);
    }

    private final Map<Integer, k> tasks = new LinkedHashMap<>();
    private int nextTaskId = 1;
    private a_3 listener;

    public void ʻ(a_3 listener) {
        this.listener = listener;
    }

    /**
     * Preloads the time range [startMs, endMs) of the source.
     */
    public synchronized int ʻ(k video, long startMs, long endMs, f options) {
        return add(video);
    }

    /**
     * Preloads the first bytes of the source.
     */
    public synchronized int ʻ(k video, long bytes, f options) {
        return add(video);
    }

    private int add(k video) {
        int taskId = nextTaskId++;
        tasks.put(taskId, video);
        return taskId;
    }
}
