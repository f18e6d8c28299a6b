/*
 * Walks a directory tree depth first and hands each visited file to a ResultCallback, children
 * before their parent. For each path, a lock from FileUtil2 is read-locked while that path's
 * children are listed and visited, then write-locked while the callback runs. onProgress lets the
 * callback throttle the walk by sleeping off the main thread, and it restarts the clock whose
 * elapsed time load reports with each result.
 */
package com.tencent.reading.utils;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.locks.ReadWriteLock;

public class DirectoryScanner implements Loader<File, File> {

    /**
     * Start of the interval passed to onResult. Only onProgress resets it, so until then the
     * reported time counts from construction.
     */
    private long lastTickTime = System.currentTimeMillis();

    /**
     * volatile so that a cancel set from another thread is seen by the loop.
     */
    private volatile boolean cancelled = false;

    /**
     * Nesting level of the current walk, shared by every recursive call on this instance.
     */
    private int depth;

    @Override
    public void onProgress(long duration) {

        // On the main thread the call does nothing and the clock is not reset, so the UI thread is
        // never put to sleep.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                Thread.sleep(duration);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers further up still see it.
                Thread.currentThread().interrupt();
            } finally {
                lastTickTime = System.currentTimeMillis();
            }
        }

    }

    @Override
    public void load(File file, boolean recursive, ResultCallback<File> callback) {

        if (file == null || callback == null) {
            throw new NullPointerException(" file or strategy can not be null");
        }
        ReadWriteLock lock = FileUtil2.getFileLock(file.getAbsolutePath());
        try {
            //读锁
            lock.readLock().lock();

            if (recursive && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file1 : files) {
                        if (cancelled) {
                            return;
                        } else {
                            if (file1 == null || file1.getName() == null) {
                                return;
                            }
                            if (file1.getName().startsWith(".")) {
                                continue;
                            }

                            // Past 10 levels the method returns at once, leaving the rest of this
                            // directory and its own callback unvisited.
                            if (depth > 10) {
                                return;
                            }

                            // depth is raised before the recursive call and lowered after it, so
                            // every sibling is checked at the same level.
                            depth++;
                            load(file1, true, callback);
                            depth--;
                        }
                    }
                }
            }
        } finally {
            lock.readLock().unlock();
        }

        // The read lock is released first so this thread can then take the write lock on the same
        // path.
        try {
            //获得写锁
            lock.writeLock().lock();

            callback.onResult(this, file, System.currentTimeMillis() - this.lastTickTime);
        } finally {
            lock.writeLock().unlock();
        }
    }

}
