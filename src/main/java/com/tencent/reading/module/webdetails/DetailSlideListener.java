/*
 * Callback pair for a slide gesture: one start notice, then progress reported as an int.
 */
package com.tencent.reading.module.webdetails;

public interface DetailSlideListener {

    void onDrawStarted();

    void onDrawProgress(int progress);

}
