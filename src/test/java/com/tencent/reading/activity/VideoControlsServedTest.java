/*
 * Drives a video's own player controls against a local content server serving the video folder of
 * VideoTabServedTest, whose two videos run 3 s and 2 s. The test opens the video tab, plays its
 * first row, then pauses, seeks and skips with the controls, polling with ServedStart.idleUntil
 * wherever the player acts asynchronously. The drag helper gives the seek bar a down, move and up
 * at one x, so the seek lands where the finger lifts.
 */
package com.tencent.reading.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.PlayerViewControl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.tencent.reading.activity.VideoTabServedTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class VideoControlsServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Set once for the class, before any test starts the app, so each start reaches the same
        // server.
        System.setProperty("content.server", ContentServer.start(0, VideoTabServedTest.VIDEOS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // On a video playing in the video tab's list, the player's own controls pause it, drag its position to the
    // middle of its bar, and play the next video of the list.
    @Test
    public void theControlsPauseSeekAndPlayTheNextVideo() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        splash.getContentManager().navigationBar.findTabById("video").performClick();
        View tab = splash.getContentManager().getCurrentFragment().getView();
        assertTrue(ServedStart.idleUntil(() -> find(tab, VideoChannelListItemView.class) != null));
        find(tab, VideoChannelListItemView.class).findViewById(R.id.cover_play).performClick();
        PlayerViewControl player = find(splash.getWindow().getDecorView(), ScrollVideoHolderView.class).getPlayerController();
        // Waits for the position to pass zero, so the pause below acts on a video that is really
        // running.
        assertTrue(ServedStart.idleUntil(() -> player.isPlaying() && player.getCurrentPosition() > 0));
        AbsPlayerController controls = player.getPlayerController();

        controls.findViewById(R.id.pause_icon).performClick();
        assertTrue(player.isPaused());
        long pausedAt = player.getCurrentPosition();
        // Advances the main looper one second of clock time; a position still equal to pausedAt
        // shows playback has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(pausedAt, player.getCurrentPosition());

        SeekBar bar = controls.findViewById(R.id.bottom_seekbar);
        // The track's middle is the left padding plus half the width between the paddings: a width
        // of 200 with 10 on each side gives 10 + 180 / 2 = 100.
        drag(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f);
        // Half of the first video's 3000 ms is 1500, and any position within 100 ms of it is
        // accepted.
        assertTrue(ServedStart.idleUntil(() -> Math.abs(player.getCurrentPosition() - 1500) < 100));

        controls.findViewById(R.id.right_icon).performClick();
        assertTrue(ServedStart.idleUntil(() -> "V0002".equals(player.getPlayingItem().getId()) && player.isPlaying()));
        // The next video, V0002, is the 2 s one, so its duration reads 2000.
        assertEquals(2000, player.getDuration());
    }

    /** A finger put on the bar and lifted at x. */
    private static void drag(View bar, float x) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The three events share one down time and step 50 ms apart, so the bar takes them as one
        // gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
