/*
 * Checks that an EventDatabaseHelper reopened at a higher version still accepts an inserted event
 * and counts it.
 */
package com.tencent.reading.module.rad.report;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseHelperTest {

    // An update that raises the event database's version empties it and keeps it open, so new events are stored.
    @Test
    public void eventsAreStoredAfterTheDatabaseVersionRises() {
        Application app = RuntimeEnvironment.getApplication();
        // Version 1 and then version 2 use the same file name, so the second helper meets a
        // database of a lower version; closing the first releases its handle before that.
        new EventDatabaseHelper(app, "ad_events.db", null, 1, "test", null).close();
        EventDatabaseHelper upgraded = new EventDatabaseHelper(app, "ad_events.db", null, 2, "test", null);
        CachedEvent event = new CachedEvent();
        event.eventId = 7;
        event.content = "{\"action\":200}";
        event.timestamp = 1000;

        assertTrue(upgraded.insertEvents(Collections.singletonList(event)));
        // One event inserted into the emptied database gives a count of exactly 1.
        assertEquals(1, upgraded.countEvents());
    }
}
