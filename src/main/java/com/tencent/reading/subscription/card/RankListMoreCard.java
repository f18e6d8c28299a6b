/*
 * Supplies the "view more" row of a ranking list: createHolder wraps the inflated
 * item_rank_list_more_info view, and the holder finds its more_tv text view once. bindHolder sets
 * no values, so the row shows what the layout itself defines for any RankListMoreInfo.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.feeds.R;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.data.RankListMoreInfo;

/**
 * 排行榜查看更多卡片
 */

public class RankListMoreCard extends ItemViewBinder<RankListMoreInfo, RankListMoreCard.RankListMoreHolder>{
    public RankListMoreCard(int spanSize) {
        super(R.layout.item_rank_list_more_info);
    }

    @Override
    protected RankListMoreHolder createHolder(Context context, ViewGroup parent, View itemView, RankListMoreInfo data, int position) {
        return new RankListMoreHolder(itemView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, RankListMoreHolder holder, RankListMoreInfo data, int position) {

    }

    /**
     * Holds the text view looked up once when the holder is created.
     */
    static class RankListMoreHolder extends ItemViewHolder{
        public TextView moreText;
        public RankListMoreHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.more_tv);
        }
    }
}
