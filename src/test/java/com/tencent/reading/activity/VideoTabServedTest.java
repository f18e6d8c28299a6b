package com.tencent.reading.activity;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.PlayerViewControl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class VideoTabServedTest {

    /** A data folder whose video channel holds two videos (MP4 headers of 3 s and 2 s). */
    static final File VIDEOS = new File("src/test/resources/videojobs");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, VIDEOS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The video tab lists its channel's videos; the first row's play button plays that video's url in the list's
    // player, laid over that row, which reads its length from the file and runs its position.
    @Test
    public void theVideoTabListsItsVideosAndPlaysARow() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        splash.getContentManager().navigationBar.findTabById("video").performClick();
        View tab = splash.getContentManager().getCurrentFragment().getView();
        assertTrue(ServedStart.idleUntil(() -> find(tab, VideoChannelListItemView.class) != null));
        PullRefreshListView list = ServedStart.feed(tab);
        assertEquals(Arrays.asList("The tide comes in over the causeway", "Mending nets on the quay"), ServedStart.titles(list));

        find(tab, VideoChannelListItemView.class).findViewById(R.id.cover_play).performClick();
        PlayerViewControl player = find(splash.getWindow().getDecorView(), ScrollVideoHolderView.class).getPlayerController();
        assertTrue(ServedStart.idleUntil(() -> player.isPlaying() && player.getCurrentPosition() > 0));
        assertEquals("V0001", player.getPlayingItem().getId());
        assertEquals(3000, player.getDuration());
        // The list's player lies over its row, below the page's bars.
        int[] rowAt = new int[2];
        int[] playerAt = new int[2];
        find(tab, VideoChannelListItemView.class).getLocationInWindow(rowAt);
        splash.findViewById(R.id.scroll_video_holder_view_root).getLocationInWindow(playerAt);
        assertEquals(rowAt[1], playerAt[1]);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
