/*
 * Fills a ListView with one text row per string in items, each shown through
 * VideoFormatUtils.getDefinitionLabel. The row at selectedPosition gets a highlight colour and the
 * others white. Callers set items and selectedPosition directly and attach the adapter with
 * setListView. Rows reuse recycled views through a tag holder and are reported to EventCollector
 * as they are built.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter {

    private class ItemHolder {
        public TextView label;
    }

    private ListView listView;
    public ArrayList<String> items;
    private Context context;
    /**
     * Compared with each row's index; a value outside the list range highlights no row.
     */
    public int selectedPosition;

    public PlaylistAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (Object) getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, which is also the id EventCollector receives.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        String text = getItemText(index);
        ItemHolder holder;
        // A new view stores its TextView in the tag, so recycled views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_video_playlist_panel_item, parent, false);
            holder = new ItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.playlist_item_label);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        if (text != null) {
            holder.label.setText(VideoFormatUtils.getDefinitionLabel(text));
        }

        if (index == selectedPosition) {
            holder.label.setTextColor(Color.parseColor("#e61717"));
        } else {
            holder.label.setTextColor(Color.parseColor("#ffffff"));
        }
        EventCollector.getInstance().onListGetView(index, convertView, parent, getItemId(index));
        return convertView;
    }

    public String getItemText(int index) {
        // A null list or an out-of-range index gives null instead of throwing.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public void setListView(ListView listView) {
        // A null ListView is ignored and the previous one kept.
        if (listView != null) {
            this.listView = listView;
            listView.setAdapter(this);
        }
    }
}
