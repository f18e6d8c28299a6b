/*
 * Stand-in for the video SDK's pre-roll ad module (outside code; an ad SDK is not rebuilt): it
 * starts nothing.
 */
package com.tencent.qqlive.mediaplayer.videoad;

public class VideoAdFactory {

    public static void initAdSdk() {
    }

    public static void initAdAssets(String assetsPath) {
    }
}
