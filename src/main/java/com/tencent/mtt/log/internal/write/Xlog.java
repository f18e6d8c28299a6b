/*
 * Java binding to a native log writer. The static init sets global directories and limits. Each
 * Xlog object creates its named native instance on the first isReady call and keeps the returned
 * pointer. write and flush pass that pointer to native calls, with write also mapping the SDK
 * level. In initWithRetry, createInstance, write and flush, an UnsatisfiedLinkError is caught and
 * the native call is tried once more.
 */
package com.tencent.mtt.log.internal.write;

import android.text.TextUtils;

import com.tencent.mtt.log.internal.logging.LogFacade;

public class Xlog implements FileProviderUtils.LogAppender {

    private static final int LOG_LEVEL_VERBOSE = 0;

    private static final int LOG_LEVEL_DEBUG = 1;

    private static final int LOG_LEVEL_INFO = 2;

    private static final int LEVEL_WARNING = 3;

    private static final int LEVEL_ERROR = 4;

    private static final int STATE_ERROR = -1;

    private static final int STATE_UNINITIALIZED = 0;

    private static final int STATE_READY = 1;

    private final String instanceName;

    private final Object lock = new Object();

    /**
     * Stays -1 until createInstance succeeds; write and flush refuse any pointer of 0 or below.
     */
    private long xloggerPtr = -1;

    /**
     * Volatile so isReady's fast paths can read it without taking the lock.
     */
    private volatile int state = STATE_UNINITIALIZED;

    public Xlog(String instanceName) {
        this.instanceName = instanceName;
    }

    public static native void init(String logDir, String cacheDir, String namePrefix,
            long maxFileSize, boolean isDebug);

    public static native long newXlogInstance(String name);

    public static native long getXlogInstance(String name);

    public static native void releaseXlogInstance(String name);

    public static native void logWrite2(long logPtr, int level, String tag, int pid, int tid,
            long maintid, long timeInMillis, String msg);

    public native void appenderFlush(long logPtr, boolean isSync);

    public native void setMaxFileSize(long logPtr, long maxFileSize);

    // Maps the SDK's level (1..5) to the native xlog level; unknown levels fall back to info.
    private static int toXlogLevel(int level) {
        int xlogLevel = LOG_LEVEL_INFO;
        // SDK level 3 has no case, so it maps to info (2) like out-of-range values; for example, 5
        // becomes error (4) and 1 becomes verbose (0).
        switch (level) {
            case 1:
                xlogLevel = LOG_LEVEL_VERBOSE;
                break;
            case 2:
                xlogLevel = LOG_LEVEL_DEBUG;
                break;
            case 4:
                xlogLevel = LEVEL_WARNING;
                break;
            case 5:
                xlogLevel = LEVEL_ERROR;
                break;
            default:
                break;
        }
        return xlogLevel;
    }

    /**
     * Only one retry: a second UnsatisfiedLinkError propagates to the caller.
     */
    public static void initWithRetry(String logDir, String cacheDir, String namePrefix,
            long maxFileSize, boolean isDebug) {
        try {
            init(logDir, cacheDir, namePrefix, maxFileSize, isDebug);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.error("LOGSDK_Xlog", "tryInit, retry: ", e);

            init(logDir, cacheDir, namePrefix, maxFileSize, isDebug);
        }
    }

    /**
     * On success this returns true; every failure path sets the state and rethrows, so false is
     * never returned.
     */
    private boolean createInstance() {
        boolean result = false;
        try {
            xloggerPtr = newXlogInstance(instanceName);
            result = true;
            state = STATE_READY;
        } catch (UnsatisfiedLinkError e) {
            LogFacade.error("LOGSDK_Xlog", "initXlogAppender", e);

            try {
                xloggerPtr = newXlogInstance(instanceName);
                result = true;
                state = STATE_READY;
            } catch (UnsatisfiedLinkError e2) {
                // Marking ERROR makes later isReady calls return false without trying to create
                // the instance again.
                state = STATE_ERROR;
                throw e2;
            }
        } catch (Throwable e) {
            state = STATE_ERROR;
            throw e;
        }
        return result;
    }

    @Override
    public void write(int level, String tag, int pid, int mainTid, long tid, long timeInMillis,
            String message) {
        if (xloggerPtr <= 0L) {
            LogFacade.error("LOGSDK_Xlog", "log, xlogger ptr is invalid: " + xloggerPtr);
            return;
        }
        if (TextUtils.isEmpty(message)) {
            LogFacade.warn("LOGSDK_Xlog", "log, log body is empty!");
            return;
        }

        try {
            logWrite2(xloggerPtr, toXlogLevel(level), tag, pid, mainTid, tid, timeInMillis, message);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.error("LOGSDK_Xlog", "log", e);

            // A second failure here propagates to the caller, whereas flush swallows its second
            // failure.
            logWrite2(xloggerPtr, toXlogLevel(level), tag, pid, mainTid, tid, timeInMillis, message);
        }
    }

    @Override
    public void flush(boolean isSync) {
        if (xloggerPtr <= 0L) {
            LogFacade.error("LOGSDK_Xlog", "flush, xlogger ptr is invalid: " + xloggerPtr);
            return;
        }

        try {
            appenderFlush(xloggerPtr, isSync);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.error("LOGSDK_Xlog", "flush", e);

            try {
                appenderFlush(xloggerPtr, isSync);
            } catch (UnsatisfiedLinkError e2) {
                LogFacade.error("LOGSDK_Xlog", "flush, failed again, ignore. ", e);
            }
        }
    }

    @Override
    public boolean isReady() {
        boolean result = false;
        switch (state) {
            case STATE_ERROR:
                result = false;
                break;
            case STATE_READY:
                result = true;
                break;
            case STATE_UNINITIALIZED:
                // Double-checked under the lock, so only one thread creates the instance. A thread
                // that was waiting sees READY and returns true, or sees ERROR and returns false,
                // because neither inner branch matches ERROR.
                synchronized (lock) {
                    if (state == STATE_UNINITIALIZED) {
                        result = createInstance();
                    } else if (state == STATE_READY) {
                        result = true;
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }
}
