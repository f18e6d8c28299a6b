/*
 * Keeps the current list of tab items. On each update it rebuilds one DataWrapper per item through
 * ChannelFragmentFactory. indexOfTabId maps a tab id back to a position in that list.
 */
package com.tencent.thinker.basecomponent.base.tabs;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TabListManager<D extends FragmentLifecycleWatcher, V> {
    protected Context context;
    public List<DataWrapper<D, V>> wrappers = new ArrayList<>();
    protected List<D> items = new ArrayList<>();
    protected ChannelFragmentFactory<D, V> factory;

    public TabListManager(Context context, ChannelFragmentFactory<D, V> factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * Returns 0 when the list or the id is empty or nothing matches, so an unknown id gives the
     * same answer as the first tab; ids are compared as strings, so tab "12" matches an item whose
     * getTabid is 12.
     */
    public int indexOfTabId(String tab) {
        int position = 0;
        if (ListUtils.isEmpty(items) || TextUtils.isEmpty(tab)) {
            return position;
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(tab, String.valueOf(items.get(i).getTabid()))) {
                    position = i;
                    break;
                }
            }
            return position;
        }
    }

    public List<D> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public List<DataWrapper<D, V>> updateItems(List<D> channelNewsList) {
        // The input is copied first, so clearing items cannot empty the argument even when the
        // caller passed the items list itself.
        List<D> newItems = new ArrayList<>(channelNewsList);
        if (items != null) {
            items.clear();
        }
        items.addAll(newItems);
        // Wrappers are rebuilt from scratch each time; the old ones are discarded, not reused.
        wrappers = createWrappers(newItems);
        return wrappers;
    }

    protected List<DataWrapper<D, V>> createWrappers(List<D> list) {
        List<DataWrapper<D, V>> wrappers = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            for (D data : list) {
                wrappers.add(factory.create(context, data));
            }
        }

        return wrappers;
    }

}
