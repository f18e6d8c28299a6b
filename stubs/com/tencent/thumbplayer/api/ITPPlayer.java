package com.tencent.thumbplayer.api;

import android.view.Surface;

import com.tencent.thumbplayer.api.composition.ITPMediaAsset;
import com.tencent.thumbplayer.api.proxy.ITPPlayerProxy;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the video player SDK's player interface (the SDK itself is not served): only the
 * members the app's player wrappers call. {@link TPPlayerFactory} builds the one implementation,
 * which keeps the player's state and fires its listeners but decodes nothing.
 */
public interface ITPPlayer {
    void setVideoInfo(TPVideoInfo videoInfo);

    TPVideoInfo getVideoInfo();

    void setPlayerOptionalParam(TPOptionalParam param);

    void setDataSource(String url, Map<String, String> headers) throws IllegalStateException, IOException;

    void setDataSource(ITPMediaAsset asset) throws IllegalStateException;

    ITPPlayerProxy getPlayerProxy();

    void prepareAsync() throws IllegalStateException, IOException;

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void reset();

    void release();

    void seekTo(int positionMs) throws IllegalStateException;

    void setSurface(Surface surface);

    void setOutputMute(boolean mute);

    boolean isOutputMute();

    void setLoopback(boolean loopback);

    boolean isLoopback();

    long getCurrentPositionMs();

    long getDurationMs();

    int getBufferPercent();

    int getVideoWidth();

    int getVideoHeight();

    String getPropertyString(int id);

    void setOnPreparedListener(ITPPlayerListener.IOnPreparedListener listener);

    void setOnCompletionListener(ITPPlayerListener.IOnCompletionListener listener);

    void setOnInfoListener(ITPPlayerListener.IOnInfoListener listener);

    void setOnErrorListener(ITPPlayerListener.IOnErrorListener listener);

    void setOnSeekCompleteListener(ITPPlayerListener.IOnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(ITPPlayerListener.IOnVideoSizeChangedListener listener);
}
