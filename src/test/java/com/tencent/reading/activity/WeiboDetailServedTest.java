/*
 * Checks that a weibo post in the home feed opens the weibo detail and that the page shows the
 * post's text and author. It uses the data folder of WebDetailServedTest, whose second article is
 * the post. The feed is waited for, its second item clicked, the recorded intent launched by hand,
 * and the detail's page polled until the text arrives.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.thinker.bizmodule.weibo.WeiboDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeiboDetailServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, WebDetailServedTest.WEB).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Tapping the weibo post (type 301) in the home channel opens the weibo detail, which asks the server for the
    // post and hands its page to the screen's web view: the author's card and the post's text.
    @Test
    public void aWeiboPostShowsItsAuthorAndText() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        // The post is the feed's second item, so at least two must be loaded before the click.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > 1));
        PullRefreshListView list = ServedStart.feed(screen);
        // Adapter positions count the header views first, and adding one steps past the first
        // article to the post.
        int position = list.getHeaderViewsCount() + 1;
        // The child index is the adapter position minus the first visible position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WeiboDetailActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records started activities, so the detail is built and set up from the
        // captured intent.
        Activity detail = Robolectric.buildActivity(WeiboDetailActivity.class, open).setup().get();
        ChannelManageServedTest.draw(detail.getWindow().getDecorView());

        assertTrue(ServedStart.idleUntil(() -> ArticleTextServedTest.shownPage(detail.getWindow().getDecorView())
                .contains("Forty gulls on the pier this morning.")));
        // This is checked once the text is there, so the author's name needs no waiting of its
        // own.
        assertTrue(ArticleTextServedTest.shownPage(detail.getWindow().getDecorView()).contains("Pier Watcher"));
    }
}
