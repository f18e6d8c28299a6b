/*
 * Builds RemoteConfigDemoActivity without running its lifecycle and calls its two field-checking
 * steps directly. filterField stores the names of the declared config fields in shared
 * preferences. getNoUsedFields compares those names with the fields that ConfigFieldTracker has
 * seen read and logs the rest under UnusedConfigReporter.
 */
package com.tencent.reading.config;

import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigDemoActivityTest {

    // onCreate sets the layout 0x7f0d0029, a number of the other build's type layout that no
    // resource holds here; the two steps it runs after that are run as it runs them.
    @Test
    public void reportsTheDeclaredConfigFieldsThatWereNotRead() {
        // get() is called without create(), so onCreate never runs and its layout is never set.
        RemoteConfigDemoActivity activity = Robolectric.buildActivity(RemoteConfigDemoActivity.class).get();
        // Marking enableVideoDM as read keeps it out of the report, while immerseLoop, which is
        // never marked, must appear in it.
        ConfigFieldTracker.getInstance().usedFields.add("enableVideoDM");

        activity.filterField();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("config_field_tracker", 0);
        Set<String> declared = prefs.getStringSet("configFields", null);
        assertTrue(declared.contains("enableVideoDM"));
        assertTrue(declared.contains("immerseLoop"));
        // The declared set is copied before it is handed over, so the set returned by the
        // preferences is not changed by the call.
        activity.getNoUsedFields(new HashSet<>(declared), ConfigFieldTracker.getInstance().usedFields);

        StringBuilder report = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnusedConfigReporter")) {
            report.append(item.msg).append('\n');
        }
        assertTrue(report.toString(), report.toString().contains("immerseLoop"));
        assertFalse(report.toString(), report.toString().contains("enableVideoDM"));
    }
}
