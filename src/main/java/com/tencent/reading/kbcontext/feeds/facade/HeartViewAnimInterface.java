/*
 * Single-method contract taking an x and a y int position.
 */
package com.tencent.reading.kbcontext.feeds.facade;

/**
 * 心形动画加载热点支持
 */

public interface HeartViewAnimInterface {
    void showHeartAnim(int x, int y);
}
