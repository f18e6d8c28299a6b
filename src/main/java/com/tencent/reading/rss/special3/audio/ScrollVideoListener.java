/*
 * Callback that receives the ScrollVideoHolderView whose visibility has changed.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.ui.view.ScrollVideoHolderView;

public interface ScrollVideoListener {
    void onVisibilityChanged(ScrollVideoHolderView mScrollVideoHolderView);
}
