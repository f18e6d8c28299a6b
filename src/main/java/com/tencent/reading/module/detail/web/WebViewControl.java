package com.tencent.reading.module.detail.web;

public interface WebViewControl extends DetailWebControl {
    void changeShareToRefresh(String str);

    void enableAutoPlay(boolean z);

    @Override
    boolean isEnableShowBigImg();

    void setBackEventCallback(String str);

    void setEnableShowBigImg(boolean z);

    void setOrientationEnable(int i);
}
