/*
 * Turns a native crash report into a Java exception that can be logged and reported. The report is
 * newline-separated text: its first line becomes the exception message, and each later line
 * becomes a native stack frame. After the native frames come the current Java frames of the thread
 * named in the report, if a thread with that name is still alive. The combined exception is
 * written to the uploaded log and then passed to CrashMonitor together with that thread, which may
 * be null.
 */
package com.tencent.reading.nativecrash;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.monitor.CrashMonitor;

import java.util.Set;

public class NativeCrashCallback {

    /**
     * Carries the crash signal line as its message and a stack trace built by hand, not one
     * captured where it is created.
     */
    public static class NativeRuntimeException extends RuntimeException {

        private static final long serialVersionUID = 955410073707696747L;

        public NativeRuntimeException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * 按名称查找线程，有多个同名线程时返回最后一个
     *
     * @param threadName 为空时返回 null
     * @return 未找到时返回 null
     */
    public static Thread getThreadByName(String threadName) {
        if (TextUtils.isEmpty(threadName)) {
            return null;
        }

        // Snapshot of the live threads at this moment, so a thread that has already ended is not
        // found and the result is null.
        Set<Thread> keys = Thread.getAllStackTraces().keySet();
        Thread[] threadArray = keys.toArray(new Thread[keys.size()]);

        Thread thread = null;
        for (Thread curr : threadArray) {
            if (curr.getName().equals(threadName)) {
                thread = curr;
            }
        }

        return thread;
    }

    private static void onNativeCrash(String strStackTrace, String crashThreadName) {
        final Thread thread = getThreadByName(crashThreadName);

        // These are the frames the thread shows while this method runs, which can differ from
        // where it stood when the native crash happened.
        final StackTraceElement[] threadStack = (thread != null) ? thread.getStackTrace() : null;

        // A null or empty report becomes "", which split turns into one empty element, so the
        // message is "" and there are no native frames.
        if (TextUtils.isEmpty(strStackTrace)) {
            strStackTrace = "";
        }

        final String[] backtrace = strStackTrace.split("\n");
        final String exceptionSignal = backtrace[0];

        // Native frames come first, then Java frames: "SIGSEGV\n#00 a\n#01 b" and a 5-frame thread
        // give 2 + 5 = 7 slots, with native frames at 0..1 and Java frames at 2..6.
        final StackTraceElement[] stackTrace = new StackTraceElement[backtrace.length - 1 + ((threadStack != null) ? threadStack.length : 0)];
        for (int i = 0; i < backtrace.length - 1; i++) {
            // The whole native line is used as the declaring class, with an empty method name,
            // "Native Method" as the file name and line -1.
            stackTrace[i] = new StackTraceElement(backtrace[i + 1], "", "Native Method", -1);
        }

        if (threadStack != null) {
            System.arraycopy(threadStack, 0, stackTrace, backtrace.length - 1, threadStack.length);
        }

        final NativeRuntimeException nativeException = new NativeRuntimeException(exceptionSignal);
        nativeException.setStackTrace(stackTrace);

        // The tid reads "unknown" when no live thread matched the name.
        LogUploader.logError("NativeCrashCallback", "onNativeCrash, thread:" + crashThreadName + " tid:" + ((thread != null) ? thread.getId() : "unknown") + ", stack:", nativeException);
        CrashMonitor.onCatchNativeException(thread, nativeException);
    }

    public static native void testNativeCrashSIGSEGV();
    public static native void testNativeCrashSIGABRT();

}
