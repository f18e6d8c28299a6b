/*
 * Adapts the IMediaPlayer interface onto a player object that is created once in the constructor
 * from com.tencent.superplayer.a.d. setDataSource stores the Uri and headers and parses them into
 * video info, a definition and a start offset; setExtraData can then replace the definition and
 * attach report and login data; start builds a source from that stored state and opens it at the
 * start offset. The listener setters, apart from the one for buffering updates, wrap the inner
 * callbacks so that IMediaPlayer listeners receive this adapter rather than the inner player.
 * setDisplay, setSurface and setTrackSources throw, and setRenderView accepts a RenderViewGroup
 * and nothing else.
 */
package com.tencent.thinker.framework.core.video.player.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.core.video.compat.CompatExtraInfo;
import com.tencent.thinker.framework.core.video.legacy.adapter.VideoInfoConverter;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.player.mapper.PlayerErrorMapper;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.MediaInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;
import com.tencent.thinker.libs.video.player.source.DataSource2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperPlayerMediaPlayer implements IMediaPlayer {

    /**
     * Inner player that the playback and listener methods delegate to; reset and release call into
     * it but never replace it.
     */
    private com.tencent.superplayer.a.b_2 superPlayer;
    /**
     * Offset handed to the inner player when start opens the source; loadVideoInfo reads it from
     * the "startPos" header through parseIntOrZero, and reset sets it back to 0.
     */
    private int startPos;
    private Uri uri;
    private TVK_PlayerVideoInfo videoInfo;
    private TVK_UserInfo userInfo;

    /**
     * Starts as the definition parsed from the Uri and can be replaced by a non-empty definition
     * from setExtraData; start applies it to the two vid-based sources only.
     */
    private String definition;
    /**
     * Kept so that a later setDataSource passes it into parsing, which lets extra JSON set before
     * the source exists still reach the video info; reset clears it.
     */
    private String reportExtraInfo;
    /**
     * Copy of the headers from the last setDataSource, read only for the "startPos" key.
     */
    private Map<String, String> extraParams = new HashMap<>();

    public SuperPlayerMediaPlayer() {
        superPlayer = com.tencent.superplayer.a.d.ʻ(AppGlobals.getApplication(), 0, null);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // not support
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        setDataSource(context, uri, headers, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, String[] params) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        this.uri = uri;
        // Clearing before copying means a source set without headers cannot inherit an earlier
        // "startPos".
        extraParams.clear();
        if (headers != null && !headers.isEmpty()) {
            extraParams.putAll(headers);
        }
        // Parsing again resets definition to the parsed value, so a definition given to
        // setExtraData before this call is lost; set it afterwards to keep it.
        loadVideoInfo();
    }

    /**
     * Needs uri and extraParams already set. Example: a "startPos" header of "15000" gives
     * startPos 15000, and start then opens the source at that offset.
     */
    private void loadVideoInfo() {
        videoInfo = VideoInfoConverter.parsePlayerVideoInfo(uri, reportExtraInfo);
        definition = videoInfo.getCurrentDefinition();
        startPos = StringFormatUtils.parseIntOrZero(extraParams.get("startPos"));
    }

    @Override
    public void start() throws IllegalStateException {
        // Any scheme beginning with "http" (http or https) is opened as a URL. Otherwise play type
        // 1 builds the source from vid and pid, play type 2 from vid alone, and any other type
        // leaves source null. start needs a prior setDataSource, because it dereferences uri and
        // videoInfo.
        com.tencent.superplayer.a.g source = null;
        if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            source = com.tencent.superplayer.a.d.ʻ(uri.toString(), 101, null);
        } else {
            switch (videoInfo.getPlayType()) {
                case 1: {
                    source = com.tencent.superplayer.a.d.ʻ(videoInfo.getVid(), videoInfo.getPid());
                    source.ʽ(definition);
                    break;
                }
                case 2: {
                    source = com.tencent.superplayer.a.d.ʻ(videoInfo.getVid());
                    source.ʽ(definition);
                    break;
                }
            }
        }
        // With no source, start returns without opening anything or reporting an error.
        if (source != null) {
            com.tencent.superplayer.a.e options = com.tencent.superplayer.a.e.ʻ();
            // The preload flag comes from the PlayerSelector singleton each time start runs, so
            // changes to it apply to the next start.
            options.ʼ = PlayerSelector.getInstance().isPreloadEnabled();
            options.ʽ = true;
            superPlayer.ʻ(AppGlobals.getApplication(), source, startPos, options);
        }
    }

    @Override
    public void prepare() throws IllegalStateException {
        superPlayer.ʻ_5();
    }

    @Override
    public void pause() throws IllegalStateException {
        superPlayer.ʽ_2();
    }

    @Override
    public void stop() throws IllegalStateException {
        superPlayer.ʼ_3();
    }

    @Override
    public boolean isPlaying() {
        return superPlayer.ʼ_4();
    }

    @Override
    public void seekTo(long ms) throws IllegalStateException {
        // The long is narrowed to int, so positions beyond the int range wrap around instead of
        // being clamped.
        superPlayer.ʼ((int) ms);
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
        // Only the start offset and the report JSON are cleared; uri, videoInfo, definition,
        // userInfo and the copied headers stay until the next setDataSource or setExtraData.
        superPlayer.ʿ();
        startPos = 0;
        reportExtraInfo = null;
    }

    @Override
    public void setVolume(float left, float right) {
        // Volume maps onto mute alone: both channels at 0 mute, and any other pair unmutes without
        // passing the level on.
        if (left == 0 && right == 0) {
            superPlayer.ʻ_7(true);
        } else {
            superPlayer.ʻ_7(false);
        }
    }

    @Override
    public MediaInfo getTrackInfo() {
        MediaInfo mi = new MediaInfo();
        // Width and height are filled before the null check, so when no player info is available
        // the caller still gets the dimensions, with the codec and rate fields left at their
        // defaults.
        mi.width = superPlayer.ʻ();
        mi.height = superPlayer.ʼ_5();
        com.tencent.superplayer.d.b_2 playerInfo = superPlayer.ʻ_3();
        if (playerInfo == null) {
            return mi;
        }
        mi.videoCodec = playerInfo.ʼ();
        mi.audioCodec = playerInfo.ʿ();
        mi.videoBitRate = playerInfo.ʻ_3();
        mi.audioBitRate = playerInfo.ʼ_3();
        mi.videoFrameRate = playerInfo.ʽ();
        mi.sampleRate = playerInfo.ˆ();
        mi.audioChannel = playerInfo.ʽ_3();
        mi.containerFormat = playerInfo.ʽ_2();
        return mi;
    }

    @Override
    public void setOnSeekCompleteListener(final SeekCompleteListener listener) {
        superPlayer.ʻ(new com.tencent.superplayer.a.b_2.j() {
            @Override
            public void ʽ(com.tencent.superplayer.a.b_2 player) {
                listener.onSeekComplete(SuperPlayerMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        // not support
    }

    @Override
    public void setOnPreparedListener(final PreparedListener listener) {
        superPlayer.ʻ(new com.tencent.superplayer.a.b_2.c_2() {
            @Override
            public void ʻ(com.tencent.superplayer.a.b_2 player) {
                listener.onPrepared(SuperPlayerMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final CompletionListener listener) {
        superPlayer.ʻ(new com.tencent.superplayer.a.b_2.g() {
            @Override
            public void ʼ(com.tencent.superplayer.a.b_2 player) {
                listener.onCompletion(SuperPlayerMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final VideoSizeChangedListener listener) {
        superPlayer.ʻ(new com.tencent.superplayer.a.b_2.k() {
            @Override
            public void ʼ(com.tencent.superplayer.a.b_2 player, int width, int height) {
                listener.onVideoSizeChanged(SuperPlayerMediaPlayer.this, width, height);
            }
        });
    }

    @Override
    public void setOnInfoListener(final InfoListener listener) {
        superPlayer.ʻ(new com.tencent.superplayer.a.b_2.e() {
            @Override
            public boolean ʻ(com.tencent.superplayer.a.b_2 player, int what, int extra, int extraValue, String msg) {
                return listener.onInfo(SuperPlayerMediaPlayer.this, extraValue, extra, msg, 0, null);
            }
        });
    }

    @Override
    public void setOnErrorListener(final ErrorListener listener) {
        superPlayer.ʻ(new com.tencent.superplayer.a.b_2.f() {
            @Override
            public boolean ʻ(com.tencent.superplayer.a.b_2 player, int i, long l, long l1, Object o) {
                // The inner error code goes through PlayerErrorMapper.mapTertiaryCode; the inner
                // player's other error arguments are dropped and the extra value is always 0.
                return listener.onError(SuperPlayerMediaPlayer.this, PlayerErrorMapper.mapTertiaryCode(i), 0);
            }
        });
    }

    @Override
    public void setOnTimedTextListener(final TimedTextListener listener) {
        superPlayer.ʻ(new com.tencent.superplayer.a.b_2.h() {
            @Override
            public void ʻ(com.tencent.superplayer.a.b_2 player, com.tencent.superplayer.a.h timedtext) {
                // The third argument passed on is the negation of the inner text object's ʻ_5
                // flag.
                listener.onTimedText(SuperPlayerMediaPlayer.this, timedtext.ʻ_2(), timedtext.ʻ_3(), !timedtext.ʻ_5());
            }
        });
    }

    @Override
    public void setLooping(boolean looping) {
        superPlayer.ʼ(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        // not support
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public void setTrackSources(List<DataSource2> sources) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // not support
        throw new UnsupportedOperationException("not support");
    }


    @Override
    public void setRenderView(RenderView renderView) {
        // Only a RenderViewGroup is accepted, and the view it wraps is cast to the inner player's
        // view type, which throws ClassCastException if the types do not match.
        if (renderView instanceof RenderViewGroup) {
            RenderViewGroup rvg = (RenderViewGroup) renderView;
            superPlayer.ʻ((com.tencent.superplayer.view.a_2) rvg.getRenderView());
        } else {
            // not support
            throw new UnsupportedOperationException("not support");
        }
    }

    @Override
    public void setExtraData(Object obj) {
        // Objects other than CompatExtraInfo are ignored, and empty fields leave earlier values in
        // place.
        if (obj instanceof CompatExtraInfo) {
            CompatExtraInfo extraInfo = (CompatExtraInfo) obj;
            if (!TextUtils.isEmpty(extraInfo.definition)) {
                definition = extraInfo.definition;
            }
            if (!TextUtils.isEmpty(extraInfo.extraJson)) {
                reportExtraInfo = extraInfo.extraJson;
                // Without video info yet, the JSON is kept only in reportExtraInfo and reaches the
                // video info when setDataSource parses it.
                if (videoInfo != null) {
                    videoInfo.setReportExtraInfo(extraInfo.extraJson);
                }
            }
            if (!TextUtils.isEmpty(extraInfo.omgId)) {
                HashMap<String, String> reportInfoMap = new HashMap<>();
                reportInfoMap.put("omgid", extraInfo.omgId);
                // Unlike the JSON, the omgid map is not stored anywhere else, so it takes effect
                // only if setDataSource has already run.
                if (videoInfo != null) {
                    videoInfo.setReportInfoMap(reportInfoMap);
                }
            }
            String uin = extraInfo.uin;
            String login_type = extraInfo.loginType;
            // A new user object is built only when both uin and loginType are non-empty. "wx"
            // stores uin as a WeChat open ID, and "qq" or any other type stores it as a uin with
            // the matching login type.
            if (!TextUtils.isEmpty(uin) && !TextUtils.isEmpty(login_type)) {
                userInfo = new TVK_UserInfo();
                if (TextUtils.equals(login_type, "wx")) {
                    userInfo.setWx_openID(uin);
                    userInfo.setLogintype(TVK_UserInfo.LOGINTYPE.LOGIN_WX);
                } else if (TextUtils.equals(login_type, "qq")) {
                    userInfo.setUin(uin);
                    userInfo.setLogintype(TVK_UserInfo.LOGINTYPE.LOGIN_QQ);
                } else {
                    userInfo.setUin(uin);
                    userInfo.setLogintype(TVK_UserInfo.LOGINTYPE.OTHERS);
                }
                userInfo.setLoginCookie(extraInfo.cookie);
            }
        }
    }
}
