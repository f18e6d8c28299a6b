/*
 * Adapts a wrapped c_2 player to the VideoPlayer interface, forwarding playback calls to it and
 * feeding playback positions into a PlaySpeedTracker. Each open overload first calls ʽ_2 and ʿ on
 * the player and resets the tracker, then builds a k source either from a direct URL or from a vid
 * and hands it, with the context and start position, to the player. Listener setters wrap the
 * caller's listener in c_2 callback types and pass this adapter and the stored videoInfo to it.
 * setDataSource reuses the context, isDirectUrl flag, definitionUrls map and render view reference
 * saved earlier by open, setOptions and setRenderView, so those calls have to come first.
 */
package com.tencent.thinker.framework.core.video.legacy.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.superplayer.a.c_2;
import com.tencent.superplayer.a.g;
import com.tencent.superplayer.a.k;
import com.tencent.superplayer.a.l;
import com.tencent.superplayer.d.d;
import com.tencent.superplayer.view.a_2;
import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.framework.core.video.player.mapping.PlayerErrorCodeMapper;
import com.tencent.thinker.framework.core.video.report.PlaySpeedTracker;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LegacyVideoPlayer implements VideoPlayer {

    private Context context;
    private c_2 player;

    /**
     * Fixed rate that stop and the prepared callback hand to the tracker; because it is final,
     * setPlaySpeed has no way to change it.
     */
    private final float speed = 1.0f;

    /**
     * Assigned only by the open overload that takes a PlayerVideoInfo; the URL-only open leaves it
     * as it was, so callbacks then pass the earlier value or null.
     */
    public PlayerVideoInfo videoInfo;

    private OnStartListener statusListener;

    /**
     * Reset by both open overloads and by release; getBufferedPosition returns its play time.
     */
    public PlaySpeedTracker reporter = new PlaySpeedTracker();

    /**
     * Filled by setOptions and keyed by definition name; setDataSource reads it only while
     * isDirectUrl is true.
     */
    private Map<String, String> definitionUrls; // 非vid播放的直接url的时候用
    /**
     * Mirrors only the last argument given to setMuted and is never read back from the player.
     */
    private boolean outputMute;
    private boolean isDirectUrl; // 非vid播放，比如直接给url播放

    /**
     * Held weakly so the adapter does not keep the view alive; setDataSource re-attaches the view
     * only if it is still reachable.
     */
    private WeakReference<RenderViewGroup> renderViewRef;

    public LegacyVideoPlayer(c_2 player) {
        this.player = player;
    }

    @Override
    public void setUserInfo(VideoUserInfo info) {
        //nothing
    }

    @Override
    public void setVideoInfo(PlayerVideoInfo info) {
        //nothing
    }

    @Override
    public void open(Context context, String url, long defaultPosition) {
        // Clears any earlier session with the same two calls that reset and release make, before
        // the new source is loaded.
        player.ʽ_2();
        player.ʿ();
        reporter.reset();
        this.context = context;
        this.isDirectUrl = true;
        // Direct URL source, built with the same arguments used by the direct branch of the other
        // open and by setDataSource.
        k videoInfo2 = g.ʻ(url, 101, null);
        player.ʻ(context, videoInfo2, defaultPosition);

        // The start listener is told through onRelease only after the source has been handed to
        // the player.
        if (statusListener != null) {
            statusListener.onRelease(this);
        }
    }

    @Override
    public void open(Context context, VideoUserInfo userInfo, PlayerVideoInfo videoInfo, String defaultDefinition, long defaultPosition) {
        player.ʽ_2();
        player.ʿ();
        reporter.reset();
        this.context = context;
        this.videoInfo = videoInfo;
        this.isDirectUrl = false;
        k videoInfo2;
        if (!TextUtils.isEmpty(videoInfo.mUrl) && (videoInfo.mUrl.startsWith("http") || videoInfo.mUrl.startsWith("content") || videoInfo.mUrl.startsWith("file"))) {
            isDirectUrl = true;
            videoInfo2 = g.ʻ(videoInfo.mUrl, 101, null);
            // The direct branch sets only the hardware decode flag and the capability config; the
            // vid branch below also sets ʽ_2 and the preload flag.
            com.tencent.superplayer.a.i mediaPlayerConfig = com.tencent.superplayer.a.i.ʻ();
            mediaPlayerConfig.ʼ_2 = PlayerCapability.getInstance().isHardwareDecodeEnabled();
            com.tencent.superplayer.a.f TVKPlayerVideoInfo = com.tencent.superplayer.a.f.ʻ();
            TVKPlayerVideoInfo.ʼ_2 = PlayerCapability.getInstance().isConfigEnabled();
            mediaPlayerConfig.ʻ_5 = TVKPlayerVideoInfo;
            player.ʻ(context, videoInfo2, defaultPosition, mediaPlayerConfig);
        } else {
            isDirectUrl = false;
            // Play type 1 builds the source from vid and pid, type 2 from vid alone, each tagged
            // with the requested definition; any other type passes a null source to the player.
            int playType = videoInfo.getPlayType();
            switch (playType) {
                case 1:
                    videoInfo2 = g.ʻ(videoInfo.getVid(), videoInfo.getPid());
                    videoInfo2.ʽ = defaultDefinition;
                    break;
                case 2:
                    videoInfo2 = g.ʻ_2(videoInfo.getVid());
                    videoInfo2.ʽ = defaultDefinition;
                    break;
                default:
                    videoInfo2 = null;
                    break;
            }
            com.tencent.superplayer.a.i mediaPlayerConfig = com.tencent.superplayer.a.i.ʻ();
            mediaPlayerConfig.ʼ_2 = PlayerCapability.getInstance().isHardwareDecodeEnabled();
            mediaPlayerConfig.ʽ_2 = true;
            mediaPlayerConfig.ʻ_4 = videoInfo.isPreLoad();
            com.tencent.superplayer.a.f TVKPlayerVideoInfo = com.tencent.superplayer.a.f.ʻ();
            TVKPlayerVideoInfo.ʼ_2 = PlayerCapability.getInstance().isConfigEnabled();
            mediaPlayerConfig.ʻ_5 = TVKPlayerVideoInfo;
            // Called only on the vid branch, and before the player receives the source.
            player.ʻ(30, 60, 3, 3);
            player.ʻ(context, videoInfo2, defaultPosition, mediaPlayerConfig);
        }

        if (statusListener != null) {
            statusListener.onRelease(this);
        }
    }

    @Override
    public void start() {
        // After starting, the current position is recorded in the tracker as a resume point.
        player.ʼ_3();
        reporter.onResume(getCurrentPosition());
    }

    @Override
    public void reset() {
        player.ʽ_2();
        reporter.onResume(getCurrentPosition());
    }

    @Override
    public void stopPlayback() {

    }

    @Override
    public void release() {
        // Once the tracker is reset, the next session's play time is counted from zero.
        player.ʿ();
        reporter.reset();
    }

    @Override
    public void flush() {

    }

    @Override
    public void prepareAsync() throws IllegalStateException, IllegalAccessException {
    }

    @Override
    public void prepare() {

    }

    @Override
    public void pause() {
        player.ʾ();
    }

    @Override
    public void stop() {
        // Records a pause at the current position, using the fixed rate, after the player has been
        // stopped.
        player.ʻ_6();
        reporter.onPauseWithSpeed(getCurrentPosition(), speed);
    }

    @Override
    public void resume() {
        // Makes no call on the player; it only clears the tracker and records a pause at position
        // 0.
        reporter.reset();
        reporter.onPause(0L);
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isPlaying() {
        return player.ʼ_4();
    }

    @Override
    public boolean isPrepared() {
        return player.ʻ_7();
    }

    @Override
    public void setPlaySpeed(int speed) {
        // The wrapped player plays at the fixed rate above.
    }

    @Override
    public void seekTo(long position) {
        // The cast keeps only the low 32 bits, so positions above Integer.MAX_VALUE wrap around.
        player.ʼ((int) position);
    }

    public void setPlayMode(int mode) {
        player.ʻ(mode);
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return player.ʼ_2();
    }

    @Override
    public long getDuration() {
        return player.ʻ_2();
    }

    @Override
    public long getBufferedPosition() {
        // Makes no query for buffer state: each call first records the current position in the
        // tracker, then returns the tracker's accumulated play time.
        reporter.onResume(getCurrentPosition());
        return reporter.getPlayTime();
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    public String getPlayerDescription() {
        return player.ʻ_5();
    }

    @Override
    public void setOnMarkerListener(MarkerListener listener) {

    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.ʻ(new c_2.c_3() {
            @Override
            public void ʻ(c_2 iVideoViewBase) {
                // The final position goes into the tracker before the listener is told of
                // completion.
                reporter.onResume(getCurrentPosition());
                listener.onCompletion(LegacyVideoPlayer.this, videoInfo);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        player.ʻ(new c_2.e() {
            @Override
            public boolean ʻ(c_2 iVideoViewBase, int what, int extra, int extra1, String obj) {
                // Only what, extra1 and obj are passed on, extra is dropped, and zeros and nulls
                // fill the other arguments; the listener's return value goes back to the player.
                return listener.onError(LegacyVideoPlayer.this, what, extra1, 0, obj, null, videoInfo, 0, null);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        player.ʻ(new c_2.f() {
            @Override
            public boolean ʻ(c_2 iVideoViewBase, int what, long extra, long extra1, Object obj) {
                // The player's error code is translated by PlayerErrorCodeMapper, both long extras
                // are dropped, and onIntercept's answer is returned to the player.
                return listener.onIntercept(LegacyVideoPlayer.this, PlayerErrorCodeMapper.mapErrorCode(what), obj, videoInfo);
            }
        });
    }

    @Override
    public void setOnTrackListener(final OnTrackListener listener) {
        player.ʻ(new c_2.i() {
            @Override
            public void ʻ(c_2 superPlayer, l trackInfo) {
                // The last argument is the negation of the track info's ʻ_4 field.
                listener.onTrackList(LegacyVideoPlayer.this, trackInfo.ʻ(), trackInfo.ʻ_2(), !trackInfo.ʻ_4);
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.ʻ(new c_2.k() {
            @Override
            public void ʽ(c_2 superPlayer) {
                // A completed seek is reported through the listener's onStart.
                listener.onStart(LegacyVideoPlayer.this, videoInfo);
            }
        });
    }

    @Override
    public void setOnStartListener(OnStartListener listener) {
        // Both open overloads read this listener after the source has been handed to the player.
        this.statusListener = listener;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.ʻ(new c_2.g() {
            @Override
            public void ʼ(c_2 iVideoViewBase) {
                // The tracker records a pause at the prepared position before the listener's
                // onInfo runs.
                reporter.onPauseWithSpeed(getCurrentPosition(), speed);
                listener.onInfo(LegacyVideoPlayer.this, videoInfo);
            }
        });
    }

    @Override
    public void setOnSizeChangedListener(final OnSizeChangedListener listener) {
        player.ʻ(new c_2.l() {
            @Override
            public void ʼ(c_2 superPlayer, int width, int height) {
                listener.onSizeChanged(LegacyVideoPlayer.this, width, height);
            }
        });
    }

    @Override
    public int getWidth() {
        return player.ʻ();
    }

    @Override
    public int getHeight() {
        return player.ʼ_5();
    }

    @Override
    public void setRenderView(RenderViewGroup renderViewGroup) {
        // The reference is stored before the type check, so an unsupported view still replaces it
        // before the exception is thrown.
        this.renderViewRef = new WeakReference<RenderViewGroup>(renderViewGroup);
        if (!(renderViewGroup.getRenderView() instanceof a_2)) {
            throw new UnsupportedOperationException("not support");
        }
        player.ʻ((a_2) renderViewGroup.getRenderView());
    }

    @Override
    public void setDataSource(String newDefinition) throws IllegalStateException, IllegalArgumentException {
        // With a direct URL, the switch happens only when the map holds a non-empty URL for the
        // name; otherwise nothing changes. A vid source passes the name straight to the player.
        if (isDirectUrl && definitionUrls.containsKey(newDefinition) && !TextUtils.isEmpty(definitionUrls.get(newDefinition))) {
            player.ʽ_2();
            player.ʿ();
            // The render view is re-attached after the teardown and before the new source is
            // opened.
            RenderViewGroup renderViewGroup = renderViewRef.get();
            if (renderViewGroup != null) {
                player.ʻ((a_2) renderViewGroup.getRenderView());
            }
            String newUrl = definitionUrls.get(newDefinition);
            long mLastPosition = player.ʼ_2();
            k videoInfo2 = g.ʻ(newUrl, 101, null);
            player.ʻ(context, videoInfo2, mLastPosition);
        } else if (!isDirectUrl) {
            player.ʻ(newDefinition);
        }
    }

    @Override
    public void setOptions(Map<String, String> definitionUrls) {
        this.definitionUrls = definitionUrls;
    }

    @Override
    public long getBufferedTime(int track) throws IllegalStateException {
        d playerStateInfo = player.ʻ_3();
        // Returns 0 when the player has no state info yet, and also for any track id outside the
        // six cases.
        if (playerStateInfo == null) return 0;
        switch (track) {
            case 101:
                return playerStateInfo.ʻ_2;
            case 103:
                return playerStateInfo.ʽ;
            case 105:
                return playerStateInfo.ʼ_2;
            case 106:
                return playerStateInfo.ʽ_2;
            case 108:
                return playerStateInfo.ʼ;
            case 109:
                return playerStateInfo.ʻ;
            default:
                return 0;
        }
    }

    @Override
    public String getTrackName(int track) throws IllegalStateException {
        d playerStateInfo = player.ʻ_3();
        // Returns null when the player has no state info, and also for any track id outside the
        // four cases.
        if (playerStateInfo == null) return null;
        switch (track) {
            case 100:
                return playerStateInfo.ʼ_3;
            case 102:
                return playerStateInfo.ʽ_3;
            case 104:
                return playerStateInfo.ʿ;
            case 107:
                return playerStateInfo.ˆ;
            default:
                return null;
        }
    }

    @Override
    public boolean setMuted(boolean muted) {
        // The flag is cached so that isOutputMute can answer without asking the player; the method
        // reports true on every call.
        player.ʻ_8(muted);
        outputMute = muted;
        return true;
    }

    @Override
    public boolean isOutputMute() {
        return outputMute;
    }
}
