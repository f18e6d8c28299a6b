/*
 * Callbacks a page receives on selection, visibility and back presses.
 */
package com.tencent.reading.mediacenter.page;

public interface PageLifecycle {
    boolean onBackPressed();

    void onPageHide();

    void onPageSelected();

    void onPageShow();

    void onPageUnSelected();
}
