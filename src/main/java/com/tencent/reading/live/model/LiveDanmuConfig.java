package com.tencent.reading.live.model;

/**
 * How a live page's danmu list starts (DanmuView.setLiveData): count is the number of blank
 * placeholder rows it holds before the first comment arrives. No caller sets it, so the list
 * starts empty.
 */
public class LiveDanmuConfig {

    public int count;
}
