package com.tencent.reading.dynamicload.bridge.channel;

import android.app.Application;
import android.content.Intent;

import com.tencent.reading.dynamicload.vertical.SportsWebBrowserActivity;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The sports page itself is not created here: its web page (NewsWebBrowserFragment's family) builds the comment
// bar, whose layout (writing_comment_view, 0x7f0d0413) holds none of the views WritingCommentView looks up.
@RunWith(RobolectricTestRunner.class)
public class DLChannelContentViewTest {

    // A link in the sports channel's header opens the sports web page's host on the link.
    @Test
    public void sportsChannelLinkOpensTheSportsWebPage() {
        Router.init();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DLChannelContentView.gotoSpetialWebViewDetailActivity(app, "kb_news_sports",
                "https://example.com/nba/1", "NBA", false));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SportsWebBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/nba/1", started.getStringExtra("com.tencent.reading.url"));
    }
}
