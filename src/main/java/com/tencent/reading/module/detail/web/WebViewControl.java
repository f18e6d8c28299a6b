/*
 * Adds to DetailWebControl the switches the web view drives, such as auto-play, screen
 * orientation, big-image support and a named back-event callback.
 */
package com.tencent.reading.module.detail.web;

public interface WebViewControl extends DetailWebControl {
    void changeShareToRefresh(String channelIds);

    void enableAutoPlay(boolean enable);

    @Override
    boolean isEnableShowBigImg();

    void setBackEventCallback(String callbackName);

    void setEnableShowBigImg(boolean enable);

    void setOrientationEnable(int enable);
}
