package com.tencent.reading.ui.adapter;

import android.widget.ListView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.BaseDataAdapter;
import com.tencent.reading.ui.view.SizeChangeListener;

/**
 * Fixes the feed adapter's list type to ListView and adds size change callbacks. The broadcast
 * receivers update the rows of an item list through it: a new comment count, or a rose item whose
 * live state changed.
 */
public abstract class VoteListBase<T> extends BaseDataAdapter<ListView, T> implements SizeChangeListener {

    /**
     * Shows the new comment count on the row of the item with this id; other rows are untouched.
     */
    public void setCommentCount(String itemId, int count) {
        int position = indexOfItem(itemId);
        if (position >= 0) {
            ((Item) dataList.get(position)).setCommentNum(String.valueOf(count));
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the refreshed rose item in place of the row with the same id. Without an item the rows
     * are only redrawn.
     */
    @SuppressWarnings("unchecked")
    public void refreshRoseItem(Item item) {
        if (item != null) {
            int position = indexOfItem(item.getId());
            if (position < 0) {
                return;
            }
            dataList.set(position, (T) item);
        }
        notifyDataSetChanged();
    }

    /**
     * The list rows don't follow the list's offset.
     */
    @Override
    public void onOffsetChanged(int offset, int delta) {
    }

    private int indexOfItem(String itemId) {
        if (dataList == null || itemId == null) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            T data = dataList.get(i);
            if (data instanceof Item && itemId.equals(((Item) data).getId())) {
                return i;
            }
        }
        return -1;
    }
}
