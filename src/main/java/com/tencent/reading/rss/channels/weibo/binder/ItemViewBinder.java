/*
 * Base for binders that create and fill item views, caching a holder of type V in the view's tag.
 * getView follows the list-adapter recycling path: it inflates and creates a holder when there is
 * no recycled view or the recycled view lacks a usable holder, then always binds. createViewHolder
 * and bind split the same two steps for callers that manage holders themselves.
 */
package com.tencent.reading.rss.channels.weibo.binder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.utils.AppGlobals;

public abstract class ItemViewBinder<I, V extends ItemViewHolder> {

    public ItemViewCallback callback;
    private int layoutRes;

    protected Resources resources;

    public ItemViewBinder(int layoutId) {
        this.layoutRes = layoutId;
        resources = AppGlobals.getApplication().getResources();
    }

    /**
     * Override to choose a layout per item; only inflateLayoutFor consults it, while inflateLayout
     * always uses the constructor's layout.
     */
    protected int getLayoutId(I data) {
        return layoutRes;
    }

    protected View inflateLayout(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    protected View inflateLayoutFor(Context context, ViewGroup parent, I data, int position) {
        return LayoutInflater.from(context).inflate(getLayoutId(data), parent, false);
    }


    public View getView(Context context, ViewGroup parent, I data, int position, View convertView) {
        V holder;
        if (null == convertView) {
            convertView = inflateLayoutFor(context, parent, data, position);
            holder = createHolder(context, parent, convertView, data, position);
            convertView.setTag(holder);
        } else {
            // The cast is to the erased bound ItemViewHolder, so a tag of another type throws here
            // and is treated as missing.
            try {
                holder = (V) convertView.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                holder = null;
            }
            // Recycled view without a usable holder: inflate a fresh one.
            if(holder == null){
                convertView = inflateLayoutFor(context, parent, data, position);
                holder = createHolder(context, parent, convertView, data, position);
                convertView.setTag(holder);
            }
        }
        bindHolder(context, parent, holder, data, position);
        return convertView;
    }

    /**
     * Passes null data and position -1, and bind passes a null parent, so subclasses must accept
     * those values.
     */
    public final V createViewHolder(Context context, ViewGroup parent){
        return createHolder(context, parent, inflateLayout(context, parent), null, -1);
    }
    protected abstract V createHolder(Context context, ViewGroup parent, View itemView,
                                      final I data, int position);
    protected abstract void bindHolder(Context context, ViewGroup parent, V holder,
                                       final I data, int position);
    public final void bind(Context context, V holder, final I data, int position){
        bindHolder(context, null, holder, data, position);
    }
}
