/*
 * A Robolectric test with the player's plugin loader instrumented and its own content server
 * serving the video folder of VideoTabServedTest. It fakes a Wi-Fi-only connection, starts the
 * app, opens the video tab and waits for its two-item feed. It then builds the detail intent for
 * the first item with the multi-player flag on and sets up the detail activity. It checks that the
 * fragment tagged "svde" is the multi-player one and waits until the player on the pager's first
 * page plays V0001 past position 0. Last, it pauses the activity and checks that playback stopped.
 */
package com.tencent.reading.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.reading.bixin.multiplayer.MultiBixinVideolFragment;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity;
import com.tencent.reading.bixin.video.detail.BixinVideoDetailLauncher;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kkvideo.detail.view.VerticalViewPager;
import com.tencent.reading.ui.view.player.PlayerViewControl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.tencent.reading.activity.VideoTabServedTest.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class BixinVideoServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // The server starts once for the class, and its URL goes into the content.server property
        // before any test starts the app.
        System.setProperty("content.server", ContentServer.start(0, VideoTabServedTest.VIDEOS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // On Wi-Fi, with the server's multi-player flag on, the video tab's first video opens in the multi-player video
    // page, which plays it; leaving the page pauses it.
    @Test
    public void theMultiPlayerVideoPagePlaysItsFirstVideo() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The mobile entry is cleared and Wi-Fi is set both by type and as the active network, so
        // a lookup of either type, or of the active one, finds only a connected Wi-Fi.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        SplashActivity splash = ServedStart.start().get();
        splash.getContentManager().navigationBar.findTabById("video").performClick();
        View tab = splash.getContentManager().getCurrentFragment().getView();
        // The test waits for exactly the two items that the video folder serves.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(tab)).size() == 2));
        // The flag is on only while the intent is made and the page is set up. It is put back to 0
        // at once after, so the change does not carry past this page's setup.
        VideoConfigHolder.getVideoConfig().setIsMultiPlayerInVideoTab(1);
        Intent intent = BixinVideoDetailLauncher.createForItem(splash, ServedStart.items(ServedStart.feed(tab)).get(0), 0,
                "kb_video_news", "feed", false).intent;

        // setup drives the activity through create, start and resume, so its fragment and pager
        // exist on return.
        ActivityController<BixinVideoDetailActivity> page = Robolectric.buildActivity(BixinVideoDetailActivity.class, intent).setup();
        VideoConfigHolder.getVideoConfig().setIsMultiPlayerInVideoTab(0);
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag("svde") instanceof MultiBixinVideolFragment);
        VerticalViewPager pager = find(page.get().getWindow().getDecorView(), VerticalViewPager.class);
        assertTrue(ServedStart.idleUntil(() -> {
            // The pager's first page is found by id 0. Until that page, its container and its
            // player all exist, the check yields false and idling goes on.
            BixinVideoContainer shown = find(pager.findViewById(0), BixinVideoContainer.class);
            PlayerViewControl player = shown == null ? null : shown.getVideoPlayMgr();
            return player != null && player.isPlaying() && player.getCurrentPosition() > 0 && "V0001".equals(player.getPlayingItem().getId());
        }));
        // The player is kept before the pause, so the same instance is checked afterwards.
        PlayerViewControl player = find(pager.findViewById(0), BixinVideoContainer.class).getVideoPlayMgr();
        page.pause();
        assertFalse(player.isPlaying());
    }
}
