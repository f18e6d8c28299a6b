/*
 * Supplies row views for the horizontal item list, showing each item's `text` field. The row whose
 * position equals the static `selectedPosition` is drawn in the chosen color with fake bold text.
 * All other rows use the normal color with bold turned off. `EventlogView` updates `items` and
 * `selectedPosition` directly, then calls `notifyDataSetChanged` to redraw. Recycled rows keep
 * their `TextView` in a `ViewHolder` tag, and each bound row is reported to `EventCollector`.
 */
package com.tencent.mtt.operation.ui;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mtt.operation.facade.OperationItem;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.util.List;

public class OperationItemAdapter extends BaseAdapter {
    public List<OperationItem> items;
    /**
     * Static, so it is shared by all instances and lasts beyond any single adapter.
     */
    public static int selectedPosition = 0;
    private Context context;
    private ViewHolder holder = new ViewHolder();

    public OperationItemAdapter(Context context, List<OperationItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the `OperationItem`.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the view's tag so that recycled
            // rows skip `findViewById`.
            convertView = LayoutInflater.from(context).inflate(R.layout.operation_item_layout, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against a null list and an out-of-range position, leaving the old text on the
        // row.
        if (items != null && position < items.size()) {
            holder.textView.setText(items.get(position).text);
        }

        Context context = convertView.getContext();
        TextPaint paint;
        boolean isSelected;
        if (position == selectedPosition) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.operation_light_choosed));
            paint = holder.textView.getPaint();
            isSelected = true;
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.operation_light_normal));
            paint = holder.textView.getPaint();
            isSelected = false;
        }
        // Set in both branches because a recycled row may still carry bold from an earlier
        // selected position.
        paint.setFakeBoldText(isSelected);

        EventCollector.getInstance().onListGetView(position,
                convertView,
                parent,
                getItemId(position));
        return convertView;
    }


    private static class ViewHolder {
        public TextView textView;
    }
}
