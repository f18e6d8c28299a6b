/*
 * Receives playback events: start, pause, stop with total time and percent played, completion,
 * danmu writing, a captured frame bitmap, status changes and ad exit-full-screen clicks.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

import android.graphics.Bitmap;

public interface OnPlayListener {
    /**
     * Result codes, where 0 means success and -1 means the video plugin did not load.
     */
    public static final int SUCCESS = 0;
    public static int COPY_RIGHT = 80;
    public static int NET_ERROR = 204;    // 网络存在问题
    public static int PLUGIN_LOAD = -1;   //video plugin 没有正常加载

    void onVideoStart();
    void onVideoPause();
    void onVideoStop(int totalTime, int playPercent, String vid);
    void onWrittingDanmu();
    void onVideoComplete(boolean isAllPlay); // isAllPlay判断是否播放完
    void onCaptureScreen(Bitmap bitmap);

    void onStatusChanged(int status);
    /**
     * Receives the controller whose ad exit-full-screen was clicked and returns a boolean result.
     */
    boolean onAdExitFullScreenClick(IVideoLogicalController controller);
}
