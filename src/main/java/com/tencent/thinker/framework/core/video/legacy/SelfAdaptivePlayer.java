/*
 * Wraps one inner VideoPlayer, a LegacyVideoPlayer built by create, and forwards each playback,
 * query and setting call to it unchanged. Most calls reach it through getPlayer, which caches the
 * inner player on first use. The five-argument open and setRenderView go through resolvePlayer,
 * and the URL open, pause and the listener setters use the field directly; since resolvePlayer
 * only copies the field, every path ends at the same object. Listener setters store the caller's
 * listener in the inherited adapter and register that adapter with the inner player, so callbacks
 * arrive with this wrapper as their source.
 */
package com.tencent.thinker.framework.core.video.legacy;

import android.content.Context;

import com.tencent.superplayer.a.g;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.framework.core.video.legacy.helper.LegacyVideoPlayer;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

import java.util.Map;

/**
 * 视频播放器
 */
@Deprecated
public class SelfAdaptivePlayer extends DelegatingVideoPlayer {
    private static String playerTag = "TvkOskSelfAdaptiveMediaPlayer";
    private VideoPlayer player;
    private PlayerVideoInfo videoInfo;

    /**
     * Null until the first getPlayer, five-argument open or setRenderView call; resolvePlayer only
     * ever copies player into it, so once set it equals player.
     */
    private VideoPlayer cachedPlayer;

    /**
     * Private, so create is the only way to build one and the inner player is always a
     * LegacyVideoPlayer.
     */
    private SelfAdaptivePlayer(VideoPlayer mPlayer) {
        player = mPlayer;
    }

    /**
     * Copies player into the cache and returns it; unlike getPlayer it reassigns on every call.
     */
    private VideoPlayer resolvePlayer() {
        cachedPlayer = player;
        return cachedPlayer;
    }


    /**
     * Builds the inner LegacyVideoPlayer from g.ʻ(context, 0, null) and returns the wrapper typed
     * as the interface, so callers needing getDataSourceUrl must cast to SelfAdaptivePlayer.
     */
    public static VideoPlayer create(Context context) {
        return new SelfAdaptivePlayer(
                new LegacyVideoPlayer(g.ʻ(context, 0, null)));
    }

    /**
     * Resolves the inner player only when nothing is cached yet; later calls return the cached
     * reference without reading player again.
     */
    private VideoPlayer getPlayer(){
        if (cachedPlayer == null){
            cachedPlayer = resolvePlayer();
        }
        return cachedPlayer;
    }

    @Override
    public int getWidth() {
        return getPlayer().getWidth();
    }

    @Override
    public long getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    @Override
    public long getBufferedTime(int bufferedType) throws IllegalStateException {
        return getPlayer().getBufferedTime(bufferedType);
    }

    @Override
    public String getVideoUrl() {
        return getPlayer().getVideoUrl();
    }

    @Override
    public String getTrackName(int trackType) throws IllegalStateException {
        return getPlayer().getTrackName(trackType);
    }

    @Override
    public void stop() {
        getPlayer().stop();
    }

    @Override
    public void setPlaySpeed(int speed) {
        getPlayer().setPlaySpeed(speed);
    }

    @Override
    public void seekTo(long msec) {
        getPlayer().seekTo(msec);
    }

    @Override
    public void open(Context context, VideoUserInfo userInfo, PlayerVideoInfo playerInfo, String playerType, long startPos) {
        // Records playerInfo on the wrapper before forwarding all five arguments unchanged to the
        // inner player.
        this.videoInfo = playerInfo;
        resolvePlayer().open(context, userInfo, playerInfo, playerType, startPos);
    }

    @Override
    public void open(Context context, String videoPath, long startPos) {
        player.open(context, videoPath, startPos);
    }

    @Override
    public void setOnCompletionListener(VideoPlayer.OnCompletionListener onCompletionListener) {
        // Order matters: the adapter is bound to the caller's listener first, then the same
        // adapter, not the caller's listener, is registered with the inner player. The other
        // listener setters below follow the same two steps with their own adapter.
        super.setOnCompletionListener(onCompletionListener);
        player.setOnCompletionListener(completionHandler);
    }

    @Override
    public void setOnInfoListener(VideoPlayer.OnInfoListener onInfoListener) {
        super.setOnInfoListener(onInfoListener);
        player.setOnInfoListener(infoHandler);
    }

    @Override
    public void setOnErrorListener(VideoPlayer.OnErrorListener errorListener) {
        super.setOnErrorListener(errorListener);
        player.setOnErrorListener(errorHandler);
    }

    @Override
    public void setOnTrackListener(VideoPlayer.OnTrackListener onTrackListener) {
        super.setOnTrackListener(onTrackListener);
        player.setOnTrackListener(trackHandler);
    }

    @Override
    public void setOnSeekCompleteListener(VideoPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        super.setOnSeekCompleteListener(onSeekCompleteListener);
        player.setOnSeekCompleteListener(seekCompleteHandler);
    }

    @Override
    public void setOnStartListener(VideoPlayer.OnStartListener onStartListener) {
        super.setOnStartListener(onStartListener);
        player.setOnStartListener(startHandler);
    }

    @Override
    public void setOnPreparedListener(VideoPlayer.OnPreparedListener onPreparedListener) {
        super.setOnPreparedListener(onPreparedListener);
        player.setOnPreparedListener(preparedHandler);
    }

    @Override
    public void setOnSizeChangedListener(VideoPlayer.OnSizeChangedListener onSizeChangedListener) {
        super.setOnSizeChangedListener(onSizeChangedListener);
        player.setOnSizeChangedListener(sizeChangedHandler);
    }

    @Override
    public void setOnMarkerListener(VideoPlayer.MarkerListener listener) {
        super.setOnMarkerListener(listener);
        player.setOnMarkerListener(markerHandler);
    }

    @Override
    public void setVideoInfo(final PlayerVideoInfo videoInfo) {
        // Only records the info on this wrapper; unlike open, it does not call the inner player's
        // setVideoInfo.
        this.videoInfo = videoInfo;
    }

    @Override
    public void setUserInfo(VideoUserInfo userInfo) {
        getPlayer().setUserInfo(userInfo);
    }

    @Override
    public void setRenderView(RenderViewGroup renderView) {
        resolvePlayer().setRenderView(renderView);
    }

    @Override
    public void setDataSource(String dataSource) throws IllegalStateException, IllegalArgumentException {
        getPlayer().setDataSource(dataSource);
    }

    @Override
    public void setOptions(Map<String, String> optionMap) {
        getPlayer().setOptions(optionMap);
    }

    @Override
    public boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    @Override
    public boolean isOutputMute() {
        return getPlayer().isOutputMute();
    }

    @Override
    public boolean setMuted(boolean isMute) {
        return getPlayer().setMuted(isMute);
    }

    @Override
    public int getHeight() {
        return getPlayer().getHeight();
    }

    @Override
    public long getDuration() {
        return getPlayer().getDuration();
    }

    public String getDataSourceUrl(){
        // The cast holds because create is the only construction path and it always wraps a
        // LegacyVideoPlayer; the result matches getVideoUrl.
        return ((LegacyVideoPlayer) player).getVideoUrl();
    }

    @Override
    public void reset() {
        getPlayer().reset();
    }

    @Override
    public boolean isPrepared() {
        return getPlayer().isPrepared();
    }

    @Override
    public int getVideoHeight() {
        return getPlayer().getVideoHeight();
    }

    @Override
    public long getBufferedPosition() {
        return getPlayer().getBufferedPosition();
    }

    @Override
    public void prepare() {
        getPlayer().prepare();
    }

    @Override
    public void start() {
        getPlayer().start();
    }

    @Override
    public void pause() {
        // Uses the field directly rather than getPlayer; both refer to the same inner player.
        player.pause();
    }

    @Override
    public void release() {
        getPlayer().release();
    }

    @Override
    public void stopPlayback() {
        getPlayer().stopPlayback();
    }

    @Override
    public void flush() {
        getPlayer().flush();
    }

    @Override
    public void prepareAsync() throws IllegalStateException, IllegalAccessException {
        getPlayer().prepareAsync();
    }

    @Override
    public void resume() {
        getPlayer().resume();
    }

    @Override
    public void destroy() {
        getPlayer().destroy();
    }
}
