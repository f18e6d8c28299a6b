/*
 * Holder that pairs an item view with an ItemBinder.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;

public class CascadeViewHolder2 extends CascadeViewHolder {
    /**
     * Public and mutable; only the constructor here assigns it.
     */
    public ItemBinder binder;

    public CascadeViewHolder2(View itemView, ItemBinder binder) {
        super(itemView);
        this.binder = binder;
    }
}
