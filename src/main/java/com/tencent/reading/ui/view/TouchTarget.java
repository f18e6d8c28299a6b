package com.tencent.reading.ui.view;

import android.view.MotionEvent;

/**
 * For views that take part in nested touch dispatch. findChildIndex returns -1 when no child
 * matches, and hitTest checks only this view.
 */
public interface TouchTarget {
    /**
     * @return If this view can scroll
     */
    boolean isScrollable();

    /**
     * @return where this target locates in parent
     */
    int getIndexInParent();

    /**
     * Find child index in-depth
     *
     * @param event                the event to use
     * @param exceptThisIndex      if check the latest event (checking happens before handling)
     * @return                     index or -1
     */
    int findChildIndex(MotionEvent event, boolean exceptThisIndex);

    /**
     * Call LOCAL method ONLY
     *
     * @param event                the event to use
     * @return                     YES: include this index, otherwise NO
     */
    boolean hitTest(MotionEvent event);
}
