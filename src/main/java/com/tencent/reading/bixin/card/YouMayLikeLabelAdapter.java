/*
 * Binds the "you may like" label row inside a staggered grid. Binding only marks the row as
 * full-span, so the label stretches across every column instead of sitting in one.
 */
package com.tencent.reading.bixin.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.data.YouMayLikeLabelInfo;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;

public class YouMayLikeLabelAdapter extends ItemViewBinder<YouMayLikeLabelInfo, YouMayLikeLabelAdapter.LabelViewHolder> {
    public YouMayLikeLabelAdapter(int layout) {
        // Every instance inflates the label layout named here.
        super(MainBaseResources.Layout2.bixin_item_you_may_like_lable);
    }

    @Override
    protected LabelViewHolder createHolder(Context context, ViewGroup parent, View view, YouMayLikeLabelInfo item, int position) {
        return new LabelViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, LabelViewHolder holder, YouMayLikeLabelInfo item, int position) {
        // The cast expects the row to belong to a StaggeredGridLayoutManager; when the params are
        // null, the full-span flag is skipped.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.rootView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setFullSpan(true);
        }
    }

    /**
     * Finds the label text view once, when the holder is created.
     */
    static class LabelViewHolder extends ItemViewHolder {
        public TextView labelView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            this.labelView = (TextView) itemView.findViewById(MainBaseResources.Id2.label_tv);
        }
    }
}
