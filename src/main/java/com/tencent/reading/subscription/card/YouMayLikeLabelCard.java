/*
 * Binds a YouMayLikeLabelInfo item to a label row. createHolder wraps the inflated view in a
 * holder that looks up its TextView once; bindHolder reads neither the item nor the position and
 * changes no view.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.data.YouMayLikeLabelInfo;

public class YouMayLikeLabelCard extends ItemViewBinder<YouMayLikeLabelInfo, YouMayLikeLabelCard.YouMayLikeLabelViewHolder> {

    static class YouMayLikeLabelViewHolder extends CardViewHolder {
        public TextView labelText;

        public YouMayLikeLabelViewHolder(View view) {
            super(view);
            this.labelText = (TextView) view.findViewById(2131363206);
        }
    }

    public YouMayLikeLabelCard(int i) {
        super(2131558757);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected YouMayLikeLabelViewHolder createHolder(Context context, ViewGroup viewGroup, View view, YouMayLikeLabelInfo youMayLikeLabelInfo, int i) {
        return new YouMayLikeLabelViewHolder(view);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected void bindHolder(Context context, ViewGroup viewGroup, YouMayLikeLabelViewHolder youMayLikeLabelViewHolder, YouMayLikeLabelInfo youMayLikeLabelInfo, int i) {
    }
}
