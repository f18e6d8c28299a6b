package com.tencent.thumbplayer.api.proxy;

/**
 * Stand-in for the video player SDK's download proxy handle (the SDK itself is not served): the
 * app only marks its player's download as active or not.
 */
public interface ITPPlayerProxy {
    void setIsActive(boolean active);

    boolean isActive();
}
