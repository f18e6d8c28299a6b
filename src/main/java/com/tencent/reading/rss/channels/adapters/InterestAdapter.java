/*
 * Backs a GridView of interest labels that the user can toggle on and off, keeping a list of flags
 * alongside the labels, one flag per label. setItems installs the labels and rebuilds the flags
 * from the interests stored through LoginPopManager. Each tap flips one flag, tells the listener
 * whether nothing is left selected, writes the whole selection back to the store, redraws the grid
 * and reports the click. getView reads the same flags to choose each cell's icon and background.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.view.ChannelInterestGuidelListItemView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import java.util.ArrayList;
import java.util.List;

public class InterestAdapter extends BaseAdapter {
    private Context context;
    private GridView gridView;
    private LayoutInflater inflater;
    /**
     * Receives true when a tap leaves no item selected, otherwise false. setItems also calls it
     * with false once for each preselected item. Neither path checks it for null, so it must be
     * assigned before setItems runs or any tap happens.
     */
    public ChannelInterestGuidelListItemView.ToggleListener interestListener;
    public List<String> items;
    /**
     * Matches items index for index: getView and the click handler both look it up by grid
     * position, so it has to be rebuilt whenever items changes, which setItems does.
     */
    public ArrayList<Boolean> selected = new ArrayList<>();

    public static class ViewHolder {
        public ImageView selectedIcon;
        public TextView titleView;
    }

    public InterestAdapter(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                boolean noneSelected = true;
                // Flip the tapped flag, then scan for any flag still set. For example, flags
                // [true, false] with a tap on position 0 become [false, false]; the scan finds
                // nothing and the listener gets true.
                InterestAdapter.this.selected.set(i, Boolean.valueOf(!InterestAdapter.this.selected.get(i).booleanValue()));
                int index = 0;
                while (true) {
                    if (index >= InterestAdapter.this.selected.size()) {
                        break;
                    } else if (InterestAdapter.this.selected.get(index).booleanValue()) {
                        noneSelected = false;
                        break;
                    } else {
                        index++;
                    }
                }
                InterestAdapter.this.interestListener.onToggled(noneSelected);
                // Saving after every tap keeps the store in step with the grid, so a later
                // setItems restores the same choices.
                InterestAdapter.this.saveSelectedInterests();
                InterestAdapter.this.notifyDataSetChanged();
                // A reporting failure is caught and printed so it cannot abort the click; the
                // collector call below still runs.
                try {
                    PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                    wrapper.put("item", InterestAdapter.this.items.get(i));
                    BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_interest_item_click", wrapper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventCollector.getInstance().onItemClick(adapterView, view, i, id);
            }
        });
    }

    /**
     * Created on first use from the adapter's context and then reused for every inflated cell.
     */
    private LayoutInflater getInflater() {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return this.inflater;
    }

    private ArrayList<String> loadSelectedInterests() {
        String selectedInterests = LoginPopManager.getSelectedInterests();
        ArrayList<String> result = new ArrayList<>();
        // Requiring at least two characters guards the substring that drops both brackets. For
        // "[]" the inner text is empty, and split returns a single empty entry.
        if (!TextUtils.isEmpty(selectedInterests) && selectedInterests.length() >= 2) {
            // Stored as a list's toString form, e.g. "[a, b]": strip the brackets and split
            String[] parts = selectedInterests.substring(1, selectedInterests.length() - 1).split(",");
            if (parts != null) {
                for (String part : parts) {
                    result.add(part);
                }
            }
        }
        return result;
    }

    /**
     * Both sides are trimmed because the stored form "[a, b]" splits into "a" and " b". The scan
     * stops at the first match.
     */
    private boolean containsInterest(ArrayList<String> interests, String interest) {
        String trimmed = interest.trim();
        boolean found = false;
        for (int i = 0; i < interests.size(); i++) {
            if (TextUtils.equals(interests.get(i).trim(), trimmed)) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public int getCount() {
        List<String> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        List<String> list = this.items;
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view is reused only when its tag is a ViewHolder; otherwise a new cell is
        // inflated and given a holder.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            view = getInflater().inflate(R.layout.layout_interest_item, viewGroup, false);
            viewHolder.titleView = (TextView) view.findViewById(R.id.selectable_text_view);
            viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.selected_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String item = this.items.get(i);
        boolean booleanValue = this.selected.get(i).booleanValue();
        viewHolder.titleView.setText(item);
        if (booleanValue) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            viewHolder.titleView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.interest_select_item_bg_red));
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.titleView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.interest_select_item_bg_gray));
        }
        EventCollector.getInstance().onListGetView(i, view, viewGroup, getItemId(i));
        return view;
    }

    /**
     * If the flags and items differ in length, an empty list is returned rather than a partial
     * one.
     */
    public List<String> getSelectedItems() {
        ArrayList result = new ArrayList();
        ArrayList<Boolean> flags = this.selected;
        if (!(flags == null || this.items == null || flags.size() != this.items.size())) {
            for (int i = 0; i < this.selected.size(); i++) {
                if (this.selected.get(i).booleanValue()) {
                    result.add(this.items.get(i));
                }
            }
        }
        return result;
    }

    public void saveSelectedInterests() {
        ArrayList result = new ArrayList();
        ArrayList<Boolean> flags = this.selected;
        if (!(flags == null || this.items == null || flags.size() != this.items.size())) {
            for (int i = 0; i < this.selected.size(); i++) {
                if (this.selected.get(i).booleanValue()) {
                    result.add(this.items.get(i));
                }
            }
            // The list's toString form, for example items a and b giving "[a, b]", is exactly what
            // loadSelectedInterests parses back. Nothing is saved when the sizes differ.
            LoginPopManager.saveInterests(result.toString());
        }
    }

    /**
     * A null list is ignored, leaving the previous items and flags in place. Otherwise the flags
     * are cleared and then refilled with exactly one entry per new item.
     */
    public void setItems(List<String> list) {
        if (list != null) {
            this.selected.clear();
            this.items = list;
            ArrayList<String> loadSelectedInterests = loadSelectedInterests();
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("UserInterest", "selectList = " + loadSelectedInterests.toString());
            }
            for (int i = 0; i < list.size(); i++) {
                if (containsInterest(loadSelectedInterests, list.get(i))) {
                    this.selected.add(true);
                    // Fired once per stored match, so the listener learns that at least one item
                    // starts selected.
                    this.interestListener.onToggled(false);
                } else {
                    this.selected.add(false);
                }
            }
        }
    }
}
