/*
 * Singleton that creates one recorder per event type on first use and caches it. It picks
 * ErrorLogRecorder or StatEventRecorder by checking the type's prefix.
 */
package com.tencent.mtt.log.internal.write;

import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mtt.log.internal.logging.LogFacade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

enum RecorderFactory {

    INSTANCE;

    private final Map recorders = new ConcurrentHashMap();

    @SuppressWarnings("unchecked")
    EventRecorder getRecorder(LogEvent event, Looper logLooper) {
        EventRecorder recorder;
        String type = event.getType();
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("event type cant be empty!!");
        }
        // Locking around the lookup and the insert means two threads can't each build a recorder
        // for the same type.
        synchronized (recorders) {
            recorder = (EventRecorder) recorders.get(type);
            if (recorder == null) {

                if (ErrorLogEvent.isErrorLogType(type)) {
                    // The looper is used only when the recorder is created; later calls get the
                    // cached recorder, whatever looper they pass.
                    recorder = new ErrorLogRecorder(logLooper);
                    recorders.put(type, recorder);
                } else if (StatEventType.isStatEventType(type)) {
                    recorder = new StatEventRecorder(logLooper);
                    recorders.put(type, recorder);
                } else {
                    // Unknown types are not cached, so null is returned and the error is logged
                    // again on every call.
                    LogFacade.error("LOGSDK_RecorderFactory", "not implemented! " + type);
                }
            }
        }
        return recorder;
    }
}
