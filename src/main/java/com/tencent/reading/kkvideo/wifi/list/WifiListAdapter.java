/*
 * Backs a list of free-wifi networks from a WifiItem list and shows each network's SSID in a plain
 * TextView. A recycled row is reused when it is a TextView.
 */
package com.tencent.reading.kkvideo.wifi.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the free-wifi list, one network name each; a row's id is its position.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;
    private List<WifiItem> items = new ArrayList<>();

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WifiItem> items) {
        // A null list becomes an empty one, so getCount never reads null. The caller's list is
        // kept as the same object, and no change notification is sent here.
        this.items = items == null ? new ArrayList<WifiItem>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; anything else gets a fresh row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(items.get(position).ssid);
        return row;
    }
}
