package com.tencent.reading.kkvideo.widget.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Wraps a chain of AdapterWrappers whose innermost adapter is Insertable, and inserts items into
 * it. The list it is attached to keeps its first visible row in place when items go in above it.
 */
public class InsertableAdapter<T> extends AdapterWrapper {
    private ListView listView;

    public InsertableAdapter(BaseAdapter wrappedAdapter) {
        super(wrappedAdapter);
    }

    public void attachTo(ListView listView) {
        this.listView = listView;
    }

    @SuppressWarnings("unchecked")
    public void insertItems(int position, T... items) {
        BaseAdapter inner = wrappedAdapter;
        while (inner instanceof AdapterWrapper) {
            inner = ((AdapterWrapper) inner).wrappedAdapter;
        }
        if (!(inner instanceof Insertable)) {
            throw new IllegalStateException("Adapter should implement Insertable!");
        }
        int first = -1;
        int top = 0;
        if (listView != null && listView.getChildCount() > 0) {
            first = listView.getFirstVisiblePosition();
            View child = listView.getChildAt(0);
            top = child.getTop();
        }
        ((Insertable<T>) inner).insertItems(position, Arrays.asList(items));
        notifyDataSetChanged();
        // Rows inserted above the first visible one push it down: move back onto it.
        int firstData = first - (listView != null ? listView.getHeaderViewsCount() : 0);
        if (first >= 0 && position <= firstData) {
            listView.setSelectionFromTop(first + items.length, top);
        }
    }
}
