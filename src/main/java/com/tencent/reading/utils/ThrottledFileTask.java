/*
 * Adapts file results from a ChunkLoader: a result whose reported time exceeds the threshold first
 * sets the loader's offset to delayValue, then always goes to the subclass's handleFile.
 */
package com.tencent.reading.utils;

import java.io.File;

public abstract class ThrottledFileTask implements ResultCallback<File> {
    private static long minThreshold = 100;
    private long delayValue;
    private long threshold;

    public ThrottledFileTask(long threshold2, long delayValue2) {
        // Thresholds below the shared minimum of 100 are raised to it, so 50 becomes 100.
        if (threshold2 < minThreshold) {
            threshold2 = minThreshold;
        }
        threshold = threshold2;
        delayValue = delayValue2;
    }

    @Override
    public final void onResult(ChunkLoader loader, File result, long time) {
        if (time > threshold) {
            loader.setOffset(delayValue);
        }
        handleFile(loader, result);
    }

    protected abstract void handleFile(ChunkLoader chunkLoader, File file);
}
