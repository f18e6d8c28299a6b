/*
 * Binds an IdsAndItems card to a bare, empty View. inflateLayoutFor returns the view from
 * createPlaceholderView, createHolder wraps it, and bindHolder does nothing.
 * SpecialListCardAdapter picks this binder for detail-style groups.
 */
package com.tencent.reading.rss.special3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class PlaceholderAdapter extends ItemViewBinder<IdsAndItems, PlaceholderAdapter.PlaceholderViewHolder> {

    public PlaceholderAdapter(int size) {
        super(-1);
    }

    /**
     * Subclasses can override this to supply another placeholder; the holder keeps whatever view
     * it returns.
     */
    protected View createPlaceholderView(Context context) {
        return new View(context);
    }

    @Override
    protected View inflateLayoutFor(Context context, ViewGroup parent, IdsAndItems data, int layoutRes) {
        return createPlaceholderView(context);
    }

    @Override
    protected PlaceholderViewHolder createHolder(Context context, ViewGroup parent, View itemView, IdsAndItems data, int type) {
        return new PlaceholderViewHolder(itemView);
    }

    /**
     * There is nothing to bind: the placeholder shows no data, so a recycled holder needs no
     * reset.
     */
    @Override
    protected void bindHolder(Context context, ViewGroup parent, final PlaceholderViewHolder viewHolder, IdsAndItems data, int
            position) {
    }

    class PlaceholderViewHolder extends CardViewHolder {
        View placeholderView;

        public PlaceholderViewHolder(View itemView) {
            super(itemView);

            placeholderView = itemView;
        }
    }
}
