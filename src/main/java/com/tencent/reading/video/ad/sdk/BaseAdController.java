/*
 * Shared state for both ad controllers: the host with its container, the context, the loaded flag,
 * mute and play-state values, the current item, and a released flag that subclasses use to make
 * release run once per request.
 */
package com.tencent.reading.video.ad.sdk;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdController {

    FloatAdHost host;

    protected Context context;

    AtomicBoolean adLoaded = new AtomicBoolean(false);

    protected boolean muted;

    int playState;

    protected Item currentItem;

    boolean released;

    abstract boolean isAdLoaded();

    BaseAdController(FloatAdHost floatAdHost, Context context) {
        this.released = false;
        this.host = floatAdHost;
        this.context = context;
    }

    public void setPlayState(int i) {
        this.playState = i;
    }

    public void setMuted(boolean z) {
        this.muted = z;
    }
}
