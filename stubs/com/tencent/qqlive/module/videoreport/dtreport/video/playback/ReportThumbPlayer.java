package com.tencent.qqlive.module.videoreport.dtreport.video.playback;

import com.tencent.thumbplayer.api.ITPPlayer;

/**
 * Stand-in for the analytics SDK's video playback reporter (an analytics SDK is not rebuilt): the
 * player wrappers hand it their player events, and it sends nothing.
 */
public class ReportThumbPlayer {
    private static final ReportThumbPlayer INSTANCE = new ReportThumbPlayer();

    public static ReportThumbPlayer getInstance() {
        return INSTANCE;
    }

    public void onPrepared(ITPPlayer player) {
    }

    public void onCompletion(ITPPlayer player) {
    }

    public void onError(ITPPlayer player, int what, int extra) {
    }

    public void onInfo(ITPPlayer player, int what, long arg1, long arg2) {
    }
}
