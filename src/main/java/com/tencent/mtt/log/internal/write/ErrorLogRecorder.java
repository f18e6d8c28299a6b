/*
 * Collects error events under a lock in a key-to-event map, merging duplicates so repeats of one
 * business/code pair become one counted entry. Once the map holds more than batchSize entries, the
 * next record hands the whole map to the handler as message 4001 and starts a fresh one. Otherwise
 * the periodic 4000 flush swaps the map out. Both routes format the entries with ErrorLogFormatter
 * and pass the list to ReportUploader under "PangolinErrorReport".
 */
package com.tencent.mtt.log.internal.write;

import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.report.ReportUploader;
import com.tencent.mtt.log.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorLogRecorder extends AbstractEventLogRecorder {

    private final Object lock = new Object();

    /**
     * The map is replaced rather than cleared at each hand-off, so a map already given to the
     * handler receives no further puts from record.
     */
    private volatile Map<String, ErrorLogEvent> pending = new ConcurrentHashMap<String, ErrorLogEvent>();

    ErrorLogRecorder(Looper looper) {
        // Batches of 20 entries; the first flush comes 10 s after the first record, then every 30
        // s.
        super(looper, 20, 10000L, 30000L);
    }

    private static List formatLogs(Map cacheMap) {
        LogFacade.debug("LOGSDK_ErrorLogRecorder", "format");
        if (cacheMap == null) {
            LogFacade.debug("LOGSDK_ErrorLogRecorder", "format, no logs");
            return null;
        }

        List eventLogList = new ArrayList();
        CollectionUtils.forEachEntry(cacheMap,
                new ErrorLogFormatter(eventLogList));
        return eventLogList;
    }

    @Override
    public void record(LogEvent event) {
        if (!(event instanceof ErrorLogEvent)) {
            LogFacade.error("LOGSDK_ErrorLogRecorder", "record, event type not match");
            return;
        }

        synchronized (this.lock) {
            // The size is checked before inserting, and merges don't grow it. For example, after
            // 21 distinct keys the next record sends those 21 entries off and lands in the new
            // map.
            if (pending.size() > batchSize) {
                // hand the full batch over to the handler and start a new one
                Message message = handler.obtainMessage(4001, pending);
                handler.sendMessage(message);

                pending = new ConcurrentHashMap<String, ErrorLogEvent>();
            }

            String key = event.getKey();
            ErrorLogEvent targetLogEvent = pending.get(key);
            if (targetLogEvent != null) {
                targetLogEvent.merge((ErrorLogEvent) event);
            } else {
                pending.put(key, (ErrorLogEvent) event);
            }

            scheduleFlush();
        }
    }

    @Override
    protected void flushInternal(Object data) {
        LogFacade.debug("LOGSDK_ErrorLogRecorder", "flushInternal");
        Map cacheMap;
        // Null data means a periodic flush, which takes the current map under the lock. An empty
        // map leaves cacheMap null, and that null is passed on to upload.
        if (data == null) {
            synchronized (lock) {
                if (pending.isEmpty()) {
                    LogFacade.info("LOGSDK_ErrorLogRecorder", "flushInternal, no logs!");
                    cacheMap = null;
                } else {
                    cacheMap = pending;
                    pending = new ConcurrentHashMap<String, ErrorLogEvent>();
                }
            }
        } else if (data instanceof Map) {
            cacheMap = (Map) data;
        } else {
            // Data of any other type is dropped and produces a null list.
            cacheMap = null;
        }

        List eventLogs = formatLogs(cacheMap);
        upload(eventLogs);
    }

    @Override
    protected void upload(List eventLogs) {
        ReportUploader.INSTANCE.upload(eventLogs, "PangolinErrorReport");
    }
}
