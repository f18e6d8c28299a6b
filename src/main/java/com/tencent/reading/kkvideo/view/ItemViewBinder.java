/*
 * Declares a single callback that attaches a click listener to a view for an item at a given list
 * position.
 */
package com.tencent.reading.kkvideo.view;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

public interface ItemViewBinder {

    void bindClick(View view,
                   Item item,
                   View.OnClickListener listener,
                   int position);
}
