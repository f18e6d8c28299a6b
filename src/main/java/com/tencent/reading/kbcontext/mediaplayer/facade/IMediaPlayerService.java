/*
 * Declares a media player service with start, stop and destroy controls and queries for state,
 * duration and position. State changes reach IMediaPlayerStateListener objects, which are added
 * through registerListener and removed through removeListener.
 */
package com.tencent.reading.kbcontext.mediaplayer.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.renews.network.http.common.NetStatusReceiver;

@Service
public interface IMediaPlayerService {

    void start();

    void stop();

    void destroy();

    boolean isPlaying();

    /**
     * The state is a String, the same type that IMediaPlayerStateListener.updateState receives.
     */
    String getPlayState();

    boolean isWaitingResponse();

    void setWaitingResponse(boolean isWaitingResponse);

    void registerListener(IMediaPlayerStateListener mediaPlayerStateListener);

    void removeListener(IMediaPlayerStateListener mediaPlayerStateListener);

    void setNetStatusChangeListener(NetStatusReceiver.StatusListener netStatusChangeListener);

    boolean checkQQMusicEmpty();

    int getDuration();

    int getCurrentPosition();

    String getAlbumpic();

    boolean isPausedByNetChange();
}
