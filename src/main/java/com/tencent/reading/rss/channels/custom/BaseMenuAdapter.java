/*
 * Base for menu list adapters that keeps the Context it is given and a LayoutInflater built from
 * it, leaving subclasses to turn one item into a view and report its view type.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseMenuAdapter extends BaseAdapter {
    public abstract View bindView(Object obj, View view, ViewGroup viewGroup);

    public abstract int getItemViewType(Object obj);

    protected final Context context;
    protected final LayoutInflater inflater;

    protected BaseMenuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
}
