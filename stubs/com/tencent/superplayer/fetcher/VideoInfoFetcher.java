package com.tencent.superplayer.fetcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.superplayer.player.VideoInfo;

/**
 * Stand-in for the video SDK's play-info fetcher. The play-info server is outside code that can't
 * be had here, so every fetch ends in onInfoError, delivered on the given looper.
 */
public class VideoInfoFetcher {
    public static final int ERROR_NO_SERVICE = -1;

    public interface Callback {
        void onInfoReady(VideoInfo info);

        void onInfoError(VideoInfo info, int err, int httpCode, String errDesc);
    }

    private final Handler handler;
    private Callback listener;

    public VideoInfoFetcher(Context context, Looper looper) {
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void fetch(final VideoInfo info) {
        final Callback callback = listener;
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInfoError(info, ERROR_NO_SERVICE, 0, "no play-info service");
            }
        });
    }
}
