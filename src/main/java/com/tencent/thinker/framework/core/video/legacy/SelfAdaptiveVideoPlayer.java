/*
 * Presents one VideoPlayer backed by two delegates, a TVK adapter and a super-player adapter, and
 * forwards each call to one or both of them. currentPlayer is the shared routing state. open,
 * setRenderView and setOnUserListener re-ask PlayerSelector whether live super playback applies
 * and pick the super player if so, while openUrl always picks the TVK one. Other single-target
 * calls go through getCurrentPlayer, which selects lazily when nothing was chosen yet. release and
 * reset reach both delegates, and listener setters register on both so callbacks arrive from
 * whichever delegate is active.
 */
package com.tencent.thinker.framework.core.video.legacy;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.wrapper.MediaPlayerFactory;
import com.tencent.thinker.framework.core.video.legacy.adapter.SuperPlayerAdapter;
import com.tencent.thinker.framework.core.video.legacy.adapter.TvkPlayerAdapter;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

import java.util.Map;

/**
 * 根据需求选择支持超级播放的播放器
 */
@Deprecated
public class SelfAdaptiveVideoPlayer extends BaseVideoPlayer {
    private static String PLAYER_NAME = "TvkOskSelfAdaptiveMediaPlayer";

    private VideoPlayer tvkPlayer;
    private VideoPlayer superPlayer;
    /**
     * Receives single-target calls; it stays null until open, openUrl, setRenderView,
     * setOnUserListener or getCurrentPlayer first sets it.
     */
    private VideoPlayer currentPlayer;
    private PlayerVideoInfo videoInfo;

    /**
     * Private; instances come only from createPlayer, which supplies both delegates.
     */
    private SelfAdaptiveVideoPlayer(VideoPlayer tvkPlayer, VideoPlayer superPlayer) {
        this.tvkPlayer = tvkPlayer;
        this.superPlayer = superPlayer;
    }

    @Override
    public void setPlayerVideoInfo(PlayerVideoInfo videoInfo) {
        // Only stores the info here; nothing is forwarded to either delegate.
        this.videoInfo = videoInfo;
    }

    @Override
    public void open(Context context, VideoUserInfo userInfo, PlayerVideoInfo videoInfo, String fmt, long seekPos) {
        this.videoInfo = videoInfo;
        // Selecting here fixes currentPlayer before the delegate opens, so later start, seekTo and
        // state queries reach the delegate holding the video.
        selectPlayer().open(context, userInfo, videoInfo, fmt, seekPos);
    }

    /**
     * Re-evaluated on every call, so if PlayerSelector's answer changes between open and
     * setRenderView or setOnUserListener, currentPlayer moves to the other delegate.
     */
    private VideoPlayer selectPlayer() {
        currentPlayer = PlayerSelector.getInstance().isLiveSuperPlayer() ? superPlayer : tvkPlayer;
        return currentPlayer;
    }

    @Override
    public void openUrl(Context context, String url, long seekPos) {
        // This always goes to the tvk delegate and makes it currentPlayer, so later calls reach
        // the delegate that opened the URL.
        currentPlayer = tvkPlayer;
        tvkPlayer.openUrl(context, url, seekPos);
    }

    @Override
    public void setRenderView(RenderViewGroup renderViewGroup) {
        // The render view goes only to the delegate selected at this moment.
        selectPlayer().setRenderView(renderViewGroup);
    }

    @Override
    public void setUserInfo(VideoUserInfo userInfo) {
        getCurrentPlayer().setUserInfo(userInfo);
    }

    @Override
    public void setPlayMode(int playMode) {
        getCurrentPlayer().setPlayMode(playMode);
    }

    @Override
    public void start() {
        getCurrentPlayer().start();
    }

    @Override
    public void pause() {
        getCurrentPlayer().pause();
    }

    @Override
    public void stop() {
        getCurrentPlayer().stop();
    }

    @Override
    public void release() {
        // Both delegates are released, since either may have been used regardless of which one
        // currentPlayer now points to.
        tvkPlayer.release();
        superPlayer.release();
    }

    @Override
    public void setDataSource(String url) throws IllegalStateException, IllegalArgumentException {
        getCurrentPlayer().setDataSource(url);
    }

    @Override
    public void reset() {
        // Both are reset, so a later switch of selection starts from a reset delegate.
        tvkPlayer.reset();
        superPlayer.reset();
    }

    @Override
    public void suspend() {
        getCurrentPlayer().suspend();
    }

    @Override
    public void setExtraParams(Map<String, String> params) {
        getCurrentPlayer().setExtraParams(params);
    }

    @Override
    public void seekTo(long position) {
        getCurrentPlayer().seekTo(position);
    }

    @Override
    public boolean setAudioEnabled(boolean audioEnabled) {
        return getCurrentPlayer().setAudioEnabled(audioEnabled);
    }

    @Override
    public boolean isPlaying() {
        return getCurrentPlayer().isPlaying();
    }

    @Override
    public int getState() {
        return getCurrentPlayer().getState();
    }

    @Override
    public long getCurrentPosition() {
        return getCurrentPlayer().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return getCurrentPlayer().getDuration();
    }

    @Override
    public int getVideoHeight() {
        return getCurrentPlayer().getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return getCurrentPlayer().getVideoWidth();
    }

    @Override
    public long getBufferPosition() {
        return getCurrentPlayer().getBufferPosition();
    }

    @Override
    public boolean isPrepared() {
        return getCurrentPlayer().isPrepared();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // super runs first, and then the base-class listener field, not the argument, is
        // registered on both delegates, so switching currentPlayer does not drop callbacks. Each
        // listener setter below follows the same pattern with its own base-class field.
        super.setOnPreparedListener(listener);
        tvkPlayer.setOnPreparedListener(preparedListener);
        superPlayer.setOnPreparedListener(preparedListener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        tvkPlayer.setOnErrorListener(onErrorListener);
        superPlayer.setOnErrorListener(onErrorListener);
    }

    @Override
    public void setOnSeekCompleteListener(NetInfoListener listener) {
        super.setOnSeekCompleteListener(listener);
        tvkPlayer.setOnSeekCompleteListener(netInfoListener);
        superPlayer.setOnSeekCompleteListener(netInfoListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(CompletionListener listener) {
        super.setOnVideoSizeChangedListener(listener);
        tvkPlayer.setOnVideoSizeChangedListener(completionListener);
        superPlayer.setOnVideoSizeChangedListener(completionListener);
    }

    @Override
    public void setOnBufferingListener(SeekCompleteListener listener) {
        super.setOnBufferingListener(listener);
        tvkPlayer.setOnBufferingListener(seekCompleteListener);
        superPlayer.setOnBufferingListener(seekCompleteListener);
    }

    @Override
    public void setOnCompletionListener(ErrorListener listener) {
        super.setOnCompletionListener(listener);
        tvkPlayer.setOnCompletionListener(errorListener);
        superPlayer.setOnCompletionListener(errorListener);
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        super.setOnInfoListener(listener);
        tvkPlayer.setOnInfoListener(infoListener);
        superPlayer.setOnInfoListener(infoListener);
    }

    @Override
    public void setOnStateChangeListener(DanmuStateListener listener) {
        super.setOnStateChangeListener(listener);
        tvkPlayer.setOnStateChangeListener(danmuStateListener);
        superPlayer.setOnStateChangeListener(danmuStateListener);
    }

    @Override
    public void setOnDownloadCallbackListener(TVK_IMediaPlayer.OnDownloadCallbackListener listener) {
        // This listener goes to both delegates directly, with no super call.
        tvkPlayer.setOnDownloadCallbackListener(listener);
        superPlayer.setOnDownloadCallbackListener(listener);
    }

    @Override
    public void setOnProgressListener(DownloadSpeedListener listener) {
        super.setOnProgressListener(listener);
        tvkPlayer.setOnProgressListener(downloadSpeedListener);
        superPlayer.setOnProgressListener(downloadSpeedListener);
    }

    @Override
    public void enableLogging() {
        getCurrentPlayer().enableLogging();
    }

    @Override
    public void disableLogging() {
        getCurrentPlayer().disableLogging();
    }

    @Override
    public void switchStream() throws IllegalStateException, IllegalAccessException {
        getCurrentPlayer().switchStream();
    }

    @Override
    public void setOnUserListener(DanmuDataListener listener) {
        super.setOnUserListener(listener);
        // Like setRenderView, this re-selects and registers the base-class danmuDataListener only
        // on the selected delegate.
        selectPlayer().setOnUserListener(danmuDataListener);
    }

    @Override
    public String getDefinitionName(int defn) throws IllegalStateException {
        return getCurrentPlayer().getDefinitionName(defn);
    }

    @Override
    public long getSegmentDuration(int segmentIdx) throws IllegalStateException {
        return getCurrentPlayer().getSegmentDuration(segmentIdx);
    }

    @Override
    public void clearCache() {
        getCurrentPlayer().clearCache();
    }

    @Override
    public void resume() {
        getCurrentPlayer().resume();
    }

    @Override
    public String getPlayerName() {
        // Returns the active delegate's name rather than a name of this wrapper.
        return getCurrentPlayer().getPlayerName();
    }

    public static VideoPlayer createPlayer(Context context) {
        // The TVK adapter wraps a media player from MediaPlayerFactory's proxy factory, and the
        // super-player adapter wraps the object returned by the call it is given, made with the
        // same context.
        return new SelfAdaptiveVideoPlayer(
                new TvkPlayerAdapter(MediaPlayerFactory.getProxyFactoryInstance()
                        .createMediaPlayer(context, null)),
                new SuperPlayerAdapter(com.tencent.superplayer.a.d.ʻ(context, 0, null)));
    }

    private VideoPlayer getCurrentPlayer() {
        // Lets a call such as getState before any open still reach a delegate, chosen by the
        // current PlayerSelector answer.
        if (currentPlayer == null) {
            currentPlayer = selectPlayer();
        }
        return currentPlayer;
    }
}
