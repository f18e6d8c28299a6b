/*
 * Minimal RecyclerView holder exposing the item view as rootView for binders to fill.
 */
package com.tencent.reading.rss.channels.weibo.binder;

import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
