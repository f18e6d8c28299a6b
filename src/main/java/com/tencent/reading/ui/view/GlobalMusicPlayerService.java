/*
 * Exposes the shared AudioPlayerManager singleton through the IMediaPlayerService facade, so code
 * outside the player package can query and drive playback. Every method looks up getInstance() on
 * each call and either forwards to a manager method or reads or writes one of its public fields.
 * The class holds no state of its own, so listeners, flags and the current track all live in the
 * manager.
 */
package com.tencent.reading.ui.view;

import com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerService;
import com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.ui.view.player.AudioPlayerManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class GlobalMusicPlayerService implements IMediaPlayerService {
    @Override
    public boolean checkQQMusicEmpty() {
        // True when a current track is set, false when currentMusic is null.
        return AudioPlayerManager.getInstance().currentMusic == null ? false : true;
    }

    @Override
    public void destroy() {
        AudioPlayerManager.getInstance().release();
    }

    @Override
    public String getAlbumpic() {
        // Null when no track is set; otherwise the albumpic field of the current track.
        return AudioPlayerManager.getInstance().currentMusic == null ? null : AudioPlayerManager.getInstance().currentMusic.albumpic;
    }

    @Override
    public int getCurrentPosition() {
        return AudioPlayerManager.getInstance().getPosition();
    }

    @Override
    public int getDuration() {
        return AudioPlayerManager.getInstance().getDuration();
    }

    @Override
    public String getPlayState() {
        return AudioPlayerManager.getInstance().playState;
    }

    @Override
    public boolean isPausedByNetChange() {
        return AudioPlayerManager.getInstance().pausedAutomatically;
    }

    @Override
    public boolean isPlaying() {
        return AudioPlayerManager.getInstance().isPlaying();
    }

    @Override
    public boolean isWaitingResponse() {
        return AudioPlayerManager.getInstance().loading;
    }

    @Override
    public void registerListener(IMediaPlayerStateListener listener) {
        AudioPlayerManager.getInstance().addStateListener(listener);
    }

    @Override
    public void removeListener(IMediaPlayerStateListener listener) {
        AudioPlayerManager.getInstance().removeStateListener(listener);
    }

    @Override
    public void setNetStatusChangeListener(NetStatusReceiver.StatusListener listener) {
        // The manager keeps a single network listener in a plain field, so each call replaces the
        // one set before.
        AudioPlayerManager.getInstance().networkListener = listener;
    }

    @Override
    public void setWaitingResponse(boolean isWaitingResponse) {
        // Writes the same loading flag that isWaitingResponse reads back.
        AudioPlayerManager.getInstance().loading = isWaitingResponse;
    }

    @Override
    public void start() {
        AudioPlayerManager.getInstance().resume();
    }

    @Override
    public void stop() {
        AudioPlayerManager.getInstance().stop();
    }
}
