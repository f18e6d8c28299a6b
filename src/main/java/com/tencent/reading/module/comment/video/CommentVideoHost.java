/*
 * The contract a screen implements so comment code can drive an embedded video and reach its
 * activity, views, broadcast receivers and quality reporter. It exposes playback control (pause,
 * resume, release, controls, visibility, full screen) and the video's id and title. It also
 * declares the callbacks the comment side fires: comment added, data changed, completion, error
 * and a change of video id.
 */
package com.tencent.reading.module.comment.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.tencent.reading.kkvideo.detail.view.OnViewActionListener;
import com.tencent.reading.kkvideo.qulityreport.QualityReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentListState;

public interface CommentVideoHost {
    Activity getActivity2();

    View getContentView();

    OnViewActionListener getDetailView();

    QualityReporter getQualityReporter();

    Intent registerReceiver2(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter);

    void unregisterReceiver2(BroadcastReceiver broadcastReceiver);

    void setFullScreen(boolean state);

    Item getItem();

    boolean isVideoPlaying();

    void onCommentAdded(CommentListState commentListState);

    void onDataChanged(Object obj, boolean isSucc);

    void onVideoComplete();

    void onVideoError();

    void onVideoIdChanged(String pre);

    void pauseVideo();

    void releaseVideo();

    void resumeVideo();

    void setVideoVisible(boolean isVisible);

    void showControls();

    String getVideoId();

    String getVideoTitle();

    void hideControls();
}
