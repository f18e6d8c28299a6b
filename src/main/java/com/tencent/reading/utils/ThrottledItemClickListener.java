package com.tencent.reading.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * A {@link DebouncedItemClickListener} whose item click arrives in onSingleItemClick, as
 * {@link ThrottledClickListener} does for views.
 */
public abstract class ThrottledItemClickListener extends DebouncedItemClickListener {

    @Override
    public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
        onSingleItemClick(parent, view, position, id);
    }

    public abstract void onSingleItemClick(AdapterView<?> parent, View view, int position, long id);
}
