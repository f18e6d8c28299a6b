/*
 * Backs the constellation grid: setData swaps the list and refreshes the grid. getView binds each
 * cell from the item at its position, reusing a recycled cell when the grid offers one.
 */
package com.tencent.reading.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.model.pojo.StarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 星座选择页的格子：每格一个星座的图标、中文名和日期范围，按服务端给的顺序排列。
 */
public class StarAdapter extends BaseAdapter {
    private final Context context;
    private final GridView gridView;
    /**
     * Never null: it starts empty, and setData replaces a null list with an empty one.
     */
    private List<StarItem> items = new ArrayList<StarItem>();

    public StarAdapter(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    /**
     * A null list empties the grid.
     */
    public void setData(List<StarItem> list) {
        // The given list is kept as it is, not copied, so later changes to it show once the
        // adapter is notified.
        this.items = list == null ? new ArrayList<StarItem>() : list;
        notifyDataSetChanged();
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
        View view = convertView;
        if (view == null) {
            // The grid is passed only for its layout params; false leaves attaching the cell to
            // the grid.
            view = LayoutInflater.from(context).inflate(R.layout.constellation_grid_item, gridView, false);
        }
        // The item is read again on each call, so a recycled cell always shows its new position's
        // data.
        StarItem item = items.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName_china());
        ((TextView) view.findViewById(R.id.time)).setText(item.getTime());
        // The small icon fits the cell; without one the placeholder stays.
        ((AsyncImageView) view.findViewById(R.id.icon)).setUrl(
                ImageRequestBuilder2.create(item.getIcon_small(), null, null, R.drawable.list_photo_default_image).build());
        return view;
    }
}
