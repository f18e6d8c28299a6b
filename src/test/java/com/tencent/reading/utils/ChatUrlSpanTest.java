package com.tencent.reading.utils;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatUrlSpanTest {

    @Test
    public void clickOnLinkWithoutSchemeOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new ChatUrlSpan(app, "www.example.com").onClick(new View(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
