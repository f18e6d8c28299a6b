/*
 * Callback that asks the bottom bar to refresh its favorite state.
 */
package com.tencent.reading.share;

public interface ShareFavStateListener {
    void updateBottomBarFavState();
}
