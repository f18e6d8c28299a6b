package com.tencent.reading.module.detail.web;

public interface WebFilterControl extends WebViewControl {
    void filterAndPopUp(String str);

    long getStartLoadTime();
}
