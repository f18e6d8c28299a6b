/*
 * Declares callbacks for position changes, item clicks, and the start and end of scrolling and
 * dragging.
 */
package com.tencent.reading.hotspot.view;

import android.view.View;

public interface ItemEventListener {

    void onPositionChanged(int position);

    void onItemClicked(View view, int position);

    void onScrollStart();

    void onScrollEnd();

    void onDragStart();

    void onDragEnd();
}
