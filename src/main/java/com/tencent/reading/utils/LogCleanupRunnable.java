/*
 * Flushes pending logs, then trims the log directory to at most three matching files.
 */
package com.tencent.reading.utils;

import java.io.File;
import java.util.Arrays;

final class LogCleanupRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        try {
            // Flushing first puts buffered entries on disk before the file list is taken.
            UploadLog.flushLogs();
            File currentRoot = new File(UploadLog.logDir);
            if (currentRoot != null && currentRoot.exists() && !currentRoot.isFile()) {
                File[] oldFiles = currentRoot.listFiles(new LogFileFilter(this));
                // With five matching files, toRemove is 2, so the first two files in comparator
                // order are deleted and the last three are kept.
                if (oldFiles != null && oldFiles.length > 3) {
                    Arrays.sort(oldFiles, new LogFileComparator(this));
                    int toRemove = oldFiles.length - 3;
                    for (File oldFile : oldFiles) {
                        if (toRemove <= 0) {
                            return;
                        }
                        toRemove--;
                        // A failed delete is ignored, and the loop still counts that file toward
                        // toRemove.
                        try {
                            oldFile.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
    }
}
