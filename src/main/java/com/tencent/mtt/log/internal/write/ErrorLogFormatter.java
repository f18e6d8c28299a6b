/*
 * Turns each map entry's ErrorLogEvent into its log string and appends it to the caller's list.
 * Null events and empty strings are logged as errors and left out of the output.
 */
package com.tencent.mtt.log.internal.write;

import android.text.TextUtils;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.CollectionUtils;

import java.util.List;
import java.util.Map;

final class ErrorLogFormatter implements CollectionUtils.EntryConsumer {

    final List output;

    ErrorLogFormatter(List output) {
        this.output = output;
    }

    @Override
    public void accept(Map.Entry item) {
        String msg;
        // A value that is not an ErrorLogEvent makes this cast throw ClassCastException.
        ErrorLogEvent eventLog = (ErrorLogEvent) item.getValue();
        if (eventLog != null) {
            String logStr = eventLog.toLogString();
            if (!TextUtils.isEmpty(logStr)) {
                output.add(logStr);
                return;
            } else {
                msg = "format, logStr is empty, type: " + eventLog.getKey();
            }
        } else {
            msg = "format, eventLog is null";
        }
        LogFacade.error("LOGSDK_ErrorLogRecorder", msg);
    }
}
