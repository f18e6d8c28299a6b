/*
 * Binds YouMayLikeLabelInfo entries into rows from the item_you_may_like_lable layout. The base
 * binder inflates each row, createHolder wraps it in a LabelViewHolder, and bindHolder then
 * receives that holder with each item's info.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.data.YouMayLikeLabelInfo;

public class YouMayLikeLabelAdapter  extends ItemViewBinder<YouMayLikeLabelInfo, YouMayLikeLabelAdapter.LabelViewHolder>{

    public YouMayLikeLabelAdapter(int cardType) {
        super(MainBaseResources.layout.item_you_may_like_lable);
    }

    @Override
    protected LabelViewHolder createHolder(Context context, ViewGroup parent, View itemView, YouMayLikeLabelInfo info, int position) {
        return new LabelViewHolder(itemView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, LabelViewHolder holder, YouMayLikeLabelInfo info, int position) {
    }

    static class LabelViewHolder extends ItemViewHolder {
        public TextView label;

        public LabelViewHolder(View convertView) {
            super(convertView);
            // Looks up the label TextView once per inflated row, so binding can reuse this
            // reference instead of searching the view tree on every bind.
            label = (TextView)convertView.findViewById(MainBaseResources.id.label_tv);
        }
    }
}
