/*
 * Adapts a list of ChannelCategory entries into CategoryView rows and keeps track of which one is
 * selected. getView reuses a recycled row when one is given, and it records the position of any
 * selected item it draws. select clears the flag on every item, marks the chosen one, stores its
 * position and redraws the list, so afterwards exactly one item is flagged.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.rss.channels.model.ChannelCategory;
import com.tencent.reading.subscription.view.CategoryView;
import com.tencent.reading.ui.adapter.VoteListBase;

public class CategoryAdapter extends VoteListBase<ChannelCategory> {

    /**
     * Holds the last known selected position, or -1 before any selected row is drawn or select
     * runs. select reads it to clear the previous item.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryView xView;
        // The cast of a recycled view to CategoryView holds because getViewTypeCount reports a
        // single type.
        if (convertView == null) {
            xView = new CategoryView(this.context);
        } else {
            xView = (CategoryView) convertView;
        }
        ChannelCategory data = (ChannelCategory) getItem(position);
        if (data != null) {
            // selectedPosition follows data that was flagged elsewhere only once that row is
            // drawn, so it can lag until then.
            if (data.isSelected()) {
                this.selectedPosition = position;
            }
            xView.setData(data);
        }
        return xView;
    }

    public void select(int position) {
        ChannelCategory xV = (ChannelCategory) getItem(this.selectedPosition);
        ChannelCategory newV = (ChannelCategory) getItem(position);
        // If the target position yields no item, the current selection and flags stay as they are.
        if (newV != null) {
            if (xV != null) {
                xV.selected = false;
            }
            // Clearing every item, not just the remembered one, also removes stale flags on rows
            // that were never drawn.
            for (int i = 0; i < getCount(); i++) {
                ChannelCategory item = (ChannelCategory) getItem(i);
                if (item != null) {
                    item.selected = false;
                }
            }
            newV.selected = true;
            this.selectedPosition = position;
            // The redraw makes each CategoryView rebind with its updated flag.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }
}
