/*
 * Puts a StatePlayer around a given IMediaPlayer and forwards every IMediaPlayer and state-query
 * call to it. The only call that adds behaviour is setOnInfoListener, which logs each info event
 * and reports the proxy itself to the caller's listener as the source player. The createPlayer
 * factory builds the underlying TPMediaPlayer from TPPlayerFactory using an application-level
 * context. getPlayer exposes the StatePlayer, not the raw player underneath it.
 */
package com.tencent.thinker.framework.core.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.core.video.player.impl.TPMediaPlayer;
import com.tencent.thinker.framework.core.video.player.state.PlayerState;
import com.tencent.thinker.framework.core.video.player.state.StatePlayer;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.TrackInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.track.TrackSource;
import com.tencent.thumbplayer.api.TPPlayerFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/*
 * 基于TPPlayer的播放器，所有调用经由状态包装层转发。
 */
public class ProxyMediaPlayer implements PlayerState.StatefulPlayer {

    /**
     * Assigned once in the constructor; every method here reads or forwards through it.
     */
    private PlayerState.StatefulPlayer delegate;

    /**
     * Private, so instances come only from createPlayer; the given player is wrapped in a new
     * StatePlayer before any call reaches it.
     */
    private ProxyMediaPlayer(Context context, IMediaPlayer player) {
        delegate = new StatePlayer(player);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        delegate.setDisplay(sh);
    }

    @Override
    public void setDataSource(Context context, Uri uri,
                              Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        delegate.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(Context context, Uri uri,
                              Map<String, String> headers,
                              String[] vidTypes) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        delegate.setDataSource(context, uri, headers, vidTypes);
    }

    @Override
    public void setTrackSources(final List<TrackSource> trackSources) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        delegate.setTrackSources(trackSources);
    }

    @Override
    public void start() throws IllegalStateException {
        delegate.start();
    }

    @Override
    public void prepare() throws IllegalStateException, IMediaPlayer.InternalOperationException {
        delegate.prepare();
    }

    @Override
    public void pause() throws IllegalStateException {
        delegate.pause();
    }

    @Override
    public void stop() throws IllegalStateException, IMediaPlayer.InternalOperationException {
        delegate.stop();
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public void seekTo(long position) throws IllegalStateException {
        delegate.seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        delegate.setVolume(leftVolume, rightVolume);
    }

    @Override
    public TrackInfo getTrackInfo() {
        return delegate.getTrackInfo();
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        delegate.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        delegate.setOnPreparedListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        delegate.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        delegate.setOnCompletionListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        delegate.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        // A wrapper is installed even when listener is null, so info events are still logged; with
        // no listener the wrapper returns false.
        delegate.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int errorCode, int extra, String msg, int httpCode, String url) {
                // Writes every info event, with all its fields, to the upload log at error level
                // before the caller's listener sees it.
                UploadLogManager.error("ThinkerMediaPlayer", "onError, errorCode:" + errorCode + " extra:" + extra +
                        " msg:" + msg + " httpCode:" + httpCode + " url:" + url);
                // Passes ProxyMediaPlayer.this instead of mp, so the caller's listener sees the
                // proxy, not the StatePlayer or inner player, as the source.
                return listener != null ? listener.onInfo(ProxyMediaPlayer.this, errorCode, extra, msg, httpCode, url) : false;
            }
        });
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        // The other listener setters forward unchanged, so their callbacks receive whichever
        // player object the delegate chooses to pass.
        delegate.setOnErrorListener(listener);
    }

    @Override
    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        delegate.setOnTimedTextListener(listener);
    }

    @Override
    public void setLooping(boolean looping) {
        delegate.setLooping(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        delegate.setSurface(surface);
    }

    @Override
    public void setRenderView(RenderView renderView) {
        delegate.setRenderView(renderView);
    }

    /**
     * Returns the StatePlayer wrapper itself; calls made through it skip the logging that
     * setOnInfoListener adds here.
     */
    @Override
    public com.tencent.thinker.libs.video.player.IMediaPlayer getPlayer() {
        return delegate;
    }

    @Override
    public void setExtraData(Object object) {
        delegate.setExtraData(object);
    }

    /**
     * Uses the application context when a context is given, so the TP player is tied to the
     * application rather than to the caller's context. A null context falls back to
     * AppGlobals.getApplication().
     */
    public static IMediaPlayer createPlayer(Context context) {
        Context target;
        if (context != null) {
            target = context.getApplicationContext();
        } else {
            target = AppGlobals.getApplication();
        }
        return new ProxyMediaPlayer(target, new TPMediaPlayer(TPPlayerFactory.createTPPlayer(target)));
    }

    /**
     * All state queries are answered by the StatePlayer, which tracks state from the calls it
     * forwards.
     */
    @Override
    public boolean isIdle() {
        return delegate.isIdle();
    }

    @Override
    public boolean isPreparing() {
        return delegate.isPreparing();
    }

    @Override
    public boolean isPrepared() {
        return delegate.isPrepared();
    }

    @Override
    public boolean isOpened() {
        return delegate.isOpened();
    }

    @Override
    public boolean isRunning() {
        return delegate.isRunning();
    }

    /**
     * Name kept as declared by PlayerState.StatefulPlayer; it forwards like the other queries.
     */
    @Override
    public boolean isStared() {
        return delegate.isStared();
    }

    @Override
    public boolean isPaused() {
        return delegate.isPaused();
    }

    @Override
    public boolean isStopped() {
        return delegate.isStopped();
    }

    @Override
    public boolean isCompleted() {
        return delegate.isCompleted();
    }

    @Override
    public boolean isErrored() {
        return delegate.isErrored();
    }

    @Override
    public boolean isReleased() {
        return delegate.isReleased();
    }
}
