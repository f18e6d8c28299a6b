/*
 * Calls uploadLogs(false) only when at least one log is pending.
 */
package com.tencent.reading.utils;

final class LogUploadRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        if (UploadLog.getPendingCount() > 0) {
            UploadLog.uploadLogs(false);
        }
    }
}
