/*
 * Backs a list of RecommData entries, each drawn by a CategoryView, and tracks which entry is
 * selected. getView records the position of any item flagged selected as it binds it. selectItem
 * clears the flag on every item, sets it on the new one, stores that position and redraws the
 * list, so after it returns only one item is flagged.
 */
package com.tencent.reading.subscription.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.subscription.model.RecommData;
import com.tencent.reading.subscription.view.CategoryView;
import com.tencent.reading.ui.adapter.VoteListBase;

public class RecommAdapter extends VoteListBase<RecommData> {
    /**
     * Starts at -1 and is updated by getView and selectItem; selectItem reads it to find the old
     * selection.
     */
    private int selectedPosition = -1;

    @Override
    public void onSizeChanged(int w, int h) {
    }

    public RecommAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = new CategoryView(this.context);
        } else {
            view = convertView;
        }
        CategoryView catView = (CategoryView) view;
        RecommData category = getItem(position);
        if (category == null) {
            return view;
        }
        // Only ever set here, never cleared, so it ends at the last flagged item bound.
        if (category.isSelected()) {
            this.selectedPosition = position;
        }
        catView.setData(category);
        return view;
    }

    /**
     * A single view type means any recycled view handed back is a CategoryView, which the cast in
     * getView relies on.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public void selectItem(int newSelectedPostion) {
        RecommData oldSelectRecommData = getItem(this.selectedPosition);
        RecommData newSelectedRecommData = getItem(newSelectedPostion);
        // When the new index yields no item, the selection and all flags stay unchanged.
        if (newSelectedRecommData != null) {
            if (oldSelectRecommData != null) {
                oldSelectRecommData.setSelect(false);
            }
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i) != null) {
                    getItem(i).setSelect(false);
                }
            }
            newSelectedRecommData.setSelect(true);
            this.selectedPosition = newSelectedPostion;
            notifyDataSetChanged();
        }
    }
}
