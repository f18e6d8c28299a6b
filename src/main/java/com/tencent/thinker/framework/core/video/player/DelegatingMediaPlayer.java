/*
 * Wraps one IMediaPlayer and forwards every IMediaPlayer call to it, so callers hold this type
 * while the real playback happens in the wrapped object. The two static factories first make sure
 * the video SDK and the super player SDK are set up, then wrap a new SuperPlayerAdapter, with or
 * without a URL. Setup calls such as setting the data source, surface, render view or stream list
 * go through resolvePlayer, which refreshes the cached resolvedPlayer field. Queries and playback
 * calls go through getPlayer, which reuses that cache. Listener setters and stop use the player
 * field directly.
 */
package com.tencent.thinker.framework.core.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.common.manifest.AppManifest;
import com.tencent.thinker.framework.core.video.compat.CompatExtraInfo;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;
import com.tencent.thinker.framework.core.video.player.thumb.SuperPlayerAdapter;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.MediaInfo;
import com.tencent.thinker.libs.video.player.info.StreamInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * @Information 视频播放器代理, 默认走超级播放器
 */
public class DelegatingMediaPlayer implements IMediaPlayer {

    /**
     * The player passed in at construction; it is never reassigned, and listener setters and stop
     * call it directly.
     */
    private IMediaPlayer player;
    /**
     * Cache filled by resolvePlayer; since resolvePlayer copies player into it, it is either null
     * or the same object as player.
     */
    private IMediaPlayer resolvedPlayer;
    /**
     * Last CompatExtraInfo handed to setTag; a later tag of another type leaves it unchanged.
     */
    private CompatExtraInfo compatCallback;

    /**
     * Private, so instances come only from the factories, which run SDK setup before any player
     * exists.
     */
    private DelegatingMediaPlayer(IMediaPlayer player) {
        this.player = player;
    }


    /**
     * Both SDK setup calls run on every creation; SuperPlayerManager.initSdk returns early after
     * its first run, so only the first player pays for that setup.
     */
    public static IMediaPlayer create(Context context) {
        AppManifest.getInstance().queryService(IVideoBusinessProxy.class).initVideoSDKIfNeed();
        SuperPlayerManager.getInstance().initSdk();

        return new DelegatingMediaPlayer(new SuperPlayerAdapter());
    }


    /**
     * Same setup steps as create, but the URL is given to the adapter at construction.
     */
    public static IMediaPlayer createWithUrl(Context context, String url) {
        AppManifest.getInstance().queryService(IVideoBusinessProxy.class).initVideoSDKIfNeed();
        SuperPlayerManager.getInstance().initSdk();
        return new DelegatingMediaPlayer(new SuperPlayerAdapter(url));
    }


    /**
     * Assigns and returns in one step, so every setup method that calls this also refreshes the
     * cache before forwarding.
     */
    private IMediaPlayer resolvePlayer() {
        return resolvedPlayer = player;
    }

    /**
     * 获取当前的播放进度（当前播放时间）
     */
    @Override
    public long getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    /**
     * 获取当前MediaPlayer对象,如果没有进行resolve，则先resolve再返回player对象
     *
     * @return MediaPlayer对象
     */
    public IMediaPlayer getPlayer() {
        // A null cache means nothing has been resolved yet, so this resolves on first use; both
        // branches return the same object as player.
        if (null != resolvedPlayer) {
            return resolvedPlayer;
        }
        return resolvePlayer();
    }

    @Override
    public MediaInfo getMediaInfo() {
        return getPlayer().getMediaInfo();
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() throws IllegalStateException {
        getPlayer().pause();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        getPlayer().setVolume(leftVolume, rightVolume);
    }

    /**
     * 跳到 某个时间点开始播放
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        getPlayer().seekTo(msec);
    }

    /**
     * 指定播放源文件（一般是播放的视频链接）
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        // Goes through resolvePlayer rather than getPlayer, so the cache is set even if no other
        // call came first.
        resolvePlayer().setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSourceWithOptions(Context context, Uri uri, Map<String, String> headers, String[] options) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        resolvePlayer().setDataSourceWithOptions(context, uri, headers, options);
    }

    /**
     * 设置视频播放界面
     */
    @Override
    public void setSurface(Surface surface) {
        resolvePlayer().setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder display) {
        resolvePlayer().setDisplay(display);
    }

    /**
     * 设置视频资源的监听
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Uses the field directly without resolving; it reaches the same wrapped object, but it
        // leaves resolvedPlayer untouched.
        player.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    @Override
    public void setOnMetadataListener(OnMetadataListener listener) {
        player.setOnMetadataListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setRenderView(RenderView renderView) {
        resolvePlayer().setRenderView(renderView);
    }

    /**
     * 设置标签，若为兼容层信息则一并记录
     */
    @Override
    public void setTag(Object tag) {
        // The tag is recorded here only when it is a CompatExtraInfo, but it is always forwarded
        // unchanged, so the wrapped player sees every tag.
        if (tag instanceof CompatExtraInfo) {
            compatCallback = (CompatExtraInfo) tag;
        }
        getPlayer().setTag(tag);
    }

    @Override
    public void setStreamInfos(List<StreamInfo> videoInfos) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        resolvePlayer().setStreamInfos(videoInfos);
    }

    /**
     * 设置循环播放
     */
    @Override
    public void setLooping(boolean isLooping) {
        getPlayer().setLooping(isLooping);
    }

    /**
     * 判断当前是否处于播放状态
     */
    @Override
    public boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    /**
     * 获取视频信息中的总时长
     */
    @Override
    public long getDuration() {
        return getPlayer().getDuration();
    }

    /**
     * 准备文件资源
     */
    @Override
    public void prepare() throws IllegalStateException, InternalOperationException {
        getPlayer().prepare();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        getPlayer().prepareAsync();
    }

    /**
     * 开始播放
     */
    @Override
    public void start() throws IllegalStateException, InternalOperationException {
        getPlayer().start();
    }

    /**
     * 停止当前播放
     */
    @Override
    public void stop() {
        // Unlike the other playback calls, this skips getPlayer and so never fills the cache.
        player.stop();
    }

    /**
     * 释放当前播放器
     */
    @Override
    public void release() {
        // The wrapped player is not cleared after release, so calls made afterwards still reach
        // the released object.
        getPlayer().release();
    }
}
