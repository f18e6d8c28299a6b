package com.tencent.reading.search.guide.view;

import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * The guide list's tip row, shown while neither history nor hot search is; the adapter only
 * switches its visibility.
 */
public class SearchTipViewHolder extends RecyclerView.ViewHolder {

    public SearchTipViewHolder(View itemView) {
        super(itemView);
    }
}
