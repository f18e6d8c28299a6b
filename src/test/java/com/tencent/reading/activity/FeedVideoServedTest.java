/*
 * Points the app at a content server over VideoTabServedTest's video folder, then follows one
 * home-feed video from its row to the player on its detail page. The served feed fills the home
 * list, and a row click yields a started intent. That intent builds the detail activity, and its
 * VideoDetailListFragment leads through business logic, presenter and manager to the player. The
 * property is set once before any start, and the idle pool is drained after each test.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity;
import com.tencent.reading.kkvideo.detail.VideoDetailListFragment;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class FeedVideoServedTest {

    /**
     * Runs once before the first test, so every ServedStart.start in this class reads the server's
     * url from the property.
     */
    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, VideoTabServedTest.VIDEOS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Tapping a video (type 4) in the home feed opens the video detail page, whose player is given that video's url and plays it.
    @Test
    public void aVideoInTheHomeFeedPlaysOnItsPage() throws Exception {
        // The device is on Wi-Fi (on mobile data the page plays only a video it has preloaded).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is cleared and Wi-Fi made both present and active, all before the start, so the
        // home screen and the page it opens find only Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.titles(ServedStart.feed(screen)).contains("The tide comes in over the causeway")));
        PullRefreshListView list = ServedStart.feed(screen);
        // List positions count header views before items: with one header and the title at index 2
        // of the titles, position is 3. getChildAt wants an index among the visible children,
        // hence the subtraction of the first visible position.
        int position = list.getHeaderViewsCount() + ServedStart.titles(list).indexOf("The tide comes in over the causeway");
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));

        // The click only records the intent, so the page is built from it by hand, and setup takes
        // it through create, start and resume.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(KkShortVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        KkShortVideoDetailActivity page = Robolectric.buildActivity(KkShortVideoDetailActivity.class, opened).setup().get();
        // Keeps the last VideoDetailListFragment among the page's fragments; with none, detail
        // stays null and the chain below throws.
        VideoDetailListFragment detail = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            detail = fragment instanceof VideoDetailListFragment ? (VideoDetailListFragment) fragment : detail;
        }
        // The page's player is handed the tapped video's url.
        VideoPlayInfo given = detail.getVideoBusinessLogic().getPresenter().getManager().getPlayer().getVideoItem();
        assertEquals("V0001", given.item.getId());
        assertTrue(String.valueOf(given.playUrl), given.playUrl.toString().endsWith("videos/tide.mp4"));
        assertTrue(detail.isResumed());
        // ... and plays it: the player runs its position on.
        VideoPlayer.PlaybackPlayer player = detail.getVideoBusinessLogic().getPresenter().getManager().getPlayer();
        // Playing alone is not enough: the position must move past 0 before the length is read.
        assertTrue(ServedStart.idleUntil(() -> player.isPlaying() && player.getCurrentPosition() > 0));
        assertEquals(3000, player.getDuration());
    }
}
