package com.tencent.reading.activity;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.R;
import com.tencent.reading.bixin.BixinTabFragment;
import com.tencent.reading.bixin.video.BixinVideoPagerAdapter;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BixinTabServedTest {

    /**
     * A data folder whose tab list (tabs.json) holds the default tabs and the heart tab, and whose articles hold two
     * small videos of the heart tab's discovery channel.
     */
    static final File HEART_TAB = new File("src/test/resources/hearttab");

    static ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = ContentServer.start(0, HEART_TAB);
        System.setProperty("content.server", server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The server's tab list names the heart tab: once the start has fetched it, the tab is on the bar; a tap shows
    // its page, with its channel bar over the pager that holds its channels' lists. It opens on its discovery channel,
    // whose list (getDiscoveryNews) holds that channel's videos, the first on the screen with its title.
    @Test
    public void theServedHeartTabShowsItsChannels() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        NavigationBar bar = splash.getContentManager().navigationBar;
        assertTrue(ServedStart.idleUntil(() -> bar.findTabById("heart") != null));
        FragmentSwitcher pages = splash.getContentManager().contentController;

        assertTrue(bar.findTabById("heart").performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("heart", pages.currentPageId);
        BixinTabFragment page = (BixinTabFragment) pages.getFragment("heart");
        assertTrue(page.getView().isShown());
        assertTrue(page.mTabLayout.isShown());
        assertEquals(2, page.mContentVp.getAdapter().getCount());
        ViewPager videos = page.getView().findViewById(R.id.view_pager);
        assertTrue(ServedStart.idleUntil(() -> videos.getAdapter().getCount() == 2));
        List<String> titles = new ArrayList<>();
        ((BixinVideoPagerAdapter) videos.getAdapter()).getItems().forEach(item -> titles.add(item.getTitle()));
        assertEquals(Arrays.asList("Gulls on the breakwater", "The lighthouse lamp at dusk"), titles);
        assertTrue(videos.findViewById(0).isShown());
        assertTrue(ServedStart.texts(videos.findViewById(0)).contains(titles.get(0)));
    }
}
