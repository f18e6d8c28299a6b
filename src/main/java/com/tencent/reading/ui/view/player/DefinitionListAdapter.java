/*
 * Shows a list of video definition keys as rows whose text comes from VideoDefinitionHelper's
 * label for each key. The row at the selected position is drawn in a highlight color and every
 * other row in a second color. The adapter holds the list itself and does not copy it. setListView
 * attaches the adapter to the given ListView.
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

import com.tencent.reading.kkvideo.utils.VideoDefinitionHelper;
import com.tencent.reading.mainbase.MainBaseResources;

import java.util.ArrayList;

public class DefinitionListAdapter extends BaseAdapter {
    private ListView listView;
    private ArrayList<String> items;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until a position is set. The value is not
     * checked against the list size, so a position outside the list highlights no row.
     */
    private int selectedPosition = 0;
    private class ViewHolder {
        private TextView textView;
    }

    public DefinitionListAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    public Object getItem(int position) {
        // Goes through getTextAt, so an out-of-range position gives null here and does not throw.
        return getTextAt(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public String getTextAt(int position) {
        // A null list or an index outside 0..size-1 gives null, and getView then skips setting the
        // text.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        String definitionKey = getTextAt(position);
        // A new row is inflated only when there is no view to recycle, and its TextView is kept in
        // a tag holder so later calls skip findViewById.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(MainBaseResources.Layout2.definition_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.textView = (TextView)view.findViewById(MainBaseResources.Id2.definition_name);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)view.getTag();
        // When the key is null the row's text is left unchanged, so a recycled row keeps whatever
        // text it had before.
        if (null != definitionKey) {
            holder.textView.setText(VideoDefinitionHelper.getDefinitionLabel(definitionKey));
        }
        // Both branches set a color so a recycled row never keeps the highlight of the position it
        // showed before.
        if (position == selectedPosition) {
            holder.textView.setTextColor(Color.parseColor("#e61717"));
        } else {
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
        }

        return view;
    }

    public void setSelectedPosition(int position) {
        // Only stores the index and does not notify the list, so the highlight moves when rows are
        // next rebuilt.
        this.selectedPosition = position;
    }

    public void setItems(ArrayList<String> items) {
        // Stores the caller's list by reference, without a copy or a change notification.
        this.items = items;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setListView(ListView listView) {
        // A null ListView is ignored and any view that was already attached stays in place.
        if (listView != null) {
            this.listView = listView;
            this.listView.setAdapter(this);
        }
    }

    public int getViewTypeCount() {
        return 1;
    }
}
