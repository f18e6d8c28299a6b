/*
 * Contract through which the player drives a bullet-comment overlay over its lifecycle, passes it
 * user actions and identity, and obtains its view for layout. BulletManagerFactory returns
 * instances of it.
 */
package com.tencent.qqlive.mediaplayer.bullet.api;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

public interface IBulletManager {
    void start(TVK_IMediaPlayer player, boolean paused, ViewGroup parent);

    void stop();

    void pause();

    void resume();

    void release();

    void seek(long danmaTime);

    void setCallBack(TVK_IMediaPlayer.OnDanmuStateCallBack callback);

    void addComment(String content);

    void addComment(String content, String videoId);

    void addComment(String content, String videoId, String containerId, String targetId);

    void praiseComment(long dmId);

    void SetCookies(String cookies);

    void setlogin(String uin, String nickName, String headUrl);

    void toggle(boolean isHide);

    View getBulletView();

    boolean isOpend();

    void setOnDanmakuClickListener(TVK_IMediaPlayer.DanmuCallback callback);

    void settargetid(String targetId);

    boolean onTouchEvent(MotionEvent motionEvent);

    /**
     * Takes the same subscriber type that BulletEnvManager notifies with each batch of comments.
     */
    void addDanmuDataSubscriber(TVK_IMediaPlayer.DanmuDataSubscriber subscriber);

    void requestTargetId(String vid, int deflag);
}
