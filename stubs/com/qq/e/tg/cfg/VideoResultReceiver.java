/*
 * Stand-in for the Tangram ad SDK's video result receiver (an ad SDK: outside code, not served by
 * any registry, not rebuilt). A ResultReceiver that the ad's video page sends its result to; the
 * app's subclass gets the result bundle.
 */
package com.qq.e.tg.cfg;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public abstract class VideoResultReceiver extends ResultReceiver {

    public VideoResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        onReceiveResult(resultData != null ? resultData : new Bundle());
    }

    public abstract void onReceiveResult(Bundle resultData);
}
