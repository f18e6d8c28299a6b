/*
 * Callbacks through which a player reports playback of an audio item; every event except onStart
 * carries that item's id.
 */
package com.tencent.reading.module.webdetails.jscallback;

/**
 * 播放状态回调
 */
public interface PlayStateCallback {

    public void onStart();

    public void onFinish(String audioId);

    public void onProgress(String audioId, float percent, String curPosition, String duration);

    public void onError(String audioId);

    public void onStop(String audioId);

    public void onPause(String audioId);

}
