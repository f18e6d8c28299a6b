/*
 * One method that runs an addition animation from two integer arguments.
 */
package com.tencent.reading.kkcontext.feeds.facade;

public interface MarkViewInterface {
    void ShowAdditionAnimation(int i, int i2);
}
