/*
 * Carries the arguments of one log call to UploadLog.writeLog, so the write runs wherever this
 * runnable is executed.
 */
package com.tencent.reading.utils;

final class LogWriteRunnable implements Runnable {
    final String className;
    final String level;
    final String msg;
    final String tag;
    final Throwable tr;

    /**
     * Every field is stored as given, and tr may be whatever the caller passed.
     */
    LogWriteRunnable(String className, String tag, String level, String msg, Throwable tr) {
        this.className = className;
        this.tag = tag;
        this.level = level;
        this.msg = msg;
        this.tr = tr;
    }

    @Override // java.lang.Runnable
    public void run() {
        UploadLog.writeLog(this.className, this.tag, this.level, this.msg, this.tr);
    }
}
