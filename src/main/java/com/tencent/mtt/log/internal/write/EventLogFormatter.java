/*
 * Map-entry consumer that turns each entry's EventLog value into JSON and appends non-empty
 * strings to the caller's output list; null values and empty JSON are logged as errors and
 * skipped.
 */
package com.tencent.mtt.log.internal.write;

import android.text.TextUtils;

import com.tencent.mtt.log.utils.LogFilter;
import com.tencent.mtt.log.internal.logging.LogFacade;

import java.util.List;
import java.util.Map;

final class EventLogFormatter implements LogFilter.MapEntryConsumer {
    private static final String TAG = "LOGSDK_AbstractEventLogRecorder";

    final List output;

    EventLogFormatter(List output) {
        this.output = output;
    }

    @Override
    public void accept(Map.Entry o) {
        // Default covers a null value; replaced below when the JSON comes back empty.
        String errLog = "format, eventLog is null";
        EventLog eventLog = (EventLog) o.getValue();
        if(eventLog != null){
            String logStr = eventLog.toJson();
            if (!TextUtils.isEmpty(logStr)) {
                output.add(logStr);
                return;
            }else{
                errLog = "format, logStr is empty, type: " + eventLog.getKey();
            }
        }

        LogFacade.error(TAG, errLog);
    }
}
