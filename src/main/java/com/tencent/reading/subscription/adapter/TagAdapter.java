/*
 * Binds TagInfo items to TagAddItemView rows, passing each new row the OnTagSelectedListener given
 * at construction. A row handed back by the list is reused, and every bind passes it the item, its
 * position and the current editable flag.
 */
package com.tencent.reading.subscription.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.subscription.activity.OnTagSelectedListener;
import com.tencent.reading.subscription.model.TagInfo;
import com.tencent.reading.subscription.view.TagAddItemView;
import com.tencent.reading.ui.adapter.VoteListBase;

public class TagAdapter extends VoteListBase<TagInfo> {
    private OnTagSelectedListener callback;
    /**
     * Read at each bind, so after setEditable rows show the new value only once rebound; this
     * class requests no refresh.
     */
    private boolean editable;

    @Override
    public void onSizeChanged(int w, int h) {
    }

    public TagAdapter(Context context, OnTagSelectedListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(convertView, position);
    }

    private TagAddItemView createItemView(View convertView, int position) {
        View view;
        if (convertView == null) {
            view = new TagAddItemView(this.context, this.callback);
        } else {
            view = convertView;
        }
        TagAddItemView itemView = (TagAddItemView) view;
        TagInfo item = getItem(position);
        // A null item leaves a reused row showing whatever it last displayed.
        if (item != null) {
            itemView.setData(item, position, this.editable);
        }
        return itemView;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
