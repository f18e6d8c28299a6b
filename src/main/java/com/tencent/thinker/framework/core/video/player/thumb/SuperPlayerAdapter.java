/*
 * Adapts a PlayerSession from the SuperPlayer library to the IMediaPlayer interface. setDataSource
 * stores the URI and option map and parses a PlayerVideoInfo, which supplies the definition and
 * start position; prepareAsync then builds a VideoInfo2 from the URI or the parsed vid and opens
 * the session. Each listener setter wraps the matching PlayerSession callback so that callers
 * receive this adapter as the player. setTag can change the definition and report data between
 * those steps. Playback controls and queries go straight to the session.
 */
package com.tencent.thinker.framework.core.video.player.thumb;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.superplayer.api.ExtraOptions;
import com.tencent.superplayer.api.Metadata;
import com.tencent.superplayer.api.PlayerSession;
import com.tencent.superplayer.api.SuperPlayerFactory;
import com.tencent.superplayer.api.VideoInfo2;
import com.tencent.superplayer.api.VideoOptions;
import com.tencent.superplayer.model.SuperMediaInfo;
import com.tencent.superplayer.view.RenderViewHost;
import com.tencent.thinker.framework.core.video.compat.CompatExtraInfo;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.helper.PlayerUtils;
import com.tencent.thinker.framework.core.video.player.mapping.PlayerErrorCodeMapper;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.MediaInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperPlayerAdapter implements IMediaPlayer {

    /**
     * Copy of the option map from the last setDataSource call; only the "startPos" and "isPreload"
     * keys are read here.
     */
    private Map<String, String> params;
    /**
     * Set by loadVideoInfo and optionally overridden by setTag; prepareAsync applies it only to
     * vid-based playback, not to http URLs.
     */
    private String definition;
    private int startPos;
    /**
     * Report JSON from setTag, passed to parsePlayerVideoInfo on the next data source and cleared
     * by release.
     */
    private String reportExtraInfo;

    public PlayerSession player;
    private Uri videoUri;
    private PlayerVideoInfo videoInfo;

    public SuperPlayerAdapter(String appKey) {
        params = new HashMap<>();
        player = SuperPlayerFactory.createPlayer(appKey);
    }

    public SuperPlayerAdapter() {
        params = new HashMap<>();
        player = SuperPlayerFactory.createPlayer(AppGlobals.getApplication(), 0, null);
    }


    /**
     * Requires videoUri to be set, so it runs only from setDataSourceWithOptions. It overwrites
     * definition, so a definition given through setTag before setDataSource is lost.
     */
    private void loadVideoInfo() {
        videoInfo = PlayerUtils.parsePlayerVideoInfo(videoUri, reportExtraInfo);
        definition = videoInfo.getCurrentDefinition();
        // The option is parsed with toIntSafe; for example, a "startPos" of "1500" gives 1500,
        // which is later passed to open as the start position.
        startPos = StringUtils2.toIntSafe(params.get("startPos"));
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        VideoInfo2 videoInfo2 = null;
        // Any scheme starting with "http", https included, is opened by its full URL string, and
        // the parsed play type is ignored.
        if (videoUri.getScheme() != null && videoUri.getScheme().startsWith("http")) {
            videoInfo2 = SuperPlayerFactory.createVideoInfo(videoUri.toString(), 101, null);
        } else {
            // Play types other than 1 and 2 leave videoInfo2 null, so nothing is opened and no
            // exception is thrown.
            switch (videoInfo.getPlayType()) {
                // play by vid only
                case 2:
                    videoInfo2 = SuperPlayerFactory.createVideoInfoByVid(videoInfo.getVid());
                    videoInfo2.definition = definition;
                    break;
                // play by vid and pid
                case 1:
                    videoInfo2 = SuperPlayerFactory.createVideoInfo(videoInfo.getVid(), videoInfo.getPid());
                    videoInfo2.definition = definition;
                    break;
            }
        }
        if (videoInfo2 != null) {
            VideoOptions options = VideoOptions.create();
            options.hardwareDecode = PlayerCapability.getInstance().isHardwareDecodeEnabled();
            options.autoPlay = true;
            // Preload is on only when the option equals exactly "1"; a missing key or any other
            // value turns it off.
            options.preload = TextUtils.equals(params.get("isPreload"), "1");
            ExtraOptions extraOptions = ExtraOptions.create();
            extraOptions.config = PlayerCapability.getInstance().isConfigEnabled();
            options.extraOptions = extraOptions;
            player.setBufferConfig(30, 60, 3, 3);
            // The session opens with autoPlay set, and startPos comes from the parsed options.
            player.open(AppGlobals.getApplication(), videoInfo2, startPos, options);
        }
    }

    @Override
    public void setVolume(float v, float v1) {
        // Only the mute state is forwarded: the session is muted only when both channel volumes
        // are 0, so (0, 0.5) unmutes it and the level itself is dropped.
        player.setMute(v == 0 && v1 == 0);
    }

    @Override
    public void seekTo(long l) throws IllegalStateException {
        // The long position is narrowed to int, so values beyond the int range wrap.
        player.seekTo((int) l);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> map) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        setDataSourceWithOptions(context, uri, map, null);
    }

    @Override
    public void setDataSourceWithOptions(Context context, Uri uri, Map<String, String> map, String[] strings) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        videoUri = uri;
        // Clearing first keeps options from the previous source out of this one; a null or empty
        // map leaves params empty.
        params.clear();
        if (map != null && !map.isEmpty()) {
            params.putAll(map);
        }
        loadVideoInfo();
    }

    @Override
    public void setSurface(Surface surface) {
        // Rendering is done only through setRenderView.
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        throw new UnsupportedOperationException("not support");
    }

    /**
     * Buffering updates are never forwarded, so the listener is ignored.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {

    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener onCompletionListener) {
        player.setOnCompletionListener(new PlayerSession.OnCompletionListener() {

            @Override
            public void onCompletion(PlayerSession session) {
                onCompletionListener.onCompletion(SuperPlayerAdapter.this);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener onInfoListener) {
        player.setOnInfoListener(new PlayerSession.OnInfoListener() {
            @Override
            public boolean onInfo(PlayerSession session, int type, int extra, int arg2, String msg) {
                // The session's arg2 goes in the first code position and extra in the second,
                // while type is dropped and the last two arguments are always 0 and null.
                return onInfoListener.onInfo(SuperPlayerAdapter.this, arg2, extra, msg, 0, null);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        player.setOnErrorListener(new PlayerSession.OnErrorListener() {
            @Override
            public boolean onError(PlayerSession session, int i, long l, long l1, Object o) {
                // The session's error code is converted by mapInfoCode and the extra is always 0;
                // the long and object arguments are not forwarded.
                return onErrorListener.onError(SuperPlayerAdapter.this, PlayerErrorCodeMapper.mapInfoCode(i), 0);
            }
        });
    }

    @Override
    public void setOnMetadataListener(final OnMetadataListener onMetadataListener) {
        player.setOnMetadataListener(new PlayerSession.OnMetadataListener() {
            @Override
            public void onMetadataAvailable(PlayerSession session, Metadata metadata) {
                // The completeness flag is inverted, so the last argument is true while the
                // metadata is still incomplete.
                onMetadataListener.onMetadataAvailable(SuperPlayerAdapter.this, metadata.getName(), metadata.getList(), !metadata.complete);
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener onSeekCompleteListener) {
        player.setOnSeekCompleteListener(new PlayerSession.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(PlayerSession session) {
                onSeekCompleteListener.onSeekComplete(SuperPlayerAdapter.this);
            }
        });
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener onPreparedListener) {
        player.setOnPreparedListener(new PlayerSession.OnPreparedListener() {
            @Override
            public void onPrepared(PlayerSession session) {
                onPreparedListener.onPrepared(SuperPlayerAdapter.this);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener onVideoSizeChangedListener) {
        player.setOnVideoSizeChangedListener(new PlayerSession.OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(PlayerSession session, int width, int height) {
                onVideoSizeChangedListener.onVideoSizeChanged(SuperPlayerAdapter.this, width, height);
            }
        });
    }

    @Override
    public void setRenderView(RenderView renderView) {
        if (renderView instanceof RenderViewGroup) {
            // Only a RenderViewGroup is accepted, and its inner view must also be a RenderViewHost
            // or the cast throws ClassCastException.
            player.setRenderViewHost(((RenderViewHost) ((RenderViewGroup) renderView).getRenderView()));
        } else {
            throw new UnsupportedOperationException("not support");
        }
    }

    @Override
    public void setTag(Object o) {
        // Tags of any other type are ignored, and empty fields leave the current values unchanged.
        if (o instanceof CompatExtraInfo) {
            CompatExtraInfo extraInfo = (CompatExtraInfo) o;
            if (!TextUtils.isEmpty(extraInfo.definition)) {
                // This takes effect only when setTag runs after setDataSource, because
                // loadVideoInfo overwrites the definition.
                definition = extraInfo.definition;
            }

            if (!TextUtils.isEmpty(extraInfo.extraJson)) {
                // Stored for the next parse and also pushed into the current videoInfo if one was
                // already parsed.
                reportExtraInfo = extraInfo.extraJson;
                if (videoInfo != null) {
                    videoInfo.setReportExtraInfo(extraInfo.extraJson);
                }
            }

            if (!TextUtils.isEmpty(extraInfo.omgId)) {
                // The map holds only "omgid"; if no videoInfo has been parsed yet, it is dropped
                // rather than kept for later.
                HashMap<String, String> map = new HashMap<>();
                map.put("omgid", extraInfo.omgId);
                if (videoInfo != null) {
                    videoInfo.setReportInfoMap(map);
                }
            }
        }
    }

    @Override
    public void setStreamInfos(List<com.tencent.thinker.libs.video.player.info.StreamInfo> infoList) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public void setLooping(boolean b) {
        player.setLooping(b);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPositionValue();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void prepare() throws IllegalStateException {
        player.prepare();
    }

    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    @Override
    public void start() throws IllegalStateException {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
        // Only startPos and reportExtraInfo are reset; params, definition, videoUri and videoInfo
        // keep their values until the next setDataSource.
        startPos = 0;
        reportExtraInfo = null;
    }

    public String getVid() {
        return player.getVid();
    }

    @Override
    public MediaInfo getMediaInfo() {
        // Type and pid are always filled; the remaining fields are copied only when getPlayInfo
        // returns non-null.
        MediaInfo info = new MediaInfo();
        info.type = player.getType();
        info.pid = player.getPid();
        SuperMediaInfo mediaInfo = player.getPlayInfo();
        if (mediaInfo == null) {
            return info;
        }
        info.title = mediaInfo.title;
        info.format = mediaInfo.format;
        info.startMs = mediaInfo.startMs;
        info.url = mediaInfo.url;
        info.endMs = mediaInfo.endMs;
        info.bitrate = mediaInfo.bitrate;
        info.mimeType = mediaInfo.mimeType;
        info.size = mediaInfo.size;
        return info;
    }

}
