/*
 * Stand-in for the video SDK's download proxy factory (outside code, not served by any registry):
 * hands out the one proxy instance, see VideoProxy.
 */
package com.tencent.qqlive.mediaplayer.qqvideoproxy.api;

public class VideoProxyFactory {

    private static final VideoProxy sProxy = new VideoProxy();

    public static VideoProxy createVideoProxy() {
        return sProxy;
    }
}
