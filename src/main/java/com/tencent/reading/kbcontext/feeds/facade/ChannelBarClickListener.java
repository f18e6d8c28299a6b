/*
 * Callback pair: onSelected gets an int, and onClickSelected gets no arguments.
 */
package com.tencent.reading.kbcontext.feeds.facade;

/**
 * 事件分发类
 */
public interface ChannelBarClickListener {
    void onSelected(int i);

    void onClickSelected();
}
