/*
 * An interface of two no-argument hooks, onPrepare and onRelease, with no return values.
 */
package com.tencent.reading.rss.special.share;

public interface SpecialIndexCallback {

    void onPrepare();

    void onRelease();
}
