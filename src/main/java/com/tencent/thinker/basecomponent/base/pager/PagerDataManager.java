/*
 * Holds the tab data list for a pager and turns each entry into a PagerItem through the supplied
 * factory, one item per entry in input order. updateData replaces both lists together, and
 * getTabIndex maps a tab id back to its position in the current data.
 */
package com.tencent.thinker.basecomponent.base.pager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面数据manager
 *
 */
public class PagerDataManager<D extends TabData, V> {
    protected Context context;
    protected PagerItemFactory<D, V> factory;
    protected List<PagerItem<D, V>> items = new ArrayList<>();
    protected List<D> dataList = new ArrayList<>();

    public PagerDataManager(Context context, PagerItemFactory<D, V> factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * 更新数据
     * @param datas 数据
     * @return pagerItemList
     */
    public List<PagerItem<D, V>> updateData(List<D> datas) {
        // dataList is cleared and refilled in place, so callers holding getDataList() see the new
        // entries. items is rebuilt from the same input, and a null datas throws when copied.
        List<D> newData = new ArrayList<>(datas);
        if (dataList != null) {
            dataList.clear();
        }
        dataList.addAll(newData);
        // items, unlike dataList, is replaced by a new list, so a list obtained earlier from
        // getItems keeps the old items.
        items = createItems(newData);
        return items;
    }

    public int getTabIndex(String id) {
        // Returns the first index whose tab id matches; an empty list, an empty id or no match all
        // yield 0, e.g. ids [a, b] give 1 for b and 0 for z.
        if (CollectionUtils.isEmpty(dataList) || TextUtils.isEmpty(id)) {
            return 0;
        }

        for (int i = 0; i < dataList.size(); i++) {
            String tabId = dataList.get(i).getTabid();
            // String.valueOf turns a null tab id into the text null before comparing.
            if (TextUtils.equals(id, String.valueOf(tabId))) {
                return i;
            }
        }
        return 0;
    }

    protected List<PagerItem<D, V>> createItems(List<D> data) {
        List<PagerItem<D, V>> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            for (D d : data) {
                result.add(factory.createItem(context, d));
            }
        }
        return result;
    }

    public List<D> getDataList() {
        // Recreates the list if it is null so callers never receive null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public List<PagerItem<D, V>> getItems() {
        return items;
    }

}
