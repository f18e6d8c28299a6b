package com.tencent.thumbplayer.adapter.player;

import android.os.ParcelFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.thumbplayer.api.TPCaptureCallBack;
import com.tencent.thumbplayer.api.TPCaptureParams;
import com.tencent.thumbplayer.api.TPCommonEnum;
import com.tencent.thumbplayer.api.TPOptionalParam;
import com.tencent.thumbplayer.api.TPProgramInfo;
import com.tencent.thumbplayer.api.TPTrackInfo;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;
import com.tencent.thumbplayer.core.PlayerCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Contract shared by the player implementations that MediaPlayerFactory returns. It covers setting
 * and switching sources, lifecycle calls, position, size and track queries, integer-keyed options
 * and properties, and registering the callback types declared in PlayerListeners. Checked
 * IOException is declared only on prepare, start, setDataSource, setUrlWithHeaders and
 * setMediaAssetSource. Callers of those through this interface must catch or rethrow it. The other
 * listed exceptions are unchecked and only document what a call may raise.
 */
public interface MediaPlayer2 {

    void captureImage(TPCaptureParams params, TPCaptureCallBack callBack);

    long getCurrentPosition();

    long getDuration();

    long getDurationMs();

    TPProgramInfo[] getProgramInfos();

    /**
     * The property getters take integer ids and may throw IllegalStateException. The Java compiler
     * does not force callers to handle that exception.
     */
    long getPropertyLong(int id) throws IllegalStateException;

    String getPropertyString(int id) throws IllegalStateException;

    TPTrackInfo[] getTrackInfos();

    int getVideoHeight();

    int getVideoRotation();

    int getVideoWidth();

    void pause() throws IllegalStateException;

    /**
     * prepare and start are the lifecycle methods that declare checked IOException. pause, reset
     * and stop declare only unchecked exceptions.
     */
    void prepare() throws IllegalStateException, IOException;

    void release();

    void reset() throws IllegalStateException;

    void resume();

    /**
     * mode is annotated as a TPSeekMode value. position is an int, while getCurrentPosition
     * returns a long.
     */
    void seekTo(int position, @TPCommonEnum.TPSeekMode int mode) throws IllegalStateException;

    void selectTrack(int index) throws IllegalStateException;

    /**
     * This setter and the frame and post-process setters declare IllegalStateException. The
     * completion, error, info, prepare, progress, seek and subtitle setters declare none.
     */
    void setAudioFrameListener(PlayerListeners.AudioFrameListener audioFrameListener) throws IllegalStateException;

    void setBufferParam(int id, long value);

    void setCompletionListener(PlayerListeners.CompletionListener completionListener);

    /**
     * setDataSource, setUrlWithHeaders and setMediaAssetSource throw checked IOException. setUrl
     * declares nothing, so its callers need no try block.
     */
    void setDataSource(ParcelFileDescriptor fd) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDisplay(SurfaceHolder holder) throws IllegalStateException;

    void setErrorListener(PlayerListeners.ErrorListener errorListener);

    void setInfoListener(PlayerListeners.InfoListener infoListener);

    void setLooping(boolean looping);

    /**
     * loop and the start and end range may raise IllegalArgumentException, which is unchecked.
     */
    void setLoopRange(boolean loop, long start, long end) throws IllegalStateException, IllegalArgumentException;

    void setMediaAssetSource(ITPMediaAsset asset) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setMute(boolean mute);

    void setOptionLong(int key, long value);

    void setOptionalParam(TPOptionalParam param);

    void setPlayerCallback(PlayerCallback playerCallback);

    void setPostProcessCallback(PlayerListeners.PostProcessCallback postProcessCallback) throws IllegalStateException;

    void setPrepareListener(PlayerListeners.PrepareListener prepareListener);

    void setProgressListener(PlayerListeners.ProgressListener progressListener);

    void setProperty(int key, long value);

    void setSeekCompleteListener(PlayerListeners.SeekCompleteListener seekCompleteListener);

    /**
     * Per-source settings are keyed by a URL and a key. One method takes a list of TPOptionalParam
     * and the other takes a single string value.
     */
    void setSourceOptions(String url, String key, List<TPOptionalParam> params);

    void setSourceParams(String url, String key, String value);

    void setSpeed(float speed);

    void setSubtitleDataListener(PlayerListeners.SubtitleDataListener subtitleDataListener);

    void setSubtitleFrameListener(PlayerListeners.SubtitleFrameListener subtitleFrameListener);

    void setSurface(Surface surface) throws IllegalStateException;

    void setUrl(String url);

    void setUrlWithHeaders(String url, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setVideoFrameListener(PlayerListeners.VideoFrameListener videoFrameListener) throws IllegalStateException;

    void setVideoPostProcessCallback(PlayerListeners.VideoPostProcessCallback videoPostProcessCallback) throws IllegalStateException;

    void setVolume(float volume);

    void start() throws IllegalStateException, IOException;

    void stop() throws IllegalStateException;

    /**
     * The switch methods take a TPSwitchDefMode value and a long id, and declare only
     * IllegalStateException.
     */
    void switchMediaAsset(ITPMediaAsset asset, @TPCommonEnum.TPSwitchDefMode int mode, long id) throws IllegalStateException;

    void switchUrl(String url, @TPCommonEnum.TPSwitchDefMode int mode, long id) throws IllegalStateException;
}
