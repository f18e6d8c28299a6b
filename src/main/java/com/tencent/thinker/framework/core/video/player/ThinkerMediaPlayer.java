/*
 * Builds a player chain and exposes it as a StatefulPlayer. The chain is a TP player from
 * TPPlayerFactory, wrapped in ThumbPlayer, wrapped in StatePlayer. Every call, state queries
 * included, is forwarded to the StatePlayer, which tracks the playback state. The one exception is
 * setOnInfoListener, which adds a logging layer and reports this wrapper as the event source.
 */
package com.tencent.thinker.framework.core.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.core.video.player.stateplayer.PlayerStateQuery;
import com.tencent.thinker.framework.core.video.player.stateplayer.StatePlayer;
import com.tencent.thinker.framework.core.video.player.thumb.ThumbPlayer;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thumbplayer.api.TPPlayerFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 播放器的包装类
 */
public class ThinkerMediaPlayer implements PlayerStateQuery.StatefulPlayer {
    /**
     * Set once in the constructor and never reassigned; it is the only path to the underlying
     * player.
     */
    private PlayerStateQuery.StatefulPlayer statePlayer;

    /**
     * The player is always built on an application-level context: a given context is reduced to
     * its application context, and a null one falls back to the global application.
     */
    public static IMediaPlayer create(Context context) {
        if (null != context) {
            context = context.getApplicationContext();
        } else {
            context = AppGlobals.getApplication();
        }
        return new com.tencent.thinker.framework.core.video.player.ThinkerMediaPlayer(context, new ThumbPlayer(TPPlayerFactory.createTPPlayer(context)));
    }

    /**
     * Adds the state-tracking layer over the given player; the outer methods rely on StatePlayer
     * for every state query.
     */
    private ThinkerMediaPlayer(Context context, IMediaPlayer iMediaPlayer) {
        statePlayer = new StatePlayer(iMediaPlayer);
    }

    /**
     * State queries are answered by StatePlayer from the state it has recorded, not by this class.
     */
    @Override
    public boolean isCompleted() {
        return statePlayer.isCompleted();
    }

    @Override
    public boolean isErrored() {
        return statePlayer.isErrored();
    }

    @Override
    public boolean isIdle() {
        return statePlayer.isIdle();
    }

    @Override
    public boolean isOpened() {
        return statePlayer.isOpened();
    }

    @Override
    public boolean isPaused() {
        return statePlayer.isPaused();
    }

    @Override
    public boolean isPrepared() {
        return statePlayer.isPrepared();
    }

    @Override
    public boolean isPreparing() {
        return statePlayer.isPreparing();
    }

    @Override
    public boolean isReleased() {
        return statePlayer.isReleased();
    }

    @Override
    public boolean isRunning() {
        return statePlayer.isRunning();
    }

    @Override
    public boolean isStared() {
        return statePlayer.isStared();
    }

    @Override
    public boolean isStopped() {
        return statePlayer.isStopped();
    }

    @Override
    public long getCurrentPosition() {
        return statePlayer.getCurrentPosition();
    }

    /**
     * Returns the StatePlayer itself rather than the ThumbPlayer beneath it, so callers still go
     * through state tracking.
     */
    @Override
    public IMediaPlayer getPlayer() {
        return statePlayer;
    }

    @Override
    public com.tencent.thinker.libs.video.player.MediaInfo getMediaInfo() {
        return statePlayer.getMediaInfo();
    }

    @Override
    public void pause() throws IllegalStateException {
        statePlayer.pause();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        statePlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        statePlayer.seekTo(msec);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        statePlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSourceWithOptions(Context context, Uri uri, Map<String, String> headers, String[] options) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        statePlayer.setDataSourceWithOptions(context, uri, headers, options);
    }

    @Override
    public void setSurface(Surface surface) {
        statePlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder display) {
        statePlayer.setDisplay(display);
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        statePlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        statePlayer.setOnCompletionListener(listener);
    }

    /**
     * A wrapper is installed even when listener is null, so every info event is logged at info
     * level either way.
     */
    @Override
    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        statePlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int code, String obj, int time, String which) {
                VideoUploadLog.i("ThinkerMediaPlayer", "onError, errorCode:" + what + " extra:" + code + " msg:" + obj + " httpCode:" + time + " url:" + which);
                if (null != listener) {
                    // Passes this wrapper instead of mp, so the listener sees the object the
                    // caller holds rather than an inner layer.
                    return listener.onInfo(ThinkerMediaPlayer.this, what, code, obj, time, which);
                }
                // With no listener, the event counts as not handled.
                return false;
            }
        });
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        // The other listeners go to StatePlayer unwrapped, so whatever source object StatePlayer
        // reports is what they receive.
        statePlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnMetadataListener(IMediaPlayer.OnMetadataListener listener) {
        statePlayer.setOnMetadataListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        statePlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        statePlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        statePlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setRenderView(RenderView renderView) {
        statePlayer.setRenderView(renderView);
    }

    @Override
    public void setTag(Object tag) {
        statePlayer.setTag(tag);
    }

    @Override
    public void setStreamInfos(List<com.tencent.thinker.libs.video.player.info.StreamInfo> videoInfos) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        statePlayer.setStreamInfos(videoInfos);
    }

    @Override
    public void setLooping(boolean isLooping) {
        statePlayer.setLooping(isLooping);
    }

    @Override
    public boolean isPlaying() {
        return statePlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return statePlayer.getDuration();
    }

    @Override
    public void prepare() throws IllegalStateException, InternalOperationException {
        statePlayer.prepare();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        statePlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException, InternalOperationException {
        statePlayer.start();
    }

    @Override
    public void stop() {
        statePlayer.stop();
    }

    @Override
    public void release() {
        // The StatePlayer reference is kept after release, so later calls still reach the released
        // chain.
        statePlayer.release();
    }
}
