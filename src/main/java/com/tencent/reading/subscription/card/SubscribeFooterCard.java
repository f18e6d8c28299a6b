/*
 * Binds an EmptySubscriptionData item to a footer row holding a single label. The holder finds the
 * label once when it is created, and bindHolder attaches a fresh ThrottledClickListener to it on
 * every bind, replacing any earlier one; neither the item nor the position is read.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.data.EmptySubscriptionData;
import com.tencent.reading.utils.ThrottledClickListener;

public class SubscribeFooterCard extends ItemViewBinder<EmptySubscriptionData, SubscribeFooterCard.FooterViewHolder> {
    static class FooterViewHolder extends CardViewHolder {
        public TextView label;

        public FooterViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.label);
        }
    }

    public SubscribeFooterCard(int i) {
        super(i);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected FooterViewHolder createHolder(Context context, ViewGroup viewGroup, View view, EmptySubscriptionData emptySubscriptionData, int i) {
        return new FooterViewHolder(view);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected void bindHolder(Context context, ViewGroup viewGroup, FooterViewHolder footerViewHolder, EmptySubscriptionData emptySubscriptionData, int i) {
        footerViewHolder.label.setOnClickListener(new ThrottledClickListener() {
            @Override // com.tencent.reading.utils.ThrottledClickListener
            public void onSingleClick(View view) {
            }
        });
    }
}
