/*
 * Clears the crash reporter's pending flag, then calls its reportPending routine.
 */
package com.tencent.reading.managers;

final class CrashResetTask implements Runnable {
    public void run() {
        CrashReporter.pending = false;
        CrashReporter.reportPending();
    }
}
