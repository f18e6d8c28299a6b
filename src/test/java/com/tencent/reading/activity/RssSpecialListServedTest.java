/*
 * Runs the app as a new user against a data folder whose first home article is a special topic,
 * and taps that article. The test checks that the tap starts the special list screen and builds
 * that screen from the recorded intent. It finds the page's fragment by its tag and waits until
 * the fragment's expandable adapter has groups. The sections helper flattens each group into its
 * section name followed by its article titles, so the whole page is compared with one list
 * equality.
 */
package com.tencent.reading.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special3.RssSpecialListActivityV2;
import com.tencent.reading.rss.special3.fragment.AbsSpecialListFragment;
import com.tencent.reading.ui.view.PullRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssSpecialListServedTest {

    /** A data folder whose first article is a special topic (articletype 100) of two sections. */
    static final File TOPIC_JOBS = new File("src/test/resources/topicjobs");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Set before any start, since the app reads this setting when its classes first load; port
        // 0 picks a free port.
        System.setProperty("content.server", ContentServer.start(0, TOPIC_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The special topic tapped in the home channel opens its page, which lists its sections, each with its articles.
    @Test
    public void theSpecialTopicsPageListsItsSectionsArticles() throws Exception {
        SplashActivity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        PullRefreshListView list = ServedStart.feed(screen);
        // Headers precede the items, so the first item's position equals the header count.
        int position = list.getHeaderViewsCount();
        // Confirms the first item is the topic before it is tapped, so a change in feed order
        // fails here and not at the activity check.
        assertEquals("A week on the harbour", ServedStart.items(list).get(0).getTitle());
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RssSpecialListActivityV2.class.getName(), started.getComponent().getClassName());
        RssSpecialListActivityV2 topic = Robolectric.buildActivity(RssSpecialListActivityV2.class, started).setup().get();
        // The fragment is found by the tag it was added under; casting to the abstract type
        // exposes its adapter and list fields, which the checks below read.
        AbsSpecialListFragment page = (AbsSpecialListFragment) topic.getSupportFragmentManager().findFragmentByTag("/detail/special/list");
        // The adapter is null until the topic's data arrives, which keeps sections empty until
        // then.
        assertTrue(ServedStart.idleUntil(() -> !sections(page).isEmpty()));
        // Equality checks section order, article order and count together: groups come in adapter
        // order, and each group's children in child order.
        assertEquals(Arrays.asList("The ferries: The ferry that runs on the tide table, A second ferry for the island",
                "The market: Night market opens on the pier"), sections(page));
        // Besides the adapter data, the list's drawn texts must show both section names.
        assertTrue(ServedStart.texts(page.specialReportListView).containsAll(Arrays.asList("The ferries", "The market")));
    }

    /** Each section the page's list shows, with the titles of its articles. */
    static List<String> sections(AbsSpecialListFragment page) {
        List<String> shown = new ArrayList<>();
        // A null adapter ends the loop at once, so the helper returns an empty list before the
        // page has built one.
        for (int group = 0; page.mSpecialReportAdapter != null && group < page.mSpecialReportAdapter.getGroupCount(); group++) {
            IdsAndItems section = page.mSpecialReportAdapter.getGroupItems(group);
            List<String> titles = new ArrayList<>();
            for (int child = 0; child < page.mSpecialReportAdapter.getChildrenCount(group); child++) {
                titles.add(((Item) page.mSpecialReportAdapter.getChild(group, child)).getTitle());
            }
            // Formats as name, colon, titles joined by comma and space, e.g. "The market: Night
            // market opens on the pier"; a section without articles would give "The market: ".
            shown.add(section.section + ": " + String.join(", ", titles));
        }
        return shown;
    }
}
