package com.tencent.thinker.framework.core.video.preload;

/**
 * Limits of the list-video preloader: how many videos may wait in its queue, and how many seconds
 * of each one are cached. The first videos of a list get the longest cache, since they are the
 * likeliest to be played; later ones get less.
 */
public class PreloadConfig {
    private static final int DEFAULT_MAX_QUEUE_SIZE = 3;
    /** Seconds cached for the first, second and third preloaded video; later ones keep the last. */
    private static final int[] DEFAULT_DURATIONS = {10, 6, 4};

    private final int maxQueueSize;
    private final int[] durations;

    public PreloadConfig() {
        this(DEFAULT_MAX_QUEUE_SIZE, DEFAULT_DURATIONS);
    }

    public PreloadConfig(int maxQueueSize, int[] durations) {
        this.maxQueueSize = maxQueueSize;
        this.durations = durations;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    /**
     * Cache duration in seconds for the video preloaded as number {@code count} (0 for the first).
     * A negative count is the first slot; a count past the table keeps its last value.
     */
    public int getDurationForCount(int count) {
        if (durations == null || durations.length == 0) {
            return 0;
        }
        int index = Math.max(0, Math.min(count, durations.length - 1));
        return durations[index];
    }
}
