/*
 * Grid adapter that shows the car channel's entries as icon-and-title cells. It keeps its own copy
 * of the list, which changes only through updateEntries. getView reuses recycled cells through a
 * ViewHolder stored as the view's tag.
 */
package com.tencent.reading.dynamicload.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.ArrayList;

public class CarHomeAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    /**
     * Copy owned by the adapter: caller lists are copied in, so later changes to them do not reach
     * the grid until updateEntries runs again.
     */
    private ArrayList<HomeEntry> entries = new ArrayList<>();

    public CarHomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void updateEntries(ArrayList<HomeEntry> mList) {
        // Any list that is not exactly four entries long, null included, is ignored and the
        // current cells stay; for example, a three-item list leaves the previous four on screen.
        if (mList != null && mList.size() == 4) { //固定不变
            entries.clear();
            entries.addAll(mList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an entry when the list is replaced.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(MainBaseResources.Layout2.layout_car_vertical_item, viewGroup, false);
            holder = new ViewHolder();
            holder.iconView = (ImageLoaderView) convertView.findViewById(MainBaseResources.Id2.car_home_entry_iv);
            holder.titleView = (TextView) convertView.findViewById(MainBaseResources.Id2.car_home_entry_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An out-of-range position leaves entry null, and a recycled view then keeps whatever it
        // showed before.
        HomeEntry entry = null;
        if (position >= 0 && position < entries.size()) {
            entry = entries.get(position);
        }
        if (entry != null) {
            holder.titleView.setText(entry.getName());
            // A resId of 0 means no local placeholder drawable; entries parsed from the server
            // keep 0 unless the response sets resId.
            holder.iconView.setUrl(entry.getIconUrl())
                       .setPlaceholderDrawable(entry.getResId() != 0 ? context.getResources().getDrawable(entry.getResId()) : null)
                       .setScaleType(ScaleType.CENTER_CROP);
            holder.iconView.release();
        }
        return convertView;
    }


    /**
     * Caches the two child views so findViewById runs only when a cell is first inflated.
     */
    static class ViewHolder {
        TextView titleView;
        ImageLoaderView iconView;
    }
}
