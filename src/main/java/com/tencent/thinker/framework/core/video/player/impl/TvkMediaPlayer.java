/*
 * Adapts the IMediaPlayer interface onto a TVK_IMediaPlayer supplied by the caller. The
 * constructor registers two download callbacks: one records download speed under the current vid,
 * and one turns a filtered kind of download report into a call on the error wrapper. setDataSource
 * stores an application context, the Uri and the headers, then parses them into video info, a
 * definition and a start offset; setExtraData adds the definition, report and login data that
 * start passes when it opens the media. The listener setters bind IMediaPlayer listeners into
 * wrapper fields that are created once, then register those wrappers with the TVK player. seekTo
 * can answer a seek to the pending start offset without calling the player.
 */
package com.tencent.thinker.framework.core.video.player.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.core.video.compat.CompatExtraInfo;
import com.tencent.thinker.framework.core.video.download.VideoDownloadStats;
import com.tencent.thinker.framework.core.video.legacy.adapter.VideoInfoConverter;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoPlayParams;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerWrappers.CompletionWrapper;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerWrappers.ErrorWrapper;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerWrappers.InfoWrapper;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerWrappers.NetVideoInfoWrapper;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerWrappers.SeekCompleteWrapper;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerWrappers.VideoPreparedWrapper;
import com.tencent.thinker.framework.core.video.player.impl.listener.ListenerWrappers.VideoSizeWrapper;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.MediaInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;
import com.tencent.thinker.libs.video.player.source.DataSource2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TvkMediaPlayer implements IMediaPlayer {

    private TVK_IMediaPlayer tvkPlayer;
    /**
     * Application context taken from setDataSource; getAppContext falls back to the global
     * application while it is null.
     */
    private Context context;
    /**
     * Offset passed to openMediaPlayer or openMediaPlayerByUrl in start; seekTo and reset set it
     * back to 0.
     */
    private int startPos;
    private Uri uri;
    private TVK_PlayerVideoInfo videoInfo;
    private TVK_UserInfo userInfo;
    private String definition;
    private String reportExtraInfo;

    /**
     * The wrappers are built once with the instance, so later bind calls only swap the target
     * listener, and the constructor's download callback can reach errorListener before any
     * listener is bound.
     */
    private CompletionWrapper completionListener = new CompletionWrapper();
    private SeekCompleteWrapper seekCompleteListener = new SeekCompleteWrapper();
    private VideoPreparedWrapper preparedListener = new VideoPreparedWrapper() {
        @Override
        public void onVideoPrepared(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo) {
            super.onVideoPrepared(player, videoInfo);
            if (infoListener.getListener() != null) {
                ((ErrorListener) infoListener.getListener()).onError(TvkMediaPlayer.this, 10001, 0);
            }
        }
    };
    private ErrorWrapper errorListener = new ErrorWrapper();
    private InfoWrapper infoListener = new InfoWrapper();
    private VideoSizeWrapper videoSizeListener = new VideoSizeWrapper();
    private NetVideoInfoWrapper netInfoListener = new NetVideoInfoWrapper();
    /**
     * Copy of the last setDataSource headers, read only for "startPos".
     */
    private Map<String, String> extraParams = new HashMap<>();

    public TvkMediaPlayer(TVK_IMediaPlayer tvkPlayer) {
        this.tvkPlayer = tvkPlayer;
        tvkPlayer.setDownloadSpeedCallback(new TVK_IMediaPlayer.VideoDownloadSpeedCallback() {
            @Override
            public void onDownloaded(int speedKb, boolean b) {
                // Speed reports that arrive before the first setDataSource are dropped, because
                // there is no vid to record them under.
                if (videoInfo == null) {
                    return;
                }
                VideoDownloadStats.getInstance().recordSpeed(videoInfo.getVid(), speedKb);
            }
        });

        tvkPlayer.setOnDownloadCallback(new TVK_IMediaPlayer.OnDownloadCallbackListener() {
            @Override
            public void OnDownloadCallback(String callbackJson) {
                // Empty payloads are ignored, and malformed JSON is swallowed by the empty catch.
                if (TextUtils.isEmpty(callbackJson)) {
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(callbackJson);
                    // only callbacks of type 4 outside preloading are reported as errors
                    int isPreLoad = jsonObj.optInt("isPreLoad");
                    int callBackType = jsonObj.optInt("callBackType");
                    if (isPreLoad != 0 || callBackType != 4) {
                        return;
                    }

                    // The report goes to errorListener with fixed codes plus the JSON's
                    // errorDetailCode and httpURL; missing keys become 0 and an empty string
                    // through optInt and optString.
                    String httpURL = jsonObj.optString("httpURL");
                    int[] errorCode = new int[1];
                    errorCode[0] = jsonObj.optInt("errorDetailCode");

                    errorListener.onError(tvkPlayer, 230, -1004, 0, null, null, null, errorCode[0], httpURL);
                } catch (JSONException e) {
                }
            }
        });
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
        // Only the application context of the argument is kept, and a null context throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
        this.uri = uri;
        extraParams.clear();
        // Clearing first stops a source without headers from inheriting an earlier "startPos".
        if (headers != null && !headers.isEmpty()) {
            extraParams.putAll(headers);
        }
        // Parsing again resets definition to the parsed value, so setExtraData should follow this
        // call if its definition must hold.
        loadVideoInfo();
    }

    @Override
    public void setTrackSources(List<DataSource2> sources) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // not support
        throw new UnsupportedOperationException("not support");
    }

    private void loadVideoInfo() {
        videoInfo = VideoInfoConverter.parsePlayerVideoInfo(uri, reportExtraInfo);
        definition = videoInfo.getCurrentDefinition();
        startPos = StringFormatUtils.parseIntOrZero(extraParams.get("startPos"));
    }

    @Override
    public void start() throws IllegalStateException {
        // Schemes that start with "http" open by URL string; all other Uris open through the
        // parsed video info and the current definition. Both paths pass userInfo, which is null
        // unless setExtraData received a uin and login type before this call.
        if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            tvkPlayer.openMediaPlayerByUrl(getAppContext(), uri.toString(), startPos, 0L, userInfo, videoInfo);
        } else {
            tvkPlayer.openMediaPlayer(getAppContext(), userInfo, videoInfo, definition, startPos, 0L);
        }
    }

    @Override
    public void prepare() {
        // Playback is begun by tvkPlayer.start here, after start() above has opened the media.
        tvkPlayer.start();
    }

    @Override
    public void pause() throws IllegalStateException {
        tvkPlayer.stop();
    }

    @Override
    public void stop() throws IllegalStateException {
        tvkPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return tvkPlayer.isPlaying();
    }

    @Override
    public void seekTo(long ms) throws IllegalStateException {
        // seeking to the pending start position before playback: report the seek as done instead
        if (ms > 0 && ms == startPos && !tvkPlayer.isPlaying()) {
            // Example: with a "startPos" header of 15000, seekTo(15000) before playback only
            // notifies the bound listener and zeroes startPos, so a second seekTo(15000) reaches
            // the player. A target of 0 never takes this path.
            if (seekCompleteListener.getListener() != null) {
                seekCompleteListener.getListener().onCompletion(this);
            }
            startPos = 0;
        } else {
            tvkPlayer.seekTo((int) ms);
        }
    }

    @Override
    public long getCurrentPosition() {
        return tvkPlayer.getCurrentPostion();
    }

    @Override
    public long getDuration() {
        return tvkPlayer.getDuration();
    }

    /**
     * Not part of IMediaPlayer, so callers need a TvkMediaPlayer reference to read it.
     */
    public long getPlayedTime() {
        return tvkPlayer.getPlayedTime();
    }

    @Override
    public void release() {
        tvkPlayer.release();
    }

    @Override
    public void reset() {
        // Only local fields are cleared; the TVK player itself is not told, and uri, videoInfo,
        // definition and userInfo stay as they were.
        startPos = 0;
        reportExtraInfo = null;
    }

    @Override
    public void setVolume(float left, float right) {
        // Only both channels at 0 mute; any other pair unmutes, and the level itself is not
        // forwarded.
        if (left == 0 && right == 0) {
            tvkPlayer.setOutputMute(true);
        } else {
            tvkPlayer.setOutputMute(false);
        }
    }

    @Override
    public MediaInfo getTrackInfo() {
        MediaInfo mi = new MediaInfo();
        // Codecs and bit rates are read from the player by numeric keys, and the dimensions from
        // their own getters; frame rate, sample rate, channels and container stay at their
        // MediaInfo defaults.
        mi.videoCodec = tvkPlayer.getMediaString(9);
        mi.audioCodec = tvkPlayer.getMediaString(10);
        mi.videoBitRate = tvkPlayer.getMediaLong(27);
        mi.audioBitRate = tvkPlayer.getMediaLong(29);
        mi.width = tvkPlayer.getVideoWidth();
        mi.height = tvkPlayer.getVideoHeight();
        return mi;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        preparedListener.bind(listener, this);
        tvkPlayer.setOnVideoPreparedListener(preparedListener);
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        // not support
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        completionListener.bind(listener, this);
        tvkPlayer.setOnCompletionListener(completionListener);
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        seekCompleteListener.bind(listener, this);
        tvkPlayer.setOnSeekCompleteListener(seekCompleteListener);
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        errorListener.bind(listener, this);
        tvkPlayer.setOnErrorListener(errorListener);
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        infoListener.bind(listener, this);
        tvkPlayer.setOnInfoListener(infoListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        videoSizeListener.bind(listener, this);
        tvkPlayer.setOnVideoSizeChangedListener(videoSizeListener);
    }

    @Override
    public void setOnTimedTextListener(final TimedTextListener listener) {
        tvkPlayer.setOnNetVideoInfoListener(new TVK_IMediaPlayer.OnNetVideoInfoListener() {
            @Override
            public void onNetVideoInfo(TVK_IMediaPlayer tvk_IMediaPlayer, TVK_NetVideoInfo tvk_NetVideoInfo) {
                // canPlay is true only when conversion yields params with a non-empty format list;
                // with null params the title and URL list passed on are null.
                VideoPlayParams playParams = VideoInfoConverter.toNetVideoInfo(tvk_NetVideoInfo);
                boolean canPlay = playParams != null && !CollectionUtils.isEmpty(playParams.getFormats());
                ArrayList<String> urls = playParams != null ? playParams.getUrls() : null;
                String urlTitle = playParams != null ? playParams.getTitle() : null;
                listener.onTimedText(TvkMediaPlayer.this, urlTitle, urls, canPlay);
            }
        });
    }

    @Override
    public void setLooping(boolean looping) {
        tvkPlayer.setLoopback(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        // not support
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public void setRenderView(RenderView renderView) {
        if (renderView instanceof RenderViewGroup) {
            RenderViewGroup rvg = (RenderViewGroup) renderView;
            // The wrapped view is cast to IVideoViewBase, which throws ClassCastException for any
            // other view type.
            tvkPlayer.updatePlayerVideoView((IVideoViewBase) rvg.getRenderView());
        } else {
            // not support
            throw new UnsupportedOperationException("not support");
        }
    }

    @Override
    public void setExtraData(Object obj) {
        // Objects other than CompatExtraInfo are ignored, and empty fields keep their earlier
        // values.
        if (obj instanceof CompatExtraInfo) {
            CompatExtraInfo extraInfo = (CompatExtraInfo) obj;
            if (!TextUtils.isEmpty(extraInfo.definition)) {
                definition = extraInfo.definition;
            }
            if (!TextUtils.isEmpty(extraInfo.extraJson)) {
                reportExtraInfo = extraInfo.extraJson;
                // Before setDataSource, the JSON survives in reportExtraInfo and is applied when
                // the Uri is parsed.
                if (videoInfo != null) {
                    videoInfo.setReportExtraInfo(extraInfo.extraJson);
                }
            }
            if (!TextUtils.isEmpty(extraInfo.omgId)) {
                HashMap<String, String> reportInfoMap = new HashMap<>();
                reportInfoMap.put("omgid", extraInfo.omgId);
                // The omgid map is not stored elsewhere, so it applies only to video info that
                // already exists.
                if (videoInfo != null) {
                    videoInfo.setReportInfoMap(reportInfoMap);
                }
            }
            String uin = extraInfo.uin;
            String login_type = extraInfo.loginType;
            // A user object is built only when both uin and login type are non-empty: "wx" sets
            // the WeChat open ID, and "qq" or anything else sets the uin with the matching login
            // type. The cookie is copied as given, even when it is null.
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

    public Context getAppContext() {
        return context == null ? AppGlobals.getApplication() : context;
    }

    /**
     * Returns false whenever the wrapped player is not a MediaPlayerManager, whatever the state
     * asked about.
     */
    public boolean isInState(MediaPlayerManager.PlayerMgrState state) {
        if (tvkPlayer instanceof MediaPlayerManager) {
            MediaPlayerManager mgr = (MediaPlayerManager) tvkPlayer;
            return mgr.isFindMgrState(state);
        }
        return false;
    }
}
