/*
 * Checks that the MMKV error reporter keeps events raised before any event sink is set, and that
 * flushing sends them to the sink once and in the order they were raised, ahead of later events.
 */
package com.tencent.reading.persistent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MmkvErrorReporterTest {

    @Test
    public void eventsBeforeTheSinkAreKeptThenSentOnceInOrder() {
        MmkvErrorReporter reporter = MmkvErrorReporter.getInstance();
        reporter.reportInitFailure();
        reporter.reportGetFailure("sp_config");

        final List<String> sent = new ArrayList<>();
        reporter.setEventReporter(new EventSink() {
            @Override
            public void report(String name, Properties properties) {
                sent.add(name + (properties.containsKey("spanme") ? ":" + properties.getProperty("spanme") : ""));
            }
        });
        // Setting the sink sends nothing by itself; the kept events go out only when they are
        // flushed.
        assertTrue(sent.isEmpty());

        reporter.flushPendingEvents();
        // The first flush empties the pending list, so this second flush sends nothing again.
        reporter.flushPendingEvents();
        // With the sink set, a new event goes straight to it, after the flushed ones.
        reporter.reportInitInOtherThread();

        assertEquals("[mmkv_init_failure, mmkv_get_failure:sp_config, mmkv_init_in_other_thread]", sent.toString());
        assertTrue(reporter.pendingEvents.isEmpty());
    }
}
