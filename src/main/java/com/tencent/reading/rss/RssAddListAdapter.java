/*
 * Backs the add and search lists with rows that each build their own view: the adapter only
 * counts, indexes and forwards to the row. A row's getViewType must return a value below
 * getViewTypeCount, because ListView keeps recycled views per type. setData swaps the list without
 * notifying, so the caller must call notifyDataSetChanged afterwards.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of the add and search lists: each row inflates its own view and names its view type.
 */
public class RssAddListAdapter extends BaseAdapter {
    /**
     * There are three view types, so getViewTypeCount is 3 and each row's getViewType must fall in
     * 0 to 2.
     */
    public enum RowType {
        RSS_GROUP,
        LIST_ITEM,
        KEY_ITEM
    }

    private final Context context;
    private final LayoutInflater inflater;
    private List<? extends BaseRssRow> rows;

    public RssAddListAdapter(Context context, List<? extends BaseRssRow> rows) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rows = rows;
    }

    /**
     * Shows these rows instead; the caller notifies the change.
     */
    public void setData(List<? extends BaseRssRow> rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem, getItemViewType and getView are only asked for
        // positions below this count.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of rows and are not stable across
        // setData.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back a recycled view only of the same view type, and the row decides
        // whether to reuse it.
        return rows.get(position).inflate(context, inflater, convertView, position);
    }
}
