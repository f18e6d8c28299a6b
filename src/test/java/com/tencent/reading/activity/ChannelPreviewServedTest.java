/*
 * Checks two things on the channel screen. A channel removed in edit mode joins the recent
 * channels, and a tap there opens a preview that lists that channel's served articles.
 * ChannelManageServedTest's helpers find views, draw the menu screen and tap grid cells, and
 * ServedStart starts the app and waits on conditions. The expected titles come from the example
 * articles.json, filtered by channel id, and the preview's list must match them in order.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.rss.channels.custom.MenuSettingActivity;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.ui.ChannelPreViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelPreviewServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // On the channel screen a channel removed in edit mode goes to the recent ones; tapping it there opens its
    // preview, whose list shows that channel's articles from the server.
    @Test
    public void previewingARemovedChannelListsItsArticles() throws Exception {
        // Unlike the channel-management test, home is not paused before the channel screen is
        // built.
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        ChannelBarRss bar = ChannelManageServedTest.find(screen, ChannelBarRss.class);
        ViewGroup titleBar = ChannelManageServedTest.find(screen, TitleBarMain.class);
        titleBar.getChildAt(titleBar.indexOfChild(bar) + 1).performClick();
        // The channel screen is built from the intent home started for a result. Its controller is
        // not kept, so this test never tears it down.
        MenuSettingActivity menu = Robolectric.buildActivity(MenuSettingActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        View menuScreen = menu.getWindow().getDecorView();
        ChannelManageServedTest.draw(menuScreen);
        assertTrue(ServedStart.idleUntil(() -> menu.mInited));
        ChannelManageServedTest.draw(menuScreen);
        // Edit mode makes the tap below remove 科技, which then appears among mRecentChannels.
        menu.mEditBtn.performClick();
        ChannelManageServedTest.tap(menu.mSelectedDragView, ChannelManageServedTest.names(menu.mSelectChannels).indexOf("科技"));
        assertTrue(ServedStart.idleUntil(() -> ChannelManageServedTest.names(menu.mRecentChannels).contains("科技")));
        ChannelManageServedTest.draw(menuScreen);
        // The intelligent-order switch beside the channels turns that order on, which ends the editing.
        menu.findViewById(2131363517).performClick();
        // With editing ended, a tap on a recent channel opens its preview instead of changing the
        // lists. The started intent is captured, not launched.
        ChannelManageServedTest.tap(menu.mRecentDragView, ChannelManageServedTest.names(menu.mRecentChannels).indexOf("科技"));

        Intent preview = shadowOf(menu).getNextStartedActivity();
        assertEquals(ChannelPreViewActivity.class.getName(), preview.getComponent().getClassName());
        // Only the decor view is kept, and the preview's feed is looked up again on each poll.
        View previewScreen = Robolectric.buildActivity(ChannelPreViewActivity.class, preview).setup().get().getWindow().getDecorView();
        List<String> articles = new ArrayList<>();
        // Titles are gathered in the file's order from the articles whose chlid is kb_news_tech.
        // The equals check below compares their order as well as their content.
        for (Object article : ServedStart.example("articles.json")) {
            if ("kb_news_tech".equals(((com.alibaba.fastjson.JSONObject) article).getString("chlid"))) {
                articles.add(((com.alibaba.fastjson.JSONObject) article).getString("title"));
            }
        }
        assertTrue(ServedStart.idleUntil(() -> articles.equals(ServedStart.titles(ServedStart.feed(previewScreen)))));
    }
}
