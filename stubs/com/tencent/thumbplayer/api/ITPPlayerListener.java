package com.tencent.thumbplayer.api;

/**
 * Stand-in for the video player SDK's listener interfaces (the SDK itself is not served): the
 * callbacks the app's player wrappers register on an {@link ITPPlayer}.
 */
public interface ITPPlayerListener {
    interface IOnPreparedListener {
        void onPrepared(ITPPlayer player);
    }

    interface IOnCompletionListener {
        void onCompletion(ITPPlayer player);
    }

    interface IOnInfoListener {
        void onInfo(ITPPlayer player, int what, long arg1, long arg2, Object extraObject);
    }

    interface IOnErrorListener {
        void onError(ITPPlayer player, int what, int extra, long startPositionMs, long durationMs);
    }

    interface IOnSeekCompleteListener {
        void onSeekComplete(ITPPlayer player);
    }

    interface IOnVideoSizeChangedListener {
        void onVideoSizeChanged(ITPPlayer player, long width, long height);
    }
}
