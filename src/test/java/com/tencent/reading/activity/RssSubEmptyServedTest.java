/*
 * Runs the app as a new user against the follow data folder, whose suggested media come from the
 * server. The test waits for the navigation bar to have a follow tab, taps it, and runs the main
 * looper so the page switch takes place. It reads the follow page's empty view in two ways. The
 * names helper reads the names from the empty view's presenter, and a second wait reads the texts
 * that the drawn rows show.
 */
package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.rss.RssSubEmptyContentView;
import com.tencent.reading.subscription.tab.MySubTabFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssSubEmptyServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Reuses the follow test's data folder; the property is set before any start because the
        // app reads it when its classes first load.
        System.setProperty("content.server", ContentServer.start(0, BixinSubServedTest.FOLLOW_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A new user, who follows nothing, taps the follow tab: its empty view lists the media the server suggests
    // (getForcusMedia), the data folder's three, with their names drawn.
    @Test
    public void anEmptyFollowTabShowsTheSuggestedMedia() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        NavigationBar bar = splash.getContentManager().navigationBar;
        // The bar's tabs are filled in after the start, so findTabById returns null until then.
        assertTrue(ServedStart.idleUntil(() -> bar.findTabById("follow") != null));
        FragmentSwitcher pages = splash.getContentManager().contentController;
        // performClick returns true only when a click listener handled the tap.
        assertTrue(bar.findTabById("follow").performClick());
        // The tab switch runs on the main looper; idling it first lets the switch finish before
        // the current page id is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("follow", pages.currentPageId);
        View page = ((MySubTabFragment) pages.getFragment("follow")).getView();
        List<String> suggested = Arrays.asList("Lighthouse Log", "Quay Kitchen", "Tide Tables");
        // equals checks count and order as well: exactly the three names, in that order.
        assertTrue(ServedStart.idleUntil(() -> names(page).equals(suggested)));
        RssSubEmptyContentView empty = ChannelManageServedTest.find(page, RssSubEmptyContentView.class);
        assertTrue(empty.isShown());
        // The presenter can hold the names before rows are drawn, so the window is drawn on each
        // pass until a name shows as text.
        assertTrue(ServedStart.idleUntil(() -> {
            ChannelManageServedTest.draw(splash.getWindow().getDecorView());
            return ServedStart.texts(empty).contains("Quay Kitchen");
        }));
    }

    /** The names of the media that the follow tab's empty view lists. */
    private static List<String> names(View page) {
        List<String> names = new ArrayList<>();
        RssSubEmptyContentView empty = ChannelManageServedTest.find(page, RssSubEmptyContentView.class);
        // The empty view or its presenter may not exist yet; the helper then returns an empty
        // list, which the wait above treats as not ready.
        if (empty != null && empty.presenter != null) {
            for (Object row : empty.presenter.getDataList()) {
                // Rows of other kinds in the presenter's list are skipped; only media entries give
                // a name.
                if (row instanceof RssCatListItem) {
                    names.add(((RssCatListItem) row).getChlname());
                }
            }
        }
        return names;
    }
}
