/*
 * Holds an adapter's rows in a lazily created list and offers bounds-checked ways to fill, insert,
 * replace and read them, plus empty event hooks and view-type defaults for subclasses to override.
 * dataList stays null until a mutator or getDataList first needs it, and every accessor treats
 * null as empty. None of these methods call notifyDataSetChanged, so callers must do that after
 * changing the data.
 */
package com.tencent.reading.rss.feedlist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.OnOffsetChangedListener;
import com.tencent.reading.utils.app.ActivityStack;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseDataAdapter<ListView extends ViewGroup, T> extends BaseAdapter
        implements OnOffsetChangedListener {

    public List<T> dataList;
    public ListView listView;
    public Context context;
    // getItemViewType returns this for every position, so it must stay 0 or 1 because
    // getViewTypeCount reports two types.
    public int itemViewType = 1;

    protected ActivityStack imageLoader;

    public BaseDataAdapter() {
        // initViewType can be overridden and runs from this constructor, before any subclass field
        // initializers.
        initViewType();
        imageLoader = ActivityStack.getInstance();
    }

    public void addItem(T t) {
        if (t != null) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.add(t);
        }
    }

    public void removeItemAt(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            dataList.remove(position);
        }
    }

    // Replaces the contents and drops null elements; a null or empty array leaves the list empty
    // but non-null.
    public void setDataList(T... array) {
        if (dataList != null) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }

        if (array != null && array.length > 0) {
            for (T t : array) {
                if (t != null) {
                    dataList.add(t);
                }
            }
        }
    }

    // Replaces rather than appends: the list is cleared first, and a null list leaves it empty.
    public void addDataList(List<? extends T> list) {
        if (dataList != null) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void clearDataList() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    // Appends to the end; unlike addDataList, nothing is cleared.
    public void addMoreDataList(List<? extends T> list) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (list != null) {
            dataList.addAll(list);
        }

    }

    // Shallow snapshot: later changes to dataList do not affect the returned list, but the
    // elements are shared.
    public final List<T> copyDataList() {
        List<T> cache = new ArrayList<>();

        if (dataList != null) {
            cache.addAll(dataList);
        }
        return cache;
    }

    public void insertItem(T t, int position) {

        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // position may equal the size to append; anything outside 0..size is ignored, and null
        // items are accepted.
        if (position >= 0 && position <= dataList.size()) {
            dataList.add(position, t);
        }

    }

    public void insertDataList(List<? extends T> list, int position) {
        // Negative positions clamp to 0 and positions past the end append; list must not be null,
        // since addAll throws on it.
        if (position < 0) {
            position = 0;
        }

        if (dataList != null) {
            if (dataList.size() >= position) {
                dataList.addAll(position, list);
            } else {
                dataList.addAll(list);
            }
        } else {
            dataList = new ArrayList<>();
            dataList.addAll(list);
        }
    }

    public void replaceItem(T t, int position) {

        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // Only an existing slot is replaced, so the size never changes here.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            dataList.add(position, t);
        }

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public T getItemAt(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public T getItem(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    public List<T> getDataList() {
        // Returns the live list, so edits through it change what the adapter shows.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void initViewType() {
        itemViewType = 1;
    }

    public int getType(int position, T t) {
        return 0;
    }

    public void onItemListEvent(ArrayList<Item> item_list, int currentIndex, String action) {

    }

    public void onStatEvent(String key, long time) {

    }

    public void onRefreshEvent(String key) {

    }

    public void onItemSelected(Item item) {
    }

    public void onItemEvent(String key, Item item) {

    }

    public void onStatEventEnd(String key, long time) {

    }

    public void onStatEventStart(String key, long time) {

    }

    public Item convertItem(Item item) {
        return null;
    }
}
