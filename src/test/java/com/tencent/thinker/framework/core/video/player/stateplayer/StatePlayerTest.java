package com.tencent.thinker.framework.core.video.player.stateplayer;

import android.app.Application;
import android.net.Uri;

import com.tencent.mtt.ContextHolder;
import com.tencent.thinker.libs.video.player.IMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The state that StatePlayer keeps beside a wrapped player, driven as the player's callers and
 * callbacks drive it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatePlayerTest {

    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private StatePlayer player;

    @Before
    public void setUp() throws Exception {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        IMediaPlayer inner = (IMediaPlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaPlayer.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof IMediaPlayer.OnInfoListener) {
                        infoListener = (IMediaPlayer.OnInfoListener) args[0];
                    } else if (args != null && args[0] instanceof IMediaPlayer.OnErrorListener) {
                        errorListener = (IMediaPlayer.OnErrorListener) args[0];
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    return type == long.class ? (Object) 0L : type == int.class ? (Object) 0 : null;
                });
        player = new StatePlayer(inner);
        player.setOnInfoListener(null);
        player.setOnErrorListener(null);
        player.setDataSource(null, Uri.parse("file:///sdcard/v.mp4"), null);
    }

    @Test
    public void syncPrepareThenStartPlays() throws Exception {
        player.prepare();
        assertTrue(player.isPrepared());
        player.start();
        assertTrue(player.isStared());
    }

    @Test
    public void infoEventLeavesThePlayerPlaying() throws Exception {
        player.prepareAsync();
        infoListener.onInfo(null, 701, 0, null, 0, null);
        assertFalse(player.isErrored());
    }

    @Test
    public void errorEventMarksThePlayerErrored() {
        errorListener.onError(null, 1, 0);
        assertTrue(player.isErrored());
    }

    @Test
    public void releasedPlayerIsReleased() {
        player.release();
        assertTrue(player.isReleased());
    }
}
