/*
 * Stand-in for the Tangram ad SDK's click parameters (an ad SDK: outside code, not served by any
 * registry): what the app sets for an ad click.
 */
package com.qq.e.tg.tangram.action;

import com.qq.e.tg.cfg.VideoOption;
import com.qq.e.tg.cfg.VideoResultReceiver;

import java.lang.ref.WeakReference;

public class TangramAdActionParams {

    private int clickPos;
    private WeakReference<? extends VideoResultReceiver> resultReceiver;
    private VideoOption videoOption;

    public int getClickPos() {
        return clickPos;
    }

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    public WeakReference<? extends VideoResultReceiver> getResultReceiver() {
        return resultReceiver;
    }

    public void setResultReceiver(WeakReference<? extends VideoResultReceiver> resultReceiver) {
        this.resultReceiver = resultReceiver;
    }

    public VideoOption getVideoOption() {
        return videoOption;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }
}
