package com.tencent.reading.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BixinTabServedTest {

    /**
     * A data folder whose tab list (tabs.json) holds the default tabs and the heart tab, and whose articles hold six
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
    // whose list (getDiscoveryNews) holds the first page of that channel's videos, the first on the screen with its
    // title.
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
        List<String> served = new ArrayList<>();
        JSON.parseArray(new String(Files.readAllBytes(new File(HEART_TAB, "articles.json").toPath()), StandardCharsets.UTF_8))
                .forEach(article -> served.add(((JSONObject) article).getString("title")));
        ViewPager videos = page.getView().findViewById(R.id.view_pager);
        assertTrue(ServedStart.idleUntil(() -> titles(videos).equals(served.subList(0, 5))));
        assertTrue(videos.findViewById(0).isShown());
        assertTrue(ServedStart.texts(videos.findViewById(0)).contains(served.get(0)));

        // A swipe up to the second video asks for the next page, which holds the sixth.
        swipeUp(videos);
        assertEquals(1, videos.getCurrentItem());
        assertTrue(ServedStart.idleUntil(() -> titles(videos).equals(served)));
    }

    private static List<String> titles(ViewPager videos) {
        List<String> titles = new ArrayList<>();
        ((BixinVideoPagerAdapter) videos.getAdapter()).getItems().forEach(item -> titles.add(item.getTitle()));
        return titles;
    }

    /** A finger put low on the pager and drawn up most of its height. */
    private static void swipeUp(View pager) {
        long now = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        float[] ys = {pager.getHeight() * 0.8f, pager.getHeight() * 0.6f, pager.getHeight() * 0.4f, pager.getHeight() * 0.2f};
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }
}
