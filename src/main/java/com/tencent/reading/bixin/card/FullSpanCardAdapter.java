/*
 * Binds a SubscriptionRecord to a card inflated from card_full_span_view and makes that card
 * stretch across every column of a staggered grid. The record is never read: createHolder wraps
 * the inflated view in a plain holder, and bindHolder only sets the full-span flag on the view's
 * layout params.
 */
package com.tencent.reading.bixin.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.data.SubscriptionRecord;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;

public class FullSpanCardAdapter extends ItemViewBinder<SubscriptionRecord, FullSpanCardAdapter.FullSpanHolder> {

    public FullSpanCardAdapter(int column) {
        super(R.layout.card_full_span_view);
    }

    @Override
    protected FullSpanHolder createHolder(Context context, ViewGroup parent, View layout, SubscriptionRecord data, int position) {
        return new FullSpanHolder(layout);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, FullSpanHolder holder, SubscriptionRecord data, int position) {
        // The cast assumes the hosting list uses StaggeredGridLayoutManager. When the view has no
        // layout params yet, the null check skips the flag and nothing is set.
        final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.setFullSpan(true);
        }
    }

    static class FullSpanHolder extends CardViewHolder {
        public FullSpanHolder(View itemView) {
            super(itemView);
        }
    }
}
