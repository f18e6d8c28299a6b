/*
 * Starts the topic page from the application context and checks that the started intent targets
 * the page and carries the new-task flag. It then builds the page from that intent while the topic
 * plugin is not loaded and checks that the page is already finishing once set up.
 */
package com.tencent.reading.publishersdk;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicTopicActivityTest {

    // Opened from a non-activity context before the topic plugin has loaded: the page closes at once.
    @Test
    public void withoutTheTopicPluginThePageClosesAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("pageId", "topic");
        PublicTopicActivity.Companion.start(app, bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PublicTopicActivity.class.getName(), intent.getComponent().getClassName());
        // An application context has no task of its own, so an activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PublicTopicActivity activity = Robolectric.buildActivity(PublicTopicActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }
}
