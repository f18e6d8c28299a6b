/*
 * Supplies a card for YouMayLikeLabelInfo entries, inflated from card_sub_lable, that spans every
 * column of a staggered grid. createHolder wraps the view in a holder that finds the label
 * TextView once. bindHolder sets only the full-span flag on the view's staggered-grid layout
 * params. The label data is not applied to the view anywhere in this class.
 */
package com.tencent.reading.bixin.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.data.YouMayLikeLabelInfo;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;

public class LabelAdapter extends ItemViewBinder<YouMayLikeLabelInfo, LabelAdapter.LabelHolder> {

    public LabelAdapter(int column) {
        super(R.layout.card_sub_lable);
    }

    @Override
    protected LabelHolder createHolder(Context context, ViewGroup parent, View layout, YouMayLikeLabelInfo data, int position) {
        return new LabelHolder(layout);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, LabelHolder holder, YouMayLikeLabelInfo data, int position) {
        // The cast assumes a StaggeredGridLayoutManager parent. If the params are null, no flag is
        // set.
        final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.setFullSpan(true);
        }
    }

    static class LabelHolder extends CardViewHolder {
        public TextView label;

        public LabelHolder(View itemView) {
            super(itemView);
            // The label is looked up once per holder, so rebinding a recycled view does not search
            // the view hierarchy again.
            label = (TextView) itemView.findViewById(R.id.label);
        }
    }
}
