package com.tencent.reading.rss.channels.weibo.binder;

import android.view.View;

/**
 * The holder that ItemViewBinder's card binders create: a recycler holder over the item's root view.
 */
public class CardViewHolder extends ItemViewHolder {

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
