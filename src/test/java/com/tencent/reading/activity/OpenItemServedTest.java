/*
 * Taps the second article row of the home feed and checks that the detail screen starts carrying
 * that article, compared by id with the second served article in articles.json.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.ui.view.PullRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenItemServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Tapping the home channel's second row opens the detail screen on that item.
    @Test
    public void tappingAnItemOpensItsDetail() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        // The feed needs more than one item so that a second row exists to tap.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > 1));
        PullRefreshListView list = ServedStart.feed(screen);
        // performItemClick positions count header views, so with one header the second item is at
        // position 2.
        int position = list.getHeaderViewsCount() + 1;
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted from the adapter position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", detail.getComponent().getClassName());
        // Index 1 of articles.json is the second served article, the one the tapped position
        // should hold.
        assertEquals(ServedStart.example("articles.json").getJSONObject(1).getString("id"),
                ((com.tencent.reading.model.pojo.Item) detail.getExtras().get("com.tencent.reading.detail")).getId());
    }
}
