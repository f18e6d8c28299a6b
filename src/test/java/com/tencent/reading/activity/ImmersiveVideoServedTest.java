/*
 * Serves the immersivejobs folder and puts the device on Wi-Fi. It then checks that a type-101
 * video tapped in the home feed opens ImmersiveVideoActivity, whose player plays it. The tap's
 * recorded intent builds the activity, and its ImmersiveVideoFragment is picked from the fragment
 * manager. The helpers player and playing reach the player through business logic, presenter and
 * manager. The Wi-Fi state is set before the start, and after each test the idle pool is drained.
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
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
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

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class ImmersiveVideoServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Set once before the first test, so each start in this class loads its feed from this
        // folder.
        System.setProperty("content.server", ContentServer.start(0, new File("src/test/resources/immersivejobs")).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // On Wi-Fi, tapping a type-101 video in the home feed opens the immersive video screen, which plays it.
    @Test
    public void aType101VideoOpensTheImmersiveScreen() throws Exception {
        // The device is on Wi-Fi (on mobile data the page asks before it plays).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile info is removed and this connected Wi-Fi made the active network before the
        // start, so the app finds only Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.titles(ServedStart.feed(screen)).contains("Boats leave the harbour at dawn")));
        PullRefreshListView list = ServedStart.feed(screen);
        // Adds the header count because titles index items only: one header and the title at index
        // 4 give position 5. getChildAt then needs that position less the first visible one.
        int position = list.getHeaderViewsCount() + ServedStart.titles(list).indexOf("Boats leave the harbour at dawn");
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));

        // Robolectric records the started intent without launching it, so the test builds and sets
        // up the activity itself.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ImmersiveVideoActivity.class.getName(), opened.getComponent().getClassName());
        ImmersiveVideoActivity page = Robolectric.buildActivity(ImmersiveVideoActivity.class, opened).setup().get();
        ImmersiveVideoFragment videos = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            videos = fragment instanceof ImmersiveVideoFragment ? (ImmersiveVideoFragment) fragment : videos;
        }
        // Lambdas need an effectively final variable, and videos is reassigned in the loop.
        ImmersiveVideoFragment shown = videos;
        // The screen's player plays the tapped video's url, reading its length from the file.
        assertTrue(ServedStart.idleUntil(() -> playing(shown, "I0001")));
        assertTrue(String.valueOf(player(shown).getVideoItem().playUrl).endsWith("videos/tide.mp4"));
        assertEquals(3000, player(shown).getDuration());
    }

    private static VideoPlayer.PlaybackPlayer<?> player(ImmersiveVideoFragment videos) {
        // The cast through Object compiles whatever getPlayer is declared to return; a different
        // player type throws ClassCastException at run time.
        return (VideoPlayer.PlaybackPlayer<?>) (Object) videos.getVideoBusinessLogic().getPresenter().getManager().getPlayer();
    }

    private static boolean playing(ImmersiveVideoFragment videos, String id) {
        VideoPlayer.PlaybackPlayer<?> player = player(videos);
        // The checks run left to right and stop at the first false, so a null player is never
        // dereferenced.
        return player != null && player.isPlaying() && player.getCurrentPosition() > 0 && id.equals(player.getVideoItem().item.getId());
    }
}
