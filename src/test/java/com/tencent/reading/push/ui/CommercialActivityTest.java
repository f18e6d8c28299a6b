/*
 * Starts CommercialActivity with tbs as the waking package and a feedback intent in its extras. It
 * checks that setup leaves the activity finishing and that the newest broadcast the application
 * sent is that feedback intent, token included.
 */
package com.tencent.reading.push.ui;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommercialActivityTest {

    // Woken by the browser kernel ("tbs"): the invisible screen closes at once and answers the caller's
    // feedback intent through the active-push handler.
    @Test
    public void aWakeFromTheBrowserKernelClosesAndSendsTheCallersFeedback() {
        Application app = RuntimeEnvironment.getApplication();
        // The token extra shows that the broadcast is the intent passed in, not just any intent
        // with the same action.
        Intent feedback = new Intent("com.tencent.reading.ServiceDispatch.feedback").putExtra("token", "t-1");
        Intent intent = new Intent(app, CommercialActivity.class)
                .putExtra("AssistFromAPPPackage", "tbs")
                .putExtra("feedback", feedback);

        CommercialActivity activity = Robolectric.buildActivity(CommercialActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is read, since others may have been sent earlier in the process.
        Intent answered = sent.get(sent.size() - 1);
        assertEquals("com.tencent.reading.ServiceDispatch.feedback", answered.getAction());
        assertEquals("t-1", answered.getStringExtra("token"));
    }
}
