/*
 * Checks that opening a media's home through MediaCenterManager lists exactly that media's
 * articles from the content server. The list must be in data-file order, with no repeats, and its
 * rows must be drawn. The expected titles come from the example articles.json: every article whose
 * "media" field equals the chlid of the first entry in media.json. One server per class is set up
 * through ServedStart.pointAtServer, and ServedStart.drainIdlePool runs after each test.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.ui.view.PullRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaHomeServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A media's home (opened by the app's own launcher call) lists that media's articles, each once and only those,
    // with their rows drawn.
    @Test
    public void aMediasHomeListsItsArticles() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        final View home = splash.getWindow().getDecorView();
        // The splash feed must have items first, so the app's start-up loading is done before the
        // media home opens.
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        JSONObject source = ServedStart.example("media.json").getJSONObject(0);
        RssCatListItem media = new RssCatListItem();
        media.setChlid(source.getString("chlid"));
        media.setChlname(source.getString("chlname"));
        final List<String> its = new ArrayList<>();
        JSONArray articles = ServedStart.example("articles.json");
        // Titles are kept in file order; for example, if only the second and fifth articles name
        // this media, its holds those two titles in that order.
        for (int i = 0; i < articles.size(); i++) {
            if (media.getChlid().equals(articles.getJSONObject(i).getString("media"))) {
                its.add(articles.getJSONObject(i).getString("title"));
            }
        }

        MediaCenterManager.startMediaCenter(splash, media, "unknown");
        // Read without idling: startMediaCenter starts the home in the same call.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull(started);
        Activity mediaHome = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        final View screen = mediaHome.getWindow().getDecorView();
        // The wait ends once every expected title is present; the failure message is the screen's
        // texts.
        assertTrue(ServedStart.texts(screen).toString(),
                ServedStart.idleUntil(() -> ServedStart.titles(ServedStart.feed(screen)).containsAll(its)));
        PullRefreshListView list = ServedStart.feed(screen);
        // Equality with its is stricter than the wait: it rules out extra titles, repeats and a
        // different order.
        assertEquals(its, ServedStart.titles(list));
        // More children than headers means at least one article row has been laid out, not only
        // the list's headers.
        assertTrue(list.getChildCount() > list.getHeaderViewsCount());
    }
}
