/*
 * Binds IdsAndItems groups to TrackHotListGroupView cards. inflateLayoutFor builds the view in
 * code, createHolder wraps it, and bindHolder either hides the card's content (view type 0) or
 * shows it and passes in the group data.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class TrackHotGroupAdapter extends ItemViewBinder<IdsAndItems, TrackHotGroupAdapter.TrackHotGroupViewHolder> {

    public TrackHotGroupAdapter(int feedType) {
        super(-1);
    }

    @Override
    protected View inflateLayoutFor(Context context, ViewGroup parent, IdsAndItems data, int viewType) {
        return new TrackHotListGroupView(context);
    }

    @Override
    protected TrackHotGroupViewHolder createHolder(Context context, ViewGroup parent, View view, IdsAndItems data, int viewType) {
        return new TrackHotGroupViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, TrackHotGroupViewHolder holder, IdsAndItems data, int viewType) {
        TrackHotListGroupView v = holder.groupView;
        // View type 0 hides every child view and returns before setData, so the card keeps
        // whatever data it last held.
        if (viewType == 0) {
            v.setAllViewVisibility(false);
            return;
        }
        v.setAllViewVisibility(true);
        holder.groupView.setData(data, viewType);
    }

    class TrackHotGroupViewHolder extends CardViewHolder {
        TrackHotListGroupView groupView;

        public TrackHotGroupViewHolder(View view) {
            super(view);
            // The cast holds because inflateLayoutFor in this adapter always returns a
            // TrackHotListGroupView.
            this.groupView = (TrackHotListGroupView) view;
            // The card is disabled and not focusable but still clickable, so it takes touches
            // without keeping focus.
            this.groupView.setEnabled(false);
            this.groupView.setClickable(true);
            this.groupView.setFocusable(false);
            this.groupView.setFocusableInTouchMode(false);
        }
    }
}
