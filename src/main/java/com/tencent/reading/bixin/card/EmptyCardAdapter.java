/*
 * Binds a full-width placeholder card, inflated from bixin_item_sub_empty_card, for a MediaInfo
 * item in a staggered grid.
 */
package com.tencent.reading.bixin.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.data.MediaInfo;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;

public class EmptyCardAdapter extends ItemViewBinder<MediaInfo, EmptyCardAdapter.EmptyCardViewHolder> {

    /**
     * The int argument is not used; the layout resource is fixed.
     */
    public EmptyCardAdapter(int _5050) {
        super(MainBaseResources.Layout2.bixin_item_sub_empty_card);
    }

    @Override
    protected EmptyCardViewHolder createHolder(Context context, ViewGroup parent, View itemView, MediaInfo item, int position) {
        return new EmptyCardViewHolder(itemView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, EmptyCardViewHolder holder, MediaInfo item, final int position) {
        // The cast assumes the view is laid out by StaggeredGridLayoutManager. Setting full span
        // stretches the empty card across every column instead of one. Null layout params skip
        // this step.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.rootView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setFullSpan(true);
        }
    }

    static class EmptyCardViewHolder extends ItemViewHolder {

        public EmptyCardViewHolder(View itemView) {
            super(itemView);
        }

    }
}
