/*
 * Renders a rank-list label row by showing the label's name in a single text view.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.data.RankListLableInfo;
import com.tencent.reading.utils.StringFormatUtils;

public class RankLabelCreator extends ItemViewBinder<RankListLableInfo, RankLabelCreator.RankLabelViewHolder> {

    /**
     * Always passes the fixed rank-label layout to the superclass, whatever layoutId is given.
     */
    public RankLabelCreator(int layoutId) {
        super(FeedsResources.LayoutResources.item_rank_list_lable);
    }

    @Override
    protected RankLabelViewHolder createHolder(Context context, ViewGroup parent, View view, RankListLableInfo model, int position) {
        return new RankLabelViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, RankLabelViewHolder holder, RankListLableInfo model, int position) {
        if (model == null) {
            return;
        }
        // The name is shown only when the label has a media category. Otherwise the text view
        // keeps its previous content, which on a recycled row belongs to another label.
        if (model.mediaCategory != null) {
            holder.nameText.setText(StringFormatUtils.nullToEmpty(model.name));
        }
    }

    /**
     * Finds the category text view once per inflated row.
     */
    static class RankLabelViewHolder extends ItemViewHolder {

        public TextView nameText;

        public RankLabelViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(FeedsResources.FeedsResourceIds.category_tv);
        }
    }
}
