/*
 * Declares what the video comment module needs from the screen that embeds it: lifecycle
 * callbacks, the hosting Activity, the current item and video identity, the player view and
 * playback control, and broadcast receiver registration done through the host. Comment results
 * travel back through onCommentEvent and onDataLoaded, and a failed detail request through
 * onLoadFailed.
 */
package com.tencent.reading.module.comment.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.tencent.reading.kkvideo.detail.view.VideoDetailActionListener;
import com.tencent.reading.kkvideo.qulityreport.QualityReportSession;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentListState;

/**
 * 视频评论模块的宿主接口
 */
public interface VideoCommentHost {
    void onStart();

    void onPause2();

    void onStop2();

    void onRelease();

    Activity getActivity2();

    /**
     * VideoCommentPresenter calls this with the CommentListState of an index-0 page right after
     * queuing it.
     */
    void onCommentEvent(CommentListState state);

    Item getItem();

    String getVideoId();

    String getCurrentVideoUrl();

    View getVideoView2();

    boolean isPlaying();

    QualityReportSession getQualityReporter();

    VideoDetailActionListener getDetailView();

    Intent registerReceiver2(BroadcastReceiver receiver, IntentFilter intentFilter);

    void unregisterReceiver2(BroadcastReceiver receiver);

    void setPlayable(boolean playable);

    void stopVideo();

    void resumeVideo();

    void setFullScreen(boolean state);

    void setVideoId(String id2);

    void onResume3();

    void onDataLoaded(Object commentData, boolean includeHead);

    /**
     * The detail data request failed.
     */
    void onLoadFailed();
}
