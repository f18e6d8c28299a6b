/*
 * A single callback that takes a list position and a height difference.
 */
package com.tencent.reading.kbcontext.feeds.facade;

public interface MarkViewInterface {
    void ShowAdditionAnimation(int position, int diffH);
}
