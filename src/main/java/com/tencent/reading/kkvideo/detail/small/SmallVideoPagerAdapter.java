/*
 * Supplies a ViewPager with the count and lookup of a list of feed items; a null list is treated
 * as empty by every accessor, and replacing it through setItems tells the pager to refresh.
 */
package com.tencent.reading.kkvideo.detail.small;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

/**
 * 小视频PagerAdapter
 *
 */
public class SmallVideoPagerAdapter extends PagerAdapter {

    public List<Item> items;
    protected Context context;
    protected String channelId;

    public SmallVideoPagerAdapter(Context context, String channelId, String playMode) {
        this.context = context;
        this.channelId = channelId;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page's key object must be its view itself, since matching is by identity.
        return view == object;
    }

    public int getSize() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public int indexOfItem(Item item) {
        if (item == null || ListUtils.isEmpty(items)) {
            return -1;
        }
        return items.indexOf(item);
    }

    public Item getItem(int i) {
        // Out-of-range or negative indexes and a null or empty list give null instead of throwing.
        if (items != null && items.size() > 0 && i < items.size() && i >= 0) {
            return items.get(i);
        }
        return null;
    }

    public void setItems(List<Item> itemsData) {
        // Keeps the given list itself rather than a copy.
        items = itemsData;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        if (items != null) {
            return items.isEmpty();
        }
        return true;
    }
}
