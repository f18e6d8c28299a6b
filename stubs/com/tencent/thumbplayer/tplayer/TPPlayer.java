/*
 * setDataSource moves the player from idle to initialized, and prepareAsync moves it to preparing
 * and then, in a task posted to the main thread, to prepared; start, pause and stop move among the
 * later states, reset returns to idle, and release sets the released state and drops the
 * listeners. The position is set from option 100 at prepare and by seekTo, and is kept between 0
 * and the summed file durations when those are known.
 */
package com.tencent.thumbplayer.tplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.thumbplayer.adapter.ITPPlayerAdapter;
import com.tencent.thumbplayer.api.ITPPlayer;
import com.tencent.thumbplayer.api.ITPPlayerListener;
import com.tencent.thumbplayer.api.TPOptionalParam;
import com.tencent.thumbplayer.api.TPVideoInfo;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;
import com.tencent.thumbplayer.api.proxy.ITPPlayerProxy;
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video player SDK's player (the SDK itself is not served). It keeps the player's
 * state (source, prepared, playing, position, mute, loop) and fires the prepared and seek-complete
 * listeners on the main thread as a player would, but it decodes and shows nothing: the video size
 * stays 0 and the position moves only by seekTo. Calls in a state that does not allow them throw
 * IllegalStateException.
 */
public class TPPlayer implements ITPPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_RELEASED = 7;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, TPOptionalParam> mOptionalParams = new HashMap<>();
    /** Read by the app's player wrapper (by reflection) to ask whether the player is playing. */
    private final ITPPlayerAdapter mPlayerAdapter = new ITPPlayerAdapter() {
        @Override
        public boolean ʻ_4() {
            return mState == STATE_STARTED;
        }
    };
    private final Proxy mPlayerProxy = new Proxy();

    private volatile int mState = STATE_IDLE;
    private TPVideoInfo mVideoInfo;
    private String mUrl;
    private ITPMediaAsset mAsset;
    private Surface mSurface;
    private boolean mOutputMute;
    private boolean mLoopback;
    private long mPositionMs;

    private ITPPlayerListener.IOnPreparedListener mOnPreparedListener;
    /**
     * The completion, info, error and video-size listeners are only stored and never called, since
     * nothing plays; a real player calls them when playback ends, reports, fails or learns the
     * video size.
     */
    private ITPPlayerListener.IOnCompletionListener mOnCompletionListener;
    private ITPPlayerListener.IOnInfoListener mOnInfoListener;
    private ITPPlayerListener.IOnErrorListener mOnErrorListener;
    private ITPPlayerListener.IOnSeekCompleteListener mOnSeekCompleteListener;
    private ITPPlayerListener.IOnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public TPPlayer(Context context) {
    }

    @Override
    public void setVideoInfo(TPVideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    @Override
    public TPVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    @Override
    public void setPlayerOptionalParam(TPOptionalParam param) {
        if (param != null) {
            mOptionalParams.put(param.getKey(), param);
        }
    }

    /** Option 100 is the start position in milliseconds. */
    private long startPositionMs() {
        TPOptionalParam param = mOptionalParams.get(100);
        return param != null && param.getType() == TPOptionalParam.TYPE_LONG ? param.getLongValue() : 0L;
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        checkState(mState == STATE_IDLE, "setDataSource");
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("url is empty");
        }
        mUrl = url;
        mState = STATE_INITIALIZED;
    }

    @Override
    public void setDataSource(ITPMediaAsset asset) {
        checkState(mState == STATE_IDLE, "setDataSource");
        if (asset == null) {
            throw new IllegalArgumentException("asset is null");
        }
        mAsset = asset;
        mState = STATE_INITIALIZED;
    }

    @Override
    public ITPPlayerProxy getPlayerProxy() {
        return mPlayerProxy;
    }

    @Override
    public void prepareAsync() {
        checkState(mState == STATE_INITIALIZED || mState == STATE_STOPPED, "prepareAsync");
        mState = STATE_PREPARING;
        mPositionMs = startPositionMs();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_PREPARING) {
                    return;
                }
                mState = STATE_PREPARED;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(TPPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        checkState(mState == STATE_PREPARED || mState == STATE_STARTED || mState == STATE_PAUSED, "start");
        mState = STATE_STARTED;
    }

    @Override
    public void pause() {
        checkState(mState == STATE_STARTED || mState == STATE_PAUSED, "pause");
        mState = STATE_PAUSED;
    }

    @Override
    public void stop() {
        checkState(mState >= STATE_PREPARING && mState <= STATE_STOPPED, "stop");
        mState = STATE_STOPPED;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
        mUrl = null;
        mAsset = null;
        mVideoInfo = null;
        mPositionMs = 0;
        mOptionalParams.clear();
    }

    @Override
    public void release() {
        reset();
        mState = STATE_RELEASED;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnInfoListener = null;
        mOnErrorListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
    }

    @Override
    public void seekTo(int positionMs) {
        checkState(mState >= STATE_PREPARED && mState <= STATE_PAUSED, "seekTo");
        long duration = getDurationMs();
        mPositionMs = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null && mState != STATE_RELEASED) {
                    mOnSeekCompleteListener.onSeekComplete(TPPlayer.this);
                }
            }
        });
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setOutputMute(boolean mute) {
        // Mute, like loop below, is only stored and read back; with no sound or playback here it
        // changes nothing.
        mOutputMute = mute;
    }

    @Override
    public boolean isOutputMute() {
        return mOutputMute;
    }

    @Override
    public void setLoopback(boolean loopback) {
        mLoopback = loopback;
    }

    @Override
    public boolean isLoopback() {
        return mLoopback;
    }

    @Override
    public long getCurrentPositionMs() {
        return mPositionMs;
    }

    /** The sum of the download parameters' file durations; 0 when none is known. */
    @Override
    public long getDurationMs() {
        long duration = 0;
        if (mVideoInfo != null) {
            for (TPDownloadParamData param : mVideoInfo.getDownloadParamList()) {
                duration += param.getFileDuration();
            }
        }
        return duration;
    }

    /** Nothing is downloaded, so nothing is buffered. */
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

    /** Nothing is decoded, so no media property is known. */
    @Override
    public String getPropertyString(int id) {
        return null;
    }

    @Override
    public void setOnPreparedListener(ITPPlayerListener.IOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(ITPPlayerListener.IOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnInfoListener(ITPPlayerListener.IOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(ITPPlayerListener.IOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(ITPPlayerListener.IOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(ITPPlayerListener.IOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    private void checkState(boolean allowed, String call) {
        if (!allowed) {
            throw new IllegalStateException(call + " in state " + mState);
        }
    }

    private static class Proxy implements ITPPlayerProxy {
        private boolean mActive;

        @Override
        public void setIsActive(boolean active) {
            mActive = active;
        }

        @Override
        public boolean isActive() {
            return mActive;
        }
    }
}
