/*
 * Uploads any pending logs with the flag true, then clears uploadRunning.
 */
package com.tencent.reading.utils;

final class LogUploadResetRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        if (UploadLog.getPendingCount() > 0) {
            UploadLog.uploadLogs(true);
        }
        // The flag is cleared whether or not anything was pending, so a later upload can start.
        UploadLog.uploadRunning = false;
    }
}
