/*
 * Service contract for a music player. Callers register IMediaPlayerStateListener objects to
 * receive play-state strings and drive playback with start and stop. They can also poll position,
 * duration, album picture and a waiting-for-response flag that callers both set and read.
 */
package com.tencent.reading.kkcontext.mediaplayer.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.renews.network.http.common.NetStatusReceiver;

@Service
public interface IMediaPlayerService {

    /**
     * 检查是否绑定了QQ音乐
     */
    boolean checkQQMusicEmpty();

    /**
     * 注册状态监听
     */
    public void registerListener(IMediaPlayerStateListener listener);

    /**
     * 移除状态监听
     */
    void removeListener(IMediaPlayerStateListener listener);

    void destroy();

    void start();

    void stop();

    public boolean isPausedByNetChange();

    boolean isPlaying();

    public String getAlbumpic();

    public String getPlayState();

    public boolean isWaitingResponse();

    public void setWaitingResponse(boolean isWatingPlayResponse);

    void setNetStatusChangeListener(NetStatusReceiver.StatusListener netlistener);

    public int getCurrentPosition();

    public int getDuration();
}
