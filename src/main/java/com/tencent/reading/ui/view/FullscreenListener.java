/*
 * Callback contract that is told the new state each time fullscreen mode changes.
 */
package com.tencent.reading.ui.view;

public interface FullscreenListener {
    void onFullscreenChanged(boolean fullscreen);
}
