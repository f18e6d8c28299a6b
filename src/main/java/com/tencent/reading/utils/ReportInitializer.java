/*
 * Connects the stored-event reporter to the live reporting channel. It installs a sink that
 * forwards each event id and its properties to BossReporter with the application context, then
 * calls flushPending. Because setSink runs first, the sink is in place when pending events are
 * flushed.
 */
package com.tencent.reading.utils;

import com.tencent.reading.persistent.EventSink;
import com.tencent.reading.persistent.MmkvEventReporter;
import com.tencent.reading.report.BossReporter;

import java.util.Properties;

public class ReportInitializer {
    public static void init() {
        MmkvEventReporter.getInstance().setSink(new EventSink() {
            @Override
            public void report(String eid, Properties props) {
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), eid, props);
            }
        });
        MmkvEventReporter.getInstance().flushPending();
    }
}
