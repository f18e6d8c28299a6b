/*
 * Pairs a list item view with the binder that fills it; blank holders for unknown types carry a
 * null binder, which binding skips.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.module.webdetails.cascadecontent.holder.ItemHolderContract;

public class RelatedViewHolder extends CascadeViewHolder {
    public ItemHolderContract binder;

    public RelatedViewHolder(View view, ItemHolderContract itemHolderContract) {
        super(view);
        this.binder = itemHolderContract;
    }
}
