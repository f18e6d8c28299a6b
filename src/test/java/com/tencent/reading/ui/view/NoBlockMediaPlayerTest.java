package com.tencent.reading.ui.view;

import android.app.Application;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoBlockMediaPlayerTest {

    // A pause tapped while the source is still preparing throws on the worker, as a device's MediaPlayer does; the
    // worker that takes its place runs the stop queued after it.
    @Test
    public void aCommandThatThrowsLeavesAWorkerForTheNext() throws Exception {
        String url = "http://localhost/voice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 1000));
        NoBlockMediaPlayer player = new NoBlockMediaPlayer();
        shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

        player.load(url);
        player.queuePause();
        player.queueStop();
        for (int i = 0; i < 100 && !"stop".equals(player.state); i++) {
            Thread.sleep(20);
        }
        assertEquals("stop", player.state);

        Thread worker = player.workerThread;
        // Ends the worker; the pool that destroy hands the release to reads the context that the app's start sets.
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        player.destroy();
        worker.join(5000);
    }
}
