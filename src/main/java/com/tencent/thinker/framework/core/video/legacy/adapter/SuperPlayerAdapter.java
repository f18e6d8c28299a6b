/*
 * Adapts the VideoPlayer interface onto a wrapped b_2 player, forwarding playback calls and
 * wrapping each listener in an anonymous b_2 callback that passes this adapter and the last opened
 * PlayerVideoInfo on to the caller. Alongside playback it keeps its own watch-time count in a
 * WatchTimeTracker. open, openUrl and reset clear it, start records progress, and pause, stop and
 * completion close the running span. A finished seek resumes it, so getPlayedTime returns an
 * adapter-side total. Loading goes by URL or by vid and play type, and the urlMode flag set there
 * decides how switchDefinition later reloads.
 */
package com.tencent.thinker.framework.core.video.legacy.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.superplayer.a.b_2;
import com.tencent.superplayer.a.d;
import com.tencent.superplayer.a.e;
import com.tencent.superplayer.a.g;
import com.tencent.superplayer.view.a_2;
import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.framework.core.video.player.mapper.PlayerErrorMapper;
import com.tencent.thinker.framework.core.video.report.WatchTimeTracker;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;
import com.tencent.thinker.libs.video.player.renderview.ScaleUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 视频播放适配器，SuperPlayer的实现。
 *
 */

public class SuperPlayerAdapter implements VideoPlayer {

    /**
     * Held weakly; switchDefinition re-attaches its render view after a reload and skips that step
     * if the group has been collected.
     */
    private WeakReference<RenderViewGroup> renderGroupRef;
    /**
     * Read by switchDefinition in URL mode as a map from definition name to the URL to play;
     * stored as given and null until setHeaders is called.
     */
    private Map<String, String> headers;
    private Context context;
    private b_2 superPlayer;
    /**
     * True when the current source came from a URL (openUrl, or open with an http, content or file
     * URL), false for vid loads.
     */
    private boolean urlMode;

    /**
     * Adapter-side watch-time record, updated from the playback methods and callbacks here and
     * read by getPlayedTime.
     */
    private WatchTimeTracker reporter = new WatchTimeTracker();
    private PlayerVideoInfo videoInfo;

    /**
     * Called synchronously by open and openUrl right after the load call, so it must be set before
     * opening to receive onPreparing.
     */
    private OnPreparedListener preparingListener;

    /**
     * Constant rate passed to the tracker on start.
     */
    private final float speed = 1.0f;

    public SuperPlayerAdapter(b_2 player) {
        this.superPlayer = player;
    }

    @Override
    public void setPreparingListener(OnPreparedListener listener) {
        this.preparingListener = listener;
    }

    @Override
    public void open(Context context, VideoUserInfo userInfo, PlayerVideoInfo videoInfo, String defaultDefn, long startPositionMs) {
        // The same two calls open openUrl and switchDefinition before any new load, and the second
        // is also what reset calls; keep them ahead of the load.
        superPlayer.ʽ_2();
        superPlayer.ʿ();

        // Clearing the tracker here makes getPlayedTime count only time spent on this source.
        reporter.reset();

        this.context = context;
        this.videoInfo = videoInfo;
        this.urlMode = false;
        // Example: an mUrl starting with "https" matches the "http" prefix and takes the URL
        // branch, while an empty mUrl or a bare vid goes to the play-type branch.
        if (!TextUtils.isEmpty(videoInfo.mUrl) && (videoInfo.mUrl.startsWith("http") || videoInfo.mUrl.startsWith("content") || videoInfo.mUrl.startsWith("file"))) {
            // use url mode
            urlMode = true;
            // Built with the fixed arguments 101 and null, the same call openUrl and
            // switchDefinition use for URL items.
            g item = d.ʻ(videoInfo.mUrl, 101, null);
            e config = e.ʻ();
            // The preload flag is read from the PlayerSelector singleton on every open, so a
            // change takes effect at the next open.
            config.ʼ = PlayerSelector.getInstance().isPreloadEnabled();
            superPlayer.ʻ(context, item, startPositionMs, config);
        } else {
            // use vid playtype mode;
            urlMode = false;
            g item = null;
            // Play type 1 builds the item from vid and pid, and type 2 from vid alone; both then
            // get defaultDefn. Type 0 or any other value leaves item null, and that null is still
            // passed to the load call below.
            switch (videoInfo.getPlayType()) {
            case 1:
                item = d.ʻ(videoInfo.getVid(), videoInfo.getPid());
                item.ʽ(defaultDefn);
                break;
            case 2:
                item = d.ʻ(videoInfo.getVid());
                item.ʽ(defaultDefn);
                break;
            case 0:
            default:
                // nothing
            }
            e config = e.ʻ();
            config.ʼ = PlayerSelector.getInstance().isPreloadEnabled();
            // Only the vid branch sets this second flag; the URL branch leaves it as e.ʻ()
            // returned it.
            config.ʽ = true;
            superPlayer.ʻ(context, item, startPositionMs, config);
        }
        if (preparingListener != null) {
            preparingListener.onPreparing(this);
        }
    }

    @Override
    public void openUrl(Context context, String url, long startPositionMs) {
        superPlayer.ʽ_2();
        superPlayer.ʿ();

        reporter.reset();
        this.context = context;
        this.urlMode = true;
        // Unlike open, no config is passed and videoInfo keeps its previous value, so later
        // listener callbacks still report the info from the last open call.
        g item = d.ʻ(url, 101, null);
        superPlayer.ʻ(context, item, startPositionMs);
        if (preparingListener != null) {
            preparingListener.onPreparing(this);
        }
    }

    @Override
    public void setRenderView(RenderViewGroup renderGroup) {
        // The reference is replaced before the type check, so it changes even when the check
        // throws.
        renderGroupRef = new WeakReference<>(renderGroup);
        // Only render views of type a_2 can be attached; any other view throws
        // UnsupportedOperationException.
        if (!(renderGroup.getRenderView() instanceof a_2)) {
            throw new UnsupportedOperationException("not support");
        }
        superPlayer.ʻ((a_2)renderGroup.getRenderView());
    }

    @Override
    public void setXYaxis(int xyaxis) {
        // The interface's integer mode goes through ScaleUtil.toXYaxis before reaching the player.
        superPlayer.ʻ(ScaleUtil.toXYaxis(xyaxis));
    }

    @Override
    public void start() {
        superPlayer.ʻ_5();
        // Progress is recorded at the position read right after the start call, at the constant
        // speed of 1.0.
        reporter.updateProgress(getCurrentPosition(), speed);
    }

    @Override
    public void stop() {
        superPlayer.ʽ_2();
        // Stop and pause both close the current watch span at the current position.
        reporter.pause(getCurrentPosition());
    }

    @Override
    public void pause() {
        superPlayer.ʼ_3();
        reporter.pause(getCurrentPosition());
    }

    @Override
    public void stopPreload() {

    }

    @Override
    public int getVideoWidth() {
        return superPlayer.ʻ();
    }

    @Override
    public int getVideoHeight() {
        return superPlayer.ʼ_5();
    }

    @Override
    public boolean isPlaying() {
        return superPlayer.ʼ_4();
    }

    @Override
    public void seekTo(long msec) {
        // The long position is narrowed to int, so values above Integer.MAX_VALUE ms (about 24.8
        // days) would wrap.
        superPlayer.ʼ((int) msec);
    }

    @Override
    public int getBufferPercent() {
        // Always 0; this adapter reports no buffer progress.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return superPlayer.ʼ_2();
    }

    @Override
    public long getDuration() {
        return superPlayer.ʻ_2();
    }

    @Override
    public void release() {
        superPlayer.ʾ_2();
    }

    @Override
    public void reset() {
        // Only the second pre-load call and the tracker reset run here; urlMode, headers and
        // videoInfo keep their values.
        superPlayer.ʿ();
        reporter.reset();
    }

    @Override
    public void setUserInfo(VideoUserInfo userInfo) {

    }

    @Override
    public void setVideoInfo(PlayerVideoInfo videoInfo) {

    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void switchDefinition(String definition) throws IllegalStateException, IllegalArgumentException {
        // Example: with urlMode true and headers mapping "hd" to a non-empty URL, "hd" reloads
        // that URL at the current position. In URL mode with no such entry nothing happens, and in
        // vid mode the definition goes to the player directly.
        if (urlMode && headers.containsKey(definition) && !TextUtils.isEmpty(headers.get(definition))) {
            superPlayer.ʽ_2();
            superPlayer.ʿ();

            // The render view is re-attached after the two pre-load calls and before the new load,
            // and skipped if the weakly held group is gone.
            RenderViewGroup renderGroup = renderGroupRef.get();
            if (renderGroup != null) {
                superPlayer.ʻ((a_2)renderGroup.getRenderView());
            }

            String url = headers.get(definition);
            // The position is read after the two pre-load calls and used as the start point of the
            // new load.
            long time = superPlayer.ʼ_2();
            g item = d.ʻ(url, 101, null);
            // This reload neither resets the tracker nor calls preparingListener, unlike open and
            // openUrl.
            superPlayer.ʻ(context, item, time);
        } else if (!urlMode) {
            superPlayer.ʻ(definition);
        }
    }

    @Override
    public boolean setMute(boolean isMute) {
        superPlayer.ʻ_7(isMute);
        // Always reports success, whatever the player did.
        return true;
    }

    @Override
    public boolean isMute() {
        return superPlayer.ʻ_6();
    }

    @Override
    public long getPlayedTime() {
        // Closes any running span at the current position so the returned total includes it.
        reporter.pause(getCurrentPosition());
        return reporter.getTotalWatchTime();
    }

    @Override
    public String getPlayUrl() {
        return null;
    }

    @Override
    public void attachDanmuView() throws IllegalStateException, IllegalAccessException {

    }

    @Override
    public void addDanmuDataListener(final DanmuDataListener listener) {

    }

    @Override
    public void setPreparedListener(final OnErrorListener listener) {
        // Each setter installs a new anonymous callback that reads videoInfo when fired, so it
        // reflects the latest open rather than the one at registration.
        superPlayer.ʻ(new b_2.j() {
            @Override
            public void ʽ(b_2 iPlayer) {
                listener.onPrepared(SuperPlayerAdapter.this, videoInfo);
            }
        });
    }

    @Override
    public void setNetInfoListener(final NetInfoListener listener) {
        superPlayer.ʻ(new b_2.h() {

            @Override
            public void ʻ(b_2 iPlayer, com.tencent.superplayer.a.h netInfo) {
                // The third netInfo value is negated before being passed on.
                listener.onNetInfo(SuperPlayerAdapter.this, netInfo.ʻ_2(), netInfo.ʻ_3(), !netInfo.ʻ_5());
            }
        });
    }

    @Override
    public void setCompletionListener(final CompletionListener listener) {
        superPlayer.ʻ(new b_2.c_2() {
            @Override
            public void ʻ(b_2 iPlayer) {
                // The tracker is paused before notifying, so getPlayedTime called inside the
                // listener already includes the final span.
                reporter.pause(getCurrentPosition());
                listener.onCompletion(SuperPlayerAdapter.this, videoInfo);
            }
        });
    }

    @Override
    public void setSeekCompleteListener(final SeekCompleteListener listener) {
        superPlayer.ʻ(new b_2.g() {
            @Override
            public void ʼ(b_2 iPlayer) {
                // Resumes the tracker at the position reached after the seek, at speed 1.0.
                reporter.resumeWithSpeed(getCurrentPosition(), 1.0f);
                listener.onSeekComplete(SuperPlayerAdapter.this, videoInfo);
            }
        });
    }

    @Override
    public void setErrorListener(final ErrorListener listener) {
        superPlayer.ʻ(new b_2.e() {
            @Override
            public boolean ʻ(b_2 iPlayer, int type, int what, int firstCode, String extra) {
                // Only type, firstCode and extra are passed on; what is dropped and the remaining
                // arguments are fixed as 0 or null.
                return listener.onError(SuperPlayerAdapter.this, type, firstCode, 0, extra, null, videoInfo, 0, null);
            }
        });
    }

    @Override
    public void setInfoListener(final InfoListener listener) {
        superPlayer.ʻ(new b_2.f() {

            @Override
            public boolean ʻ(b_2 iPlayer, int type, long extra1, long extra2, Object extra) {
                // The info type is mapped through PlayerErrorMapper.mapTertiaryCode, and extra1
                // and extra2 are dropped.
                return listener.onInfo(SuperPlayerAdapter.this, PlayerErrorMapper.mapTertiaryCode(type), extra, videoInfo);
            }
        });
    }

    @Override
    public void setDanmuStateListener(DanmuStateListener listener) {

    }

    @Override
    public void setDownloadCallback(TVK_IMediaPlayer.OnDownloadCallbackListener listener) {

    }

    @Override
    public void setDownloadSpeedListener(DownloadSpeedListener listener) {

    }

    @Override
    public String getMediaString(int key) throws IllegalStateException {
        // Returns null when the player gives no media object or the key is not 100, 102, 104 or
        // 107.
        com.tencent.superplayer.d.b_2 mi = superPlayer.ʻ_3();
        if (mi == null) {
            return null;
        }
        switch (key) {
        case 100:
            return mi.ʼ();
        case 102:
            return mi.ʽ();
        case 104:
            return mi.ʿ();
        case 107:
            return mi.ˆ();
        default:
            break;
        }
        return null;
    }

    @Override
    public long getMediaLong(int key) throws IllegalStateException {
        // Handled keys are 101, 103, 105, 106, 108 and 109; any other key or a missing media
        // object yields 0.
        com.tencent.superplayer.d.b_2 mi = superPlayer.ʻ_3();
        if (mi == null) {
            return 0;
        }
        switch (key) {
        case 101:
            return mi.ʻ_3();
        case 103:
            return mi.ʽ_2();
        case 105:
            return mi.ʼ_3();
        case 106:
            return mi.ʽ_3();
        case 108:
            return mi.ʼ_2();
        case 109:
            return mi.ʻ_2();
        default:
            break;
        }
        return 0;
    }

    @Override
    public void startDanmu() {

    }

    @Override
    public void stopDanmu() {

    }

    @Override
    public void fakeStartReport() {
        // Restarts the watch count from position 0 without touching the player; fakeStopReport
        // does nothing here.
        reporter.reset();
        reporter.resume(0);
    }

    @Override
    public void fakeStopReport() {

    }
}
