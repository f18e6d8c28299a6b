/*
 * List adapter that mixes two kinds of row: channel entries shown as ChannelAddItemView, which
 * receive the ChannelActivityListener, and group dividers shown as ChannelGroupDividerView.
 * getItemViewType takes each item's own type. getView sends type 0 to the channel row and type 1
 * to the divider. Each builder reuses convertView when one is given and otherwise creates a new
 * view.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.rss.channels.activity.ChannelActivityListener;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.model.ChannelItem2;
import com.tencent.reading.rss.channels.model.EmptyChannelItem;
import com.tencent.reading.rss.channels.view.ChannelAddItemView;
import com.tencent.reading.rss.channels.view.ChannelGroupDividerView;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;

/**
 * A list adapter showing channels to add and group dividers
 */

public class ChannelMenuAdapter extends AbstractVoteListAdapter<ChannelItem2> {

    /**
     * Passed only to newly created ChannelAddItemView rows; recycled rows keep the listener they
     * were built with.
     */
    private final ChannelActivityListener channelListener;


    public ChannelMenuAdapter(Context context, ChannelActivityListener listener) {
        this.context = context;
        this.channelListener = listener;
    }

    private View getGroupDividerView(View convertView, int position) {
        // The cast relies on ListView handing back only a convertView of the same view type, which
        // holds because getViewTypeCount declares both types.
        ChannelGroupDividerView dividerView = (ChannelGroupDividerView) (convertView == null
                ? new ChannelGroupDividerView(context)
                : convertView);
        // Rows of type 1 must hold an EmptyChannelItem, or this cast fails.
        EmptyChannelItem channelItem = (EmptyChannelItem) getItem(position);
        if (channelItem != null) {
            dividerView.setData(channelItem);
        }
        return dividerView;
    }

    private ChannelAddItemView getAddItemView(View convertView, int position) {
        ChannelAddItemView itemView = (ChannelAddItemView) (convertView == null
                ? new ChannelAddItemView(context, channelListener)
                : convertView);
        // Rows of type 0 must hold a Channel, or this cast fails.
        Channel data = (Channel) getItem(position);
        if (data != null) {
            itemView.setData(data);
        }

        return itemView;
    }

    @Override
    public void onOffsetChanged(int dx, int dy) {
    }

    @Override
    public int getViewTypeCount() {
        // Has to cover every value getItemViewType returns (0 and 1), because ListView keeps one
        // recycler bin per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChannelItem2 item = getItem(position);
        // A missing item falls back to 1, so it is drawn as a divider row.
        return item != null ? item.getItemType() : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView;
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                mView = getAddItemView(convertView, position);
                break;
            case 1:
                mView = getGroupDividerView(convertView, position);
                break;
            default:
                // Any other type returns convertView as given, without creating or binding
                // anything.
                mView = convertView;
                break;
        }

        // Reports the view returned for this row.
        EventCollector.getInstance().onListGetView(position, mView, parent, getItemId(position));
        return mView;
    }

}
