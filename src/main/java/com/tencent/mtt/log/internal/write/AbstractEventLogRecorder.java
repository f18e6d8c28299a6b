/*
 * Batches events and flushes them on a handler's looper. Subclasses store events, call
 * scheduleFlush, and implement flushInternal and upload. The first scheduleFlush posts message
 * 4000 after delayMillis. Each time 4000 is handled, it flushes the pending events and posts
 * itself again after maxDelayMillis, so flushing repeats from then on. Message 4001 instead
 * carries a batch that a subclass handed over in msg.obj.
 */
package com.tencent.mtt.log.internal.write;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.log.internal.logging.LogFacade;

import java.util.List;

abstract class AbstractEventLogRecorder implements Handler.Callback, EventRecorder {

    private final long delayMillis;

    private final long maxDelayMillis;

    protected final DelayedHandler handler;

    protected final int batchSize;

    /**
     * Once set, this flag stays set, so later scheduleFlush calls post nothing and rely on the
     * self-reposting 4000 message.
     */
    private volatile boolean flushed;

    AbstractEventLogRecorder(Looper looper, int batchSize, long delayMillis, long maxDelayMillis) {
        this.handler = new DelayedHandler(looper, this);
        this.batchSize = batchSize;
        this.delayMillis = delayMillis;
        this.maxDelayMillis = maxDelayMillis;
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogFacade.debug("LOGSDK_AbstractEventLogRecorder", "handleMessage, msg: " + msg.what);
        switch (msg.what) {
            case 4000: // periodic flush of the pending events, then reschedule
                flushInternal(null);

                handler.sendOnce(4000, maxDelayMillis);
                break;
            case 4001: // flush of a batch passed in msg.obj
                flushInternal(msg.obj);
                break;
            default:
                LogFacade.warn("LOGSDK_AbstractEventLogRecorder",
                        "handleMessage, unknown msg: " + msg.what);
        }
        // Returning false lets Handler also run its own handleMessage, which DelayedHandler leaves
        // as the default no-op.
        return false;
    }

    protected final void scheduleFlush() {
        if (!flushed) {
            handler.sendOnce(4000, delayMillis);
            flushed = true;
        }
    }

    protected abstract void flushInternal(Object data);

    protected abstract void upload(List eventLogs);

    static class DelayedHandler extends Handler {
        DelayedHandler(Looper looper, Handler.Callback callback) {
            super(looper, callback);
        }

        /**
         * If a message with the same code is already queued, nothing is posted, so repeated
         * schedules never stack a second timer.
         */
        void sendOnce(int what, long delayMillis) {
            if (!hasMessages(what)) {
                sendEmptyMessageDelayed(what, delayMillis);
            } else {
                LogFacade.warn("LOGSDK_AbstractEventLogRecorder",
                        "MyHandler, sendMessageDelayed, message already exist: " + what);
            }
        }
    }
}
