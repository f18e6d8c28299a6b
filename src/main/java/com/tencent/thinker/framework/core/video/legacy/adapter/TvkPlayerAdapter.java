/*
 * Adapts the VideoPlayer interface onto a wrapped TVK_IMediaPlayer, mostly by direct delegation.
 * Each listener kind has one long-lived adapter object from TvkListenerAdapters. Setting a
 * listener binds the caller's listener and this VideoPlayer into that object and registers the
 * same object with the player again. Opening chooses URL or vid loading and records urlMode. A
 * headers map copied in by setHeaders lets switchDefinition restart URL playback from another URL,
 * while vid playback switches inside the player. Played time, mute state and media keys all come
 * straight from the player.
 */
package com.tencent.thinker.framework.core.video.legacy.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.CompletionAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.DanmuDataAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.DanmuStateAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.DownloadSpeedAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.ErrorAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.InfoAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.NetVideoInfoAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.SeekCompleteAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.VideoPreparedAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.VideoPreparingAdapter;
import com.tencent.thinker.framework.core.video.legacy.proxy.TvkListenerAdapters.VideoSizeAdapter;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放适配器，TVK播放器的实现。
 *
 */

public class TvkPlayerAdapter implements VideoPlayer {
    
    private TVK_IMediaPlayer player;

    /**
     * Held weakly so the group can be collected while this adapter lives; switchDefinition
     * re-attaches from it and release clears it.
     */
    private WeakReference<RenderViewGroup> renderGroupRef;

    /**
     * Holds the application context from open or openUrl, used again for the reopen in
     * switchDefinition.
     */
    private Context context;

    /**
     * Set by every open and cleared by reset; decides whether switchDefinition reopens a URL or
     * asks the player to switch.
     */
    private boolean urlMode;

    /**
     * Each adapter object is created once and reused; a later setter rebinds the same object
     * rather than creating a new one.
     */
    private VideoPreparingAdapter preparingListener = new VideoPreparingAdapter();
    private VideoPreparedAdapter preparedListener = new VideoPreparedAdapter();
    private NetVideoInfoAdapter netInfoListener = new NetVideoInfoAdapter();
    private CompletionAdapter completionListener = new CompletionAdapter();
    private SeekCompleteAdapter seekCompleteListener = new SeekCompleteAdapter();
    private ErrorAdapter errorListener = new ErrorAdapter();
    private InfoAdapter infoListener = new InfoAdapter();
    private VideoSizeAdapter stateListener = new VideoSizeAdapter();
    private DanmuStateAdapter danmuStateListener = new DanmuStateAdapter();
    private DownloadSpeedAdapter downloadSpeedListener = new DownloadSpeedAdapter();
    private DanmuDataAdapter danmuDataListener = new DanmuDataAdapter();
    /**
     * Definition name to URL, copied in by setHeaders and emptied by reset.
     */
    private HashMap<String, String> headers = new HashMap<>();

    public TvkPlayerAdapter(TVK_IMediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override
    public void setPreparingListener(OnPreparedListener listener) {
        preparingListener.bind(listener, this);
        player.setOnVideoPreparingListener(preparingListener);
    }

    @Override
    public void open(Context context, VideoUserInfo userInfo, PlayerVideoInfo videoInfo, String defaultDefn, long startPositionMs) {
        // Only the stored field gets the application context; the player itself receives the
        // caller's context.
        this.context = context.getApplicationContext();
        // A non-empty mUrl starting with http (which also matches https), content or file selects
        // URL loading; anything else opens by vid with defaultDefn.
        if (!TextUtils.isEmpty(videoInfo.mUrl) && (videoInfo.mUrl.startsWith("http") || videoInfo.mUrl.startsWith("content") || videoInfo.mUrl.startsWith("file"))) {
            // use url mode
            urlMode = true;
            String url = videoInfo.mUrl;
            // Both paths pass startPositionMs and a fixed 0, and convert the user and video info
            // through VideoInfoConverter.
            player.openMediaPlayerByUrl(context, url, startPositionMs , 0,
                    VideoInfoConverter.toTvkUserInfo(userInfo),
                    VideoInfoConverter.toTvkPlayerVideoInfo(videoInfo));
        } else {
            urlMode = false;
            player.openMediaPlayer(context,
                    VideoInfoConverter.toTvkUserInfo(userInfo),
                    VideoInfoConverter.toTvkPlayerVideoInfo(videoInfo), defaultDefn, startPositionMs, 0);
        }
    }

    @Override
    public void openUrl(Context context, String url, long startPositionMs) {
        this.context = context.getApplicationContext();
        this.urlMode = true;
        // Unlike open, no user or video info is passed, and no preparing call is made here.
        player.openMediaPlayerByUrl(context, url, startPositionMs , 0);
    }


    @Override
    public void setRenderView(RenderViewGroup renderGroup) {
        renderGroupRef = new WeakReference<>(renderGroup);
        // Only IVideoViewBase render views are accepted; others throw after the weak reference has
        // already been replaced.
        if (!(renderGroup.getRenderView() instanceof IVideoViewBase)) {
            throw new UnsupportedOperationException("not support");
        }
        player.updatePlayerVideoView((IVideoViewBase) renderGroup.getRenderView());
    }

    @Override
    public void setXYaxis(int value) {
        player.setXYaxis(value);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void stopPreload() {
        player.stopPreload();
    }

    @Override
    public void switchDefinition(String ftype) throws IllegalStateException, IllegalArgumentException{
        // 特殊处理，切换清晰度的时候，url模式重新播放，VID模式才能切
        if (urlMode) {
            // Example: with headers {"hd": url} and ftype "hd", this stops, reopens url and
            // re-attaches the render view. An unknown ftype or an empty URL does nothing.
            String url = headers.get(ftype);
            if (!TextUtils.isEmpty(url)) {
                stop();
                // The position is read after stop() has run and becomes the start point of the new
                // open.
                openUrl(context, url, getCurrentPosition());
                // Re-attaches the previously set render view to the player after the reopen;
                // skipped only when no view was ever set.
                if (renderGroupRef != null) {
                    setRenderView(renderGroupRef.get());
                }
            }
        } else {
            player.switchDefinition(ftype);
        }
    }

    @Override
    public void release() {
        player.release();
        // renderGroupRef stays null if setRenderView was never called, hence the check.
        if (renderGroupRef != null) {
            renderGroupRef.clear();
        }
    }

    @Override
    public void reset() {
        // Only adapter state is cleared; nothing is sent to the player here, unlike release.
        headers.clear();
        urlMode = false;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        // Null leaves the current map unchanged; otherwise the old entries are replaced, not
        // merged.
        if (headers != null) {
            this.headers.clear();
            this.headers.putAll(headers);
        }
    }

    @Override
    public void seekTo(long msec) {
        // The long position is narrowed to int, so values above Integer.MAX_VALUE ms would wrap.
        player.seekTo((int)msec);
    }

    @Override
    public boolean setMute(boolean mute) {
        return player.setOutputMute(mute);
    }

    @Override
    public boolean isMute() {
        return player.getOutputMute();
    }

    @Override
    public int getBufferPercent() {
        return player.getBufferPercent();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPostion();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public long getPlayedTime() {
        // Played time is tracked by the player itself; this adapter keeps no tracker of its own.
        return player.getPlayedTime();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setUserInfo(VideoUserInfo userInfo) {
        // Converted through VideoInfoConverter the same way as in open.
        player.updateUserinfo(VideoInfoConverter.toTvkUserInfo(userInfo));
    }

    @Override
    public void setVideoInfo(PlayerVideoInfo videoInfo) {
        // TVKPlayer不支持该方法
    }

    @Override
    public void addDanmuDataListener(final DanmuDataListener listener) {
        // Binding and registering repeat on every call with the same adapter object, replacing the
        // previously bound listener.
        danmuDataListener.bind(listener, this);
        player.addDanmuDataSubscriber(danmuDataListener);
    }

    @Override
    public String getPlayUrl() {
        return player.getCurrentPlayUrl();
    }

    @Override
    public void setPreparedListener(final OnErrorListener listener) {
        preparedListener.bind(listener, this);
        player.setOnVideoPreparedListener(preparedListener);
    }

    @Override
    public void setNetInfoListener(final NetInfoListener listener) {
        netInfoListener.bind(listener, this);
        player.setOnNetVideoInfoListener(netInfoListener);
    }

    @Override
    public void setCompletionListener(final CompletionListener listener) {
        completionListener.bind(listener, this);
        player.setOnCompletionListener(completionListener);
    }

    @Override
    public void setSeekCompleteListener(final SeekCompleteListener listener) {
        seekCompleteListener.bind(listener, this);
        player.setOnSeekCompleteListener(seekCompleteListener);
    }

    @Override
    public void setErrorListener(final ErrorListener listener) {
        errorListener.bind(listener, this);
        player.setOnErrorListener(errorListener);
    }

    @Override
    public void setInfoListener( final InfoListener listener) {
        infoListener.bind(listener, this);
        player.setOnInfoListener(infoListener);
    }

    @Override
    public void setDanmuStateListener(final DanmuStateListener listener) {
        danmuStateListener.bind(listener, this);
        player.setOnDanmuStateCallBack(danmuStateListener);
    }

    @Override
    public void setDownloadCallback(TVK_IMediaPlayer.OnDownloadCallbackListener listener) {
        // The only listener passed straight to the player without an adapter, since it already has
        // the player's own listener type.
        player.setOnDownloadCallback(listener);
    }

    @Override
    public void setDownloadSpeedListener(final DownloadSpeedListener listener) {
        downloadSpeedListener.bind(listener, this);
        player.setDownloadSpeedCallback(downloadSpeedListener);
    }

    @Override
    public void startDanmu() {
        player.startPlayDanmu();
    }

    @Override
    public void stopDanmu() {
        player.stopPlayDanmu();
    }

    @Override
    public void attachDanmuView() throws IllegalStateException, IllegalAccessException{
        player.attachDanmuView();
    }

    @Override
    public String getMediaString(int key) {
        // Keys go to the player unchanged, with no mapping of key values.
        return player.getMediaString(key);
    }

    @Override
    public long getMediaLong(int key) {
        return player.getMediaLong(key);
    }

    @Override
    public void fakeStartReport() {
        // Fake start and stop reports are both handled by the player; nothing is tracked in this
        // adapter.
        player.handleFakeStartReport();
    }

    @Override
    public void fakeStopReport() {
        player.handleFakeStopReport();
    }
}
