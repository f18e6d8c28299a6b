/*
 * Supplies source and target rectangles; DragAnimator flies its container towards one of them.
 */
package com.tencent.reading.rss.channels.custom;

import android.graphics.Rect;

public interface RectProvider {
    Rect getSourceRect();

    Rect getTargetRect();
}
