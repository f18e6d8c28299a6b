/*
 * One method that shows a heart animation from two integer arguments.
 */
package com.tencent.reading.kkcontext.feeds.facade;

public interface HeartViewAnimInterface {
    void showHeartAnim(int i, int i2);
}
