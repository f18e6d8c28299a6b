/*
 * Wraps a given view as a list row with no bound children or behaviour.
 */
package com.tencent.reading.search.guide.view;

import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class SearchGuideEmptyViewHolder extends RecyclerView.ViewHolder {

    public SearchGuideEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
