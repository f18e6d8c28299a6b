package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.module.detail.web.WebDetailFragment;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.thinker.bizmodule.news.web.WebDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebDetailServedTest {

    /**
     * A data folder whose first article is a web article (type "6"), served as a page at /a/W0001, and whose second
     * is a weibo post (type "301").
     */
    static final File WEB = new File("src/test/resources/webjobs");

    static ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = ContentServer.start(0, WEB);
        System.setProperty("content.server", server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Tapping the web article in the home channel opens the web detail on /detail/web/, which draws its page and
    // loads the article's web page from the server into its web view.
    @Test
    public void aWebArticleOpensItsPageInTheWebDetail() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        PullRefreshListView list = ServedStart.feed(screen);
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), open.getComponent().getClassName());
        WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, open).setup().get();
        ChannelManageServedTest.draw(detail.getWindow().getDecorView());
        WebDetailFragment page = (WebDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("/detail/web/");

        // The page's web view is pointed at the server's web page of the article; the web engine fetches it.
        assertTrue(ServedStart.idleUntil(() -> shadowOf(page.mWebDetailView.getWebView()).getLastLoadedUrl() != null));
        String loaded = shadowOf(page.mWebDetailView.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.getUrl() + "getSubNewsContent") && loaded.contains("id=W0001"));
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Tide tables for the harbour week</title>"));
        }
    }
}
