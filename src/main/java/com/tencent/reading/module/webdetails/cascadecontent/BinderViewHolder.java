/*
 * Holds a row view together with the ChannelItemBinder that filled it, so binding code can reach
 * that binder through the holder.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

public class BinderViewHolder extends CascadeViewHolder {
    public ChannelItemBinder binder;

    public BinderViewHolder(View itemView, ChannelItemBinder binder2) {
        super(itemView);
        this.binder = binder2;
    }
}
