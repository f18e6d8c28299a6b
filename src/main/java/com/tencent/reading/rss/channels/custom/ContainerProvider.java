/*
 * Supplies the view group that DragAnimator moves, resizes and fades during drags.
 */
package com.tencent.reading.rss.channels.custom;

import android.view.ViewGroup;

public interface ContainerProvider {
    ViewGroup getContainer();
}
