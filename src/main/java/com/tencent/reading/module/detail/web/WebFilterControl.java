/*
 * Extends WebViewControl with URL filtering that can pop up, plus the time loading started.
 */
package com.tencent.reading.module.detail.web;

public interface WebFilterControl extends WebViewControl {
    void filterAndPopUp(String url);

    long getStartLoadTime();
}
