/*
 * List adapter that shows ChannelCategory entries as CategoryView rows, with a single selected
 * row. getView records the index of any row whose data reports itself selected. selectPosition
 * moves the selected flag from that recorded row to a new one and redraws the list.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.rss.channels.model.ChannelCategory;
import com.tencent.reading.subscription.view.CategoryView;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;

public class ChannelCategoryAdapter extends AbstractVoteListAdapter<ChannelCategory> {

    /**
     * Stays -1 until getView draws a selected row or selectPosition runs.
     */
    private int selectedPosition = -1;

    public ChannelCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onOffsetChanged(int dx, int dy) {

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView;
        // With a single view type, every recycled convertView is a CategoryView, so the cast below
        // holds.
        if (convertView == null) {
            mView = new CategoryView(context);
        } else {
            mView = convertView;
        }

        CategoryView categoryView = (CategoryView) mView;
        ChannelCategory data = (ChannelCategory) getItem(position);
        if (data != null) {
            if (data.isSelected()) {
                // The selection is only learned when a row is drawn, so a selected row that has
                // never been shown is not tracked here.
                selectedPosition = position;
            }
            categoryView.setData(data);
        }
        EventCollector.getInstance().onListGetView(position, mView, parent, getItemId(position));
        return mView;
    }

    public void selectPosition(int position) {
        // The old row's data is fetched first so that its flag can be cleared before the new row
        // is marked.
        ChannelCategory preData = (ChannelCategory) getItem(selectedPosition);
        ChannelCategory data = (ChannelCategory) getItem(position);
        // If getItem yields null for the new position, the old selection and the list are left
        // unchanged.
        if (data != null) {
            if (preData != null) {
                preData.selected = false;
            }
            data.selected = true;
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
