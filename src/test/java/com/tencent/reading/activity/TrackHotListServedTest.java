package com.tencent.reading.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.special3.fragment.AbsSpecialListFragment;
import com.tencent.reading.rss.trackhot.TrackHotListFragment;
import com.tencent.reading.rss.trackhot.TrackHotListGroupView;
import com.tencent.thinker.bizmodule.redirect.activity.RouterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackHotListServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, RssSpecialListServedTest.TOPIC_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The app's hot-tracking link opens the hot-tracking list, which lists the served sections (hotnews.json), each
    // with its articles.
    @Test
    public void theHotTrackingLinkListsItsArticles() throws Exception {
        SplashActivity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));

        // The device hands the app's link to the screen that takes its scheme.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qnreading://hot_news_tracking")).setClass(home, RouterActivity.class);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        // The route opens the hot-tracking list on the link's own screen.
        assertTrue(ServedStart.idleUntil(() -> router.getSupportFragmentManager().findFragmentByTag("/track_hot_list") != null));
        AbsSpecialListFragment page = (AbsSpecialListFragment) router.getSupportFragmentManager().findFragmentByTag("/track_hot_list");
        assertTrue(page instanceof TrackHotListFragment);
        assertTrue(ServedStart.idleUntil(() -> !RssSpecialListServedTest.sections(page).isEmpty()));
        assertEquals(Arrays.asList("The ferries: The ferry that runs on the tide table, A second ferry for the island",
                "The storm: Storm closes the harbour road"), RssSpecialListServedTest.sections(page));
    }

    // A section without an icon, bound as the list binds a group (every view shown, then the
    // data), shows no icon.
    @Test
    public void aSectionWithoutAnIconShowsNoIcon() {
        TrackHotListGroupView group = new TrackHotListGroupView(RuntimeEnvironment.getApplication());
        group.setAllViewVisibility(true);
        group.setData(new IdsAndItems(), 1);
        assertEquals(View.GONE, group.findViewById(R.id.icon_aiv).getVisibility());
    }
}
