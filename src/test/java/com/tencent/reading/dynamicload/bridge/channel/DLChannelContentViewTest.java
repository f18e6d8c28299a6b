package com.tencent.reading.dynamicload.bridge.channel;

import android.app.Application;
import android.content.Intent;

import com.tencent.reading.dynamicload.vertical.SportsWebBrowserActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The sports page itself is not created here: its web page (NewsWebBrowserFragment's family) builds the comment
// bar, whose layout (writing_comment_view, 0x7f0d0413) holds none of the views WritingCommentView looks up.
@RunWith(RobolectricTestRunner.class)
public class DLChannelContentViewTest {

    private Field application;
    private Object earlierApplication;

    // Each test is a new process: the link opens from the application AppGlobals holds, which keeps the first one
    // it saw.
    @Before
    public void setUp() throws Exception {
        application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        earlierApplication = application.get(null);
        application.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        application.set(null, earlierApplication);
    }

    // A link in the sports channel's header opens the sports web page's host on the link.
    @Test
    public void sportsChannelLinkOpensTheSportsWebPage() {
        Router.init();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        assertTrue(DLChannelContentView.gotoSpetialWebViewDetailActivity(app, "kb_news_sports",
                "https://example.com/nba/1", "NBA", false));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SportsWebBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/nba/1", started.getStringExtra("com.tencent.reading.url"));
    }
}
