/*
 * Runs the keyword news list against the served content. Once the home feed has loaded, the test
 * builds the expected titles from articles.json, using the same channel, keyword and excluded id
 * that the route's extras carry. It then routes to the list screen, builds whichever activity the
 * router recorded as started, and compares that screen's article titles with the expected ones, in
 * order.
 */
package com.tencent.reading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.search.activity.NewsListActivity;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A special list's "more" routes to /detail/list with its keyword, its shown ids and its channel: the news list
    // shows the channel's other articles whose titles hold the keyword.
    @Test
    public void theNewsListShowsTheChannelsOtherArticlesWithTheKeyword() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        View home = splash.getWindow().getDecorView();
        // Routing only after the feed shows an item means the app is started and serving content
        // before the list screen asks for anything.
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        List<String> expected = new ArrayList<>();
        for (Object article : ServedStart.example("articles.json")) {
            JSONObject a = (JSONObject) article;
            // This is the same filter the extras below describe: channel kb_news_travel, a title
            // holding "the", and not A0001, the id passed as lastIds. String.contains is
            // case-sensitive, so a title holding only "The" is left out. File order is kept, and
            // the final assertEquals compares lists in order, so the screen must list the articles
            // in that same order.
            if ("kb_news_travel".equals(a.getString("chlid")) && a.getString("title").contains("the") && !"A0001".equals(a.getString("id"))) {
                expected.add(a.getString("title"));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("ptype", "0");
        bundle.putString("keywords", "the");
        bundle.putString("lastIds", "A0001");
        bundle.putString("commonParam", "");
        bundle.putString("fromSrc", "");
        bundle.putString("com.tencent_news_detail_chlid", "kb_news_travel");
        Router.routeUrl(splash, "/detail/list").withExtras(bundle).navigate();

        // The router may record the start on the splash activity or on the application, so the
        // wait accepts either one.
        ServedStart.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(splash).peekNextStartedActivity() != null);
        // The splash activity's record is taken first, and the application's only when the splash
        // has none.
        Intent started = shadowOf(splash).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(NewsListActivity.class.getName(), started.getComponent().getClassName());
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, started).setup().get();
        assertTrue(ServedStart.idleUntil(() -> !titles(list).isEmpty()));
        assertEquals(expected, titles(list));
    }

    /**
     * Walks the adapter in order and keeps only entries that are Item. A null adapter gives an
     * empty list, which keeps the wait above going until the list is filled.
     */
    private static List<String> titles(NewsListActivity screen) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = screen.mFragment.getSearchResultListView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Item) {
                titles.add(((Item) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }
}
