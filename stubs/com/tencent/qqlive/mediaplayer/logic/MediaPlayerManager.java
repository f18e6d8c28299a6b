/*
 * Stand-in for the video SDK's player (outside code, not served by any registry, and not rebuilt).
 * It keeps the player's state (source, playing, position, mute, loop, listeners) and tells the
 * preparing and prepared listeners on the main thread when a source is opened, as the SDK does, but
 * it decodes and shows nothing: the video size and duration stay 0 and the position moves only by
 * seekTo.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class MediaPlayerManager implements TVK_IMediaPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IVideoViewBase mVideoView;
    private TVK_PlayerVideoInfo mVideoInfo;
    private String mPlayUrl;
    private String mDefinition;
    private boolean mOpened;
    private boolean mPlaying;
    private boolean mMute;
    private boolean mLoopback;
    private long mPosition;

    private OnVideoPreparingListener mPreparingListener;
    private OnVideoPreparedListener mPreparedListener;
    private OnCompletionListener mCompletionListener;
    private OnSeekCompleteListener mSeekCompleteListener;
    private OnErrorListener mErrorListener;
    private OnInfoListener mInfoListener;
    private OnVideoSizeChangedListener mSizeChangedListener;
    private OnDanmuStateCallBack mDanmuStateCallBack;
    private OnDownloadCallbackListener mDownloadCallback;
    private VideoDownloadSpeedCallback mSpeedCallback;
    private OnNetVideoInfoListener mNetVideoInfoListener;

    public MediaPlayerManager(Context context, IVideoViewBase videoView) {
        this.mVideoView = videoView;
    }

    private void open(TVK_PlayerVideoInfo videoInfo, String url, String definition, long startPosition) {
        mVideoInfo = videoInfo;
        mPlayUrl = url;
        mDefinition = definition;
        mPosition = Math.max(0, startPosition);
        mOpened = true;
        mPlaying = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mOpened) {
                    return;
                }
                if (mPreparingListener != null) {
                    mPreparingListener.onVideoPreparing(MediaPlayerManager.this, mVideoInfo);
                }
                if (mPreparedListener != null) {
                    mPreparedListener.onVideoPrepared(MediaPlayerManager.this, mVideoInfo);
                }
            }
        });
    }

    @Override
    public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition,
                                long startPosition, long skipEndPosition) {
        open(videoInfo, null, definition, startPosition);
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition,
                                     TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
        open(videoInfo, url, null, startPosition);
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition) {
        open(null, url, null, startPosition);
    }

    @Override
    public void start() {
        if (mOpened) {
            mPlaying = true;
        }
    }

    @Override
    public void pause() {
        mPlaying = false;
    }

    @Override
    public void stop() {
        mPlaying = false;
        mOpened = false;
        mPosition = 0;
    }

    @Override
    public void release() {
        stop();
        mHandler.removeCallbacksAndMessages(null);
        mVideoView = null;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(int positionMs) {
        mPosition = Math.max(0, positionMs);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSeekCompleteListener != null) {
                    mSeekCompleteListener.onSeekComplete(MediaPlayerManager.this, mVideoInfo);
                }
            }
        });
    }

    @Override
    public long getCurrentPostion() {
        return mPosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getPlayedTime() {
        return mPosition;
    }

    @Override
    public int getBufferPercent() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public String getCurrentPlayUrl() {
        return mPlayUrl;
    }

    @Override
    public String getMediaString(int key) {
        return null;
    }

    @Override
    public long getMediaLong(int key) {
        return 0;
    }

    @Override
    public void setOutputMute(boolean mute) {
        mMute = mute;
    }

    @Override
    public boolean getOutputMute() {
        return mMute;
    }

    @Override
    public void setLoopback(boolean loopback) {
        // The flag is kept, but no code here reads it. Since nothing plays to an end, looping
        // never happens in this stub.
        mLoopback = loopback;
    }

    @Override
    public void setXYaxis(int xyaxis) {
        if (mVideoView != null) {
            mVideoView.setXYaxis(xyaxis);
        }
    }

    @Override
    public void switchDefinition(String definition) {
        mDefinition = definition;
    }

    @Override
    public void stopPreload() {
    }

    @Override
    public void attachDanmuView() {
    }

    @Override
    public void startPlayDanmu() {
    }

    @Override
    public void stopPlayDanmu() {
    }

    @Override
    public void addDanmuDataSubscriber(DanmuDataSubscriber subscriber) {
    }

    @Override
    public void handleFakeStartReport() {
    }

    @Override
    public void handleFakeStopReport() {
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener listener) {
        mPreparingListener = listener;
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        mPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // This listener and the error, info, size-change, danmu, download, speed and net-info
        // listeners set below are only stored. This stub never calls any of them, so the app never
        // gets a completion, error, info or size event from it, while the SDK's player reports
        // playback events through these listeners.
        mCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mSizeChangedListener = listener;
    }

    @Override
    public void setOnDanmuStateCallBack(OnDanmuStateCallBack callBack) {
        mDanmuStateCallBack = callBack;
    }

    @Override
    public void setOnDownloadCallback(OnDownloadCallbackListener listener) {
        mDownloadCallback = listener;
    }

    @Override
    public void setDownloadSpeedCallback(VideoDownloadSpeedCallback callback) {
        mSpeedCallback = callback;
    }

    @Override
    public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
        mNetVideoInfoListener = listener;
    }

    @Override
    public void updatePlayerVideoView(IVideoViewBase view) {
        mVideoView = view;
    }
}
