/*
 * Holds two players and decides between them from PlayerSelector.isVodSuperPlayer(). The switch is
 * re-read whenever a display, data source, track sources, surface or render view is set, and the
 * choice is remembered in currentPlayer. Playback controls and queries then go to the remembered
 * player, so the switch only takes effect at those setup calls. Listeners are registered on both
 * players and release frees both, so callbacks and cleanup do not depend on which player ended up
 * active. createPlayer runs the SDK setup and builds a SuperPlayerMediaPlayer as the primary
 * player and a TvkMediaPlayer as the secondary one.
 */
package com.tencent.thinker.framework.core.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.wrapper.MediaPlayerFactory;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.core.video.compat.CompatExtraInfo;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.player.impl.SuperPlayerMediaPlayer;
import com.tencent.thinker.framework.core.video.player.impl.TvkMediaPlayer;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.TrackInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.track.TrackSource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 有两个版本的视频播放器，
 * 这里通过开关选择视频播放器。
 */
public class SwitchingMediaPlayer implements IMediaPlayer {

    /**
     * Used when isVodSuperPlayer() is true; secondaryPlayer is used otherwise.
     */
    private IMediaPlayer primaryPlayer;
    private IMediaPlayer secondaryPlayer;

    /*
     * 当前操作的播放器
     */
    private IMediaPlayer currentPlayer;

    /*
     * 兼容状态下使用的外参
     */
    private CompatExtraInfo compatView;

    /**
     * Both players must be non-null, because release and every listener setter call both without a
     * check.
     */
    private SwitchingMediaPlayer(IMediaPlayer primaryPlayer, IMediaPlayer secondaryPlayer) {
        this.primaryPlayer = primaryPlayer;
        this.secondaryPlayer = secondaryPlayer;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // Uses selectPlayer rather than getActivePlayer, so the switch is read again here and a
        // new choice replaces the remembered player.
        selectPlayer().setDisplay(sh);
    }

    @Override
    public void setDataSource(Context context, Uri uri,
                              Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        selectPlayer().setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(Context context, Uri uri,
                              Map<String, String> headers,
                              String[] vidTypes) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        selectPlayer().setDataSource(context, uri, headers, vidTypes);
    }

    @Override
    public void setTrackSources(final List<TrackSource> trackSources) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        selectPlayer().setTrackSources(trackSources);
    }

    /**
     * Reads the switch on every call and overwrites currentPlayer. For example, with the switch
     * on, setDataSource goes to primaryPlayer; if the switch is off by the time setSurface is
     * called, the surface goes to secondaryPlayer, and later start calls follow it there.
     */
    private IMediaPlayer selectPlayer() {
        IMediaPlayer selectedPlayer;
        if (PlayerSelector.getInstance().isVodSuperPlayer()) {
            selectedPlayer = primaryPlayer;
        } else {
            selectedPlayer = secondaryPlayer;
        }
        currentPlayer = selectedPlayer;
        return selectedPlayer;
    }

    /**
     * Returns the remembered player, and selects one only if no setup call has happened yet. A
     * switch change after setup therefore does not redirect start, pause or seekTo until the next
     * selecting call.
     */
    public IMediaPlayer getActivePlayer() {
        if (currentPlayer != null) {
            return currentPlayer;
        }
        return selectPlayer();
    }

    @Override
    public void start() throws IllegalStateException {
        // Goes to the player chosen at the most recent setup call, so it starts the player that
        // received the data source, unless a later surface or render-view call chose the other
        // one.
        getActivePlayer().start();
    }

    @Override
    public void prepare() throws IllegalStateException, IMediaPlayer.InternalOperationException {
        getActivePlayer().prepare();
    }

    @Override
    public void pause() throws IllegalStateException {
        getActivePlayer().pause();
    }

    @Override
    public void stop() throws IllegalStateException, IMediaPlayer.InternalOperationException {
        getActivePlayer().stop();
    }

    @Override
    public boolean isPlaying() {
        return getActivePlayer().isPlaying();
    }

    @Override
    public void seekTo(long position) throws IllegalStateException {
        getActivePlayer().seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        return getActivePlayer().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return getActivePlayer().getDuration();
    }

    @Override
    public void release() {
        // Releases both players, including the one never selected; currentPlayer is left as it
        // was.
        primaryPlayer.release();
        secondaryPlayer.release();
    }

    @Override
    public void reset() {
        getActivePlayer().reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        getActivePlayer().setVolume(leftVolume, rightVolume);
    }

    @Override
    public TrackInfo getTrackInfo() {
        return getActivePlayer().getTrackInfo();
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        // Registered on both players so the callback arrives whichever player a later selection
        // makes active; the same pattern applies to every listener setter below.
        primaryPlayer.setOnSeekCompleteListener(listener);
        secondaryPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        primaryPlayer.setOnPreparedListener(listener);
        secondaryPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        primaryPlayer.setOnBufferingUpdateListener(listener);
        secondaryPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        primaryPlayer.setOnCompletionListener(listener);
        secondaryPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        primaryPlayer.setOnVideoSizeChangedListener(listener);
        secondaryPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        primaryPlayer.setOnInfoListener(listener);
        secondaryPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        primaryPlayer.setOnErrorListener(listener);
        secondaryPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        primaryPlayer.setOnTimedTextListener(listener);
        secondaryPlayer.setOnTimedTextListener(listener);
    }

    @Override
    public void setLooping(boolean looping) {
        // Only the active player receives the flag, so a later selection of the other player does
        // not carry the looping setting over.
        getActivePlayer().setLooping(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        // setSurface and setRenderView re-read the switch, like the data-source calls do.
        selectPlayer().setSurface(surface);
    }

    @Override
    public void setRenderView(RenderView renderView) {
        selectPlayer().setRenderView(renderView);
    }

    @Override
    public void setExtraData(Object object) {
        // Keeps a CompatExtraInfo in compatView. Every object, whatever its type, is still
        // forwarded to the active player.
        if (object instanceof CompatExtraInfo) {
            this.compatView = (CompatExtraInfo) object;
        }
        getActivePlayer().setExtraData(object);
    }

    public static IMediaPlayer createPlayer(Context context) {
        // Both SDK setups run on every call, before either player is built; PlayerInitializer
        // returns early after the first time.
        VideoPlayManager.initVideoSdk();
        PlayerInitializer.getInstance().initialize();

        Context target;
        // Application context when given, otherwise the global application; only the secondary
        // player's factory call receives it.
        if (context != null) {
            target = context.getApplicationContext();
        } else {
            target = AppGlobals.getApplication();
        }

        // The primary player is created without any context.
        SuperPlayerMediaPlayer primaryPlayer = new SuperPlayerMediaPlayer();

        /*
         * 创建基于MediaPlayerFactory的播放器
         */
        TvkMediaPlayer secondaryPlayer = new TvkMediaPlayer(MediaPlayerFactory.getProxyFactoryInstance().createMediaPlayer(target, null));

        // Each call returns a new pair of players; instances are not shared.
        return new SwitchingMediaPlayer(primaryPlayer, secondaryPlayer);
    }
}
