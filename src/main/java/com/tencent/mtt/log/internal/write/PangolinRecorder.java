/*
 * Looper-bound recorder whose upload hands each list of logs to the shared EventFlusher under the
 * report name PangolinErrorReport.
 */
package com.tencent.mtt.log.internal.write;

import android.os.Looper;

import com.tencent.mtt.log.internal.report.EventFlusher;

import java.util.List;

public class PangolinRecorder extends AbstractEventLogRecorder {
    PangolinRecorder(Looper looper){
        super(looper);
    }

    @Override
    protected void upload(List logs) {
        EventFlusher.INSTANCE.report(logs, "PangolinErrorReport");
    }
}
