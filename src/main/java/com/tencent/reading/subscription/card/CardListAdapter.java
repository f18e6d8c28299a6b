/*
 * Feeds a ListView-style list from a plain item list, asking CardCreatorRegistry for each item's
 * view type, the type count and the binder. getView reports the item to the exposure callback,
 * hands the card event listener to the binder, and lets the binder build or reuse the row view. It
 * then passes the row to the EventCollector list hook. The public listener fields are read on each
 * getView, so setting them affects later rows.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.rss.channels.weibo.binder.CardEventListener;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.report.ExposureReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片列表
 */
public class CardListAdapter extends BaseAdapter {

    private Context context;
    private CardCreatorRegistry typeRegistry;

    private List items;
    public ExposureReporter.ExposureCallback itemClickListener;
    public CardEventListener cardCallback;

    public CardListAdapter(Context context, CardCreatorRegistry typeRegistry) {
        this.items = new ArrayList();
        this.context = context;
        this.typeRegistry = typeRegistry;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        return typeRegistry.getViewType(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // Exposure is reported on every getView call, so a row drawn again while scrolling is
        // reported again.
        if (itemClickListener != null) {
            itemClickListener.onItemExposed(item, position);
        }

        ItemViewBinder creator = typeRegistry.getCreator(item);
        creator.callback = cardCallback;
        View itemView = creator.getView(parent.getContext(), parent, item, position, convertView);
        EventCollector.getInstance().onListGetView(position, itemView, parent, getItemId(position));
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return typeRegistry.getViewTypeCount();
    }

    /**
     * A null list is ignored and the previous items stay. A non-null list is kept by reference, so
     * later changes to it show only after another notifyDataSetChanged.
     */
    public void setItems(List items) {
        if (items == null) {
            return;
        }

        this.items = items;
        notifyDataSetChanged();
    }

}
