/*
 * Runs the small-video path against a content server started here with VideoTabServedTest's video
 * set, on a device faked onto Wi-Fi. A feed item found by title opens SmallVideoDetailActivity,
 * and the test waits until its fragment's player is playing item S0001 with its position advanced.
 * A synthetic upward swipe on the vertical pager must then land on page 1 and start S0002. playing
 * reads the fragment's player, and swipeUp builds the touch stream.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kkvideo.detail.view.VerticalViewPager;
import com.tencent.reading.smallvideo.SmallVideoDetailActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.player.PlayerViewControl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.tencent.reading.activity.VideoTabServedTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class SmallVideoServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // This class starts its own server with VideoTabServedTest.VIDEOS instead of the one
        // ServedStart.pointAtServer points at. It publishes the server's URL under the
        // "content.server" system property.
        System.setProperty("content.server", ContentServer.start(0, VideoTabServedTest.VIDEOS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // On Wi-Fi, tapping a small video in the home feed opens the small video page, which plays it; swiping up pages
    // to the next small video, which plays.
    @Test
    public void aSmallVideoPagesToTheNextOne() throws Exception {
        // The device is on Wi-Fi (on mobile data the page asks before it plays).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available Wi-Fi network, with subtype 0.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Mobile data is cleared and Wi-Fi made the active network, so the Wi-Fi network is what a
        // query for the active network returns.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        // The test waits until the served title appears among the feed's titles.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.titles(ServedStart.feed(screen)).contains("Gulls on the breakwater")));
        PullRefreshListView list = ServedStart.feed(screen);
        // The adapter position adds the header count to the title's index. With one header and the
        // title at index 3, the position is 4.
        int position = list.getHeaderViewsCount() + ServedStart.titles(list).indexOf("Gulls on the breakwater");
        // A ListView's children are only its visible rows, so the child index is the position less
        // the first visible position. At position 4 with the first visible position at 2, that is
        // child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));

        // The intent is read with no idling, so the item click must have started the page by the
        // time performItemClick returns.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SmallVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        SmallVideoDetailActivity page = Robolectric.buildActivity(SmallVideoDetailActivity.class, opened).setup().get();
        BixinVideoFragment videos = (BixinVideoFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The page has opened on the tapped video, so the first one playing must be S0001.
        assertTrue(ServedStart.idleUntil(() -> playing(videos, "S0001")));

        VerticalViewPager pager = find(page.getWindow().getDecorView(), VerticalViewPager.class);
        // The pager needs more than one page before a swipe has somewhere to go.
        assertTrue(ServedStart.idleUntil(() -> pager.getAdapter().getCount() > 1));
        swipeUp(pager);
        // The page index is checked right after the swipe; only the playback below is waited for.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(ServedStart.idleUntil(() -> playing(videos, "S0002")));
    }

    /**
     * A missing video view counts as not playing. Otherwise the player must report playing, have a
     * position past 0, and hold the item with the given id.
     */
    private static boolean playing(BixinVideoFragment videos, String id) {
        PlayerViewControl player = videos.getVideoView() == null ? null : videos.getVideoView().getVideoPlayMgr();
        return player != null && player.isPlaying() && player.getCurrentPosition() > 0 && id.equals(player.getPlayingItem().getId());
    }

    /** A finger put low on the pager and drawn up most of its height. */
    private static void swipeUp(View pager) {
        // All events share one down time and are spaced 20 ms apart, with the up at 100 ms. The y
        // values run from 80% to 20% of the height. On a 1000-pixel pager that is 800, 600, 400
        // and 200, down the pager's vertical centre line.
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
