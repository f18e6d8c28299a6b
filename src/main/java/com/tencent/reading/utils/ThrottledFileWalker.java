/*
 * Walks a file or directory tree and reports each reached file and directory to a callback,
 * children before their parent. Each node's read lock from FileUtil is held while its children are
 * visited, and its write lock while the node is reported. setOffset sleeps off the main thread and
 * records the time. Each report carries the milliseconds since that time, so callers can pace the
 * walk.
 */
package com.tencent.reading.utils;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.locks.ReadWriteLock;

public class ThrottledFileWalker implements ChunkLoader<File, File> {
    private volatile boolean cancelled = false;
    private long lastSleepTime = System.currentTimeMillis();
    /**
     * Recursion depth of the current walk, shared across all nested calls; descending stops once
     * it exceeds 10.
     */
    private int walkDepth;

    @Override
    public void load(File input, boolean allowRecursive, ResultCallback<File> resultCallback) {
        if (input == null || resultCallback == null) {
            throw new NullPointerException(" file or strategy can not be null");
        }
        ReadWriteLock lock = FileUtil.getLock(input.getAbsolutePath());
        try {
            lock.readLock().lock();
            if (allowRecursive && input.isDirectory()) {
                File[] files = input.listFiles();
                if (files != null) {
                    for (File f : files) {
                        // return exits this whole call: the remaining siblings are skipped, and
                        // this directory itself is not reported, because the finally only releases
                        // the read lock. A child whose name starts with "." triggers the same
                        // exit.
                        if (this.cancelled || f == null || f.getName() == null || f.getName().startsWith(".") || this.walkDepth > 10) {
                            return;
                        }
                        this.walkDepth++;
                        load(f, true, resultCallback);
                        this.walkDepth--;
                    }
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        try {
            lock.writeLock().lock();
            // Milliseconds since the last setOffset finished, or since construction if setOffset
            // was never called.
            long cost = System.currentTimeMillis() - this.lastSleepTime;
            resultCallback.onResult(this, input, cost);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void setOffset(long offset) {
        // On the main thread nothing sleeps, and lastSleepTime is not updated either.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        try {
            Thread.sleep(offset);
        } catch (InterruptedException e) {
        } finally {
            // Recorded even when the sleep is interrupted; the caught InterruptedException leaves
            // the thread's interrupt status cleared.
            this.lastSleepTime = System.currentTimeMillis();
        }
    }
}
