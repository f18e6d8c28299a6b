package com.tencent.reading.ui.recyclerview;

import android.view.ViewGroup;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * The content rows of a {@link HeaderFooterAdapter}: positions are data indices, headers already
 * subtracted.
 */
public interface ListAdapterContract<VH extends RecyclerView.ViewHolder, M> {

    int getContentItemViewType(int position);

    RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    void onBindContentViewHolder(VH holder, int position);
}
