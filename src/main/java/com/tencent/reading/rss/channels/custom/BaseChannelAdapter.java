/*
 * Abstract list adapter base that keeps the caller's Context and a LayoutInflater built from it,
 * for subclasses to inflate item views.
 */
package com.tencent.reading.rss.channels.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseChannelAdapter extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;

    public abstract int getItemType(Object obj);

    public abstract View getItemView(Object obj, View view, ViewGroup viewGroup);

    /**
     * The inflater is built once here, so every subclass shares it.
     */
    protected BaseChannelAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
