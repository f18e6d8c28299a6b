/*
 * Stand-in for the video SDK's player interface (outside code, not served by any registry). The
 * player itself is not rebuilt: this declares only what the app calls, so that its player
 * wrappers compile and run against whatever implementation is handed in.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;

public interface TVK_IMediaPlayer {

    /** Clicks on the SDK's own controller bar, handed to the app with the video playing then. */
    interface OnControllerClickListener {
        void onFullScreenClick(TVK_PlayerVideoInfo info);

        void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommendInfo, TVK_PlayerVideoInfo info);

        void onAttationClick(TVK_PlayerVideoInfo info);

        void onBackClick(TVK_PlayerVideoInfo info);

        void onCacheClick(TVK_PlayerVideoInfo info);

        void onBackOnFullScreenClick(TVK_PlayerVideoInfo info);

        void onFeedbackClick(TVK_PlayerVideoInfo info);
    }

    interface OnVideoPreparingListener {
        void onVideoPreparing(TVK_IMediaPlayer player, TVK_PlayerVideoInfo info);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer player, TVK_PlayerVideoInfo info);
    }

    interface OnCompletionListener {
        void onCompletion(TVK_IMediaPlayer player, TVK_PlayerVideoInfo info);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(TVK_IMediaPlayer player, TVK_PlayerVideoInfo info);
    }

    interface OnErrorListener {
        boolean onError(TVK_IMediaPlayer player, int model, int what, int position, String msg, Object info,
                        TVK_PlayerVideoInfo videoInfo, int extra1, String extra2);
    }

    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer player, int what, Object info, TVK_PlayerVideoInfo videoInfo);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(TVK_IMediaPlayer player, int width, int height);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo info);
    }

    interface OnDownloadCallbackListener {
        void OnDownloadCallback(String callbackJson);
    }

    interface VideoDownloadSpeedCallback {
        void onDownloaded(int speedKb, boolean stopped);
    }

    interface OnDanmuStateCallBack {
        void OnGetDanmuState(Boolean state, String message);
    }

    interface DanmuDataSubscriber {
        void onDanmuDataLoad(ArrayList<Comment> comments);
    }

    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition,
                         long startPosition, long skipEndPosition);

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition,
                              TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition);

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void seekTo(int positionMs);

    long getCurrentPostion();

    long getDuration();

    long getPlayedTime();

    int getBufferPercent();

    int getVideoWidth();

    int getVideoHeight();

    String getCurrentPlayUrl();

    String getMediaString(int key);

    long getMediaLong(int key);

    void setOutputMute(boolean mute);

    boolean getOutputMute();

    void setLoopback(boolean loopback);

    void setXYaxis(int xyaxis);

    void switchDefinition(String definition) throws IllegalStateException, IllegalArgumentException;

    void stopPreload();

    void attachDanmuView() throws IllegalStateException, IllegalAccessException;

    void startPlayDanmu();

    void stopPlayDanmu();

    void addDanmuDataSubscriber(DanmuDataSubscriber subscriber);

    void handleFakeStartReport();

    void handleFakeStopReport();

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnDanmuStateCallBack(OnDanmuStateCallBack callBack);

    void setOnDownloadCallback(OnDownloadCallbackListener listener);

    void setDownloadSpeedCallback(VideoDownloadSpeedCallback callback);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void updatePlayerVideoView(IVideoViewBase view);
}
