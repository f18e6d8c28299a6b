/*
 * Forwards every adapter call shown here to wrappedAdapter and relays its change notices to the
 * wrapper's own observers, so a list bound to the wrapper refreshes whenever the wrapped adapter
 * does.
 */
package com.tencent.reading.kkvideo.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter that shows wrappedAdapter as it is and passes its data changes on.
 */
public class AdapterWrapper extends BaseAdapter {
    /**
     * Must not be null: the constructor registers an observer on it at once.
     */
    public final BaseAdapter wrappedAdapter;

    public AdapterWrapper(BaseAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        // Without this observer a list bound to the wrapper would never hear of changes made to
        // the wrapped adapter's data.
        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrappedAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Types and their count pass through unchanged, so views recycled through getView keep
        // matching the wrapped adapter's types.
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrappedAdapter.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }
}
