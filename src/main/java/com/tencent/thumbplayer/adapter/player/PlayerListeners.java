/*
 * Callback interfaces that MediaPlayer2's setters accept to deliver player events and frames. Each
 * interface has exactly one abstract method. The listeners return void, while the two post-process
 * callbacks return a TPPostProcessFrameBuffer.
 */
package com.tencent.thumbplayer.adapter.player;

import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPCommonEnum;
import com.tencent.thumbplayer.api.TPPostProcessFrameBuffer;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPSubtitleFrameBuffer;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;

public class PlayerListeners {

    public interface AudioFrameListener {
        void onAudioFrame(TPAudioFrameBuffer frameBuffer);
    }

    public interface CompletionListener {
        void onCompletion();
    }

    public interface ErrorListener {
        /**
         * errorType is annotated as a TPErrorType value, and errorCode, arg1 and arg2 carry extra
         * numbers.
         */
        void onError(@TPCommonEnum.TPErrorType int errorType, int errorCode, long arg1, long arg2);
    }

    public interface InfoListener {
        /**
         * Besides the what code and two longs, an untyped Object is passed, so implementers must
         * cast extra themselves.
         */
        void onInfo(int what, long arg1, long arg2, Object extra);
    }

    public interface PostProcessCallback {
        /**
         * Takes a TPPostProcessFrameBuffer and returns one, unlike the void listeners in this
         * class.
         */
        TPPostProcessFrameBuffer processFrame(TPPostProcessFrameBuffer frameBuffer);
    }

    public interface PrepareListener {
        void onPrepared();
    }

    public interface ProgressListener {
        /**
         * position and duration arrive together as longs in each call.
         */
        void onProgress(long position, long duration);
    }

    public interface SeekCompleteListener {
        void onSeekComplete();
    }

    public interface SubtitleDataListener {
        void onSubtitleData(TPSubtitleData subtitleData);
    }

    public interface SubtitleFrameListener {
        void onSubtitleFrame(TPSubtitleFrameBuffer frameBuffer);
    }

    public interface VideoFrameListener {
        void onVideoFrame(TPVideoFrameBuffer frameBuffer);
    }

    public interface VideoPostProcessCallback {
        /**
         * Has the same buffer-in, buffer-out shape as PostProcessCallback. MediaPlayer2 registers
         * it through its own setter, setVideoPostProcessCallback.
         */
        TPPostProcessFrameBuffer processVideoFrame(TPPostProcessFrameBuffer frameBuffer);
    }

    public interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }
}
