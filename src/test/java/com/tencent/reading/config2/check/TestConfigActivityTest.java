/*
 * Checks under Robolectric that the config check screen's two test buttons each log a success
 * line. The screen is started through its own start helper from a plain host activity, and the two
 * buttons are clicked in turn. Every message logged under the DebugLogger tag is then gathered and
 * searched.
 */
package com.tencent.reading.config2.check;

import android.app.Activity;
import android.content.Intent;

import com.tencent.reading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestConfigActivityTest {

    // The screen shows nothing: each button's result is a DebugLogger line.
    @Test
    public void theCommonRoundTripAndTheImportantValuesOfAMigratedConfigPass() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestConfigActivity.start(host);
        // The start helper only records an intent on the host, so the intent is taken from the
        // host's shadow and the screen is built with exactly what start put in it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        TestConfigActivity activity = Robolectric.buildActivity(TestConfigActivity.class, intent).setup().get();

        activity.findViewById(R.id.testCommonRemoteConfig).performClick();
        activity.findViewById(R.id.importantValueTest).performClick();

        List<String> lines = new ArrayList<>();
        // Only the message text is kept. The whole list doubles as each assertion's message, so a
        // failure prints every line that was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DebugLogger")) {
            lines.add(item.msg);
        }
        assertTrue(lines.toString(), lines.contains("---CommonRemoteConfig ok-----"));
        assertTrue(lines.toString(), lines.contains("exposeReport ok"));
        assertTrue(lines.toString(), lines.contains("---ok-----"));
    }
}
