/*
 * Receives loaded files and hands each one to the subclass's onFileReady. When the reported size
 * exceeds sizeThreshold, it first calls onProgress(pauseDuration) on the Loader. Thresholds below
 * 100 are raised to 100, so 50 acts as 100.
 */
package com.tencent.reading.utils;

import java.io.File;

public abstract class ThrottledFileHandler implements ResultCallback<File> {
    private static long minThreshold = 100;
    private long sizeThreshold;
    private long pauseDuration;

    protected abstract void onFileReady(Loader l, File f);

    public ThrottledFileHandler(long sizeThreshold, long pauseDuration) {
        if (sizeThreshold < minThreshold) {
            sizeThreshold = minThreshold;
        }
        this.sizeThreshold = sizeThreshold;
        this.pauseDuration = pauseDuration;
    }

    @Override
    public final void onResult(Loader aLoader, File result, long size) {
        if (size > sizeThreshold) {
            aLoader.onProgress(pauseDuration);
        }
        onFileReady(aLoader, result);
    }
}
