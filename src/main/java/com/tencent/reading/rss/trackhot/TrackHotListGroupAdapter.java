/*
 * Binds a section to a TrackHotListGroupView shown as a group header in the track-hot secondary
 * page. createView makes the view, createHolder wraps the cached view, and bindHolder fills it
 * with the section and its position, except at position 0, where all of its content is hidden.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;

/**
 * 追热点二级页面 Group元素的Adapter
 */
public class TrackHotListGroupAdapter extends ItemViewBinder<IdsAndItems, TrackHotListGroupAdapter.TrackHotGroupViewHolder> {

    public TrackHotListGroupAdapter(int iconSize) {
        super(-1);
    }

    @Override
    protected View createView(Context context, ViewGroup container, IdsAndItems mslItem, int position) {
        return new TrackHotListGroupView(context);
    }

    @Override
    protected TrackHotGroupViewHolder createHolder(Context context, ViewGroup container, View mCacheView, IdsAndItems mslItem, int position) {
        return new TrackHotGroupViewHolder(mCacheView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup container, TrackHotGroupViewHolder holder, IdsAndItems mslItem, int position) {
        // 第一个item不需要展示该内容
        if(position == 0) {
            holder.groupView.setAllViewVisibility(false);
        } else {
            holder.groupView.setAllViewVisibility(true);
            // Visibility is set in both branches so that a view bound at position 0 and reused
            // elsewhere is shown again; data is bound only when shown.
            holder.groupView.setData(mslItem,position);
        }
    }

    class TrackHotGroupViewHolder extends ItemViewHolder {
        TrackHotListGroupView groupView;
        public TrackHotGroupViewHolder(View itemView) {
            super(itemView);
            // The cached view must be the TrackHotListGroupView made by createView, or this cast
            // throws ClassCastException.
            groupView = (TrackHotListGroupView) itemView;
            // Disabled but clickable, so the header consumes touches without acting on them, and
            // it never takes focus.
            groupView.setEnabled(false);
            groupView.setClickable(true);
            groupView.setFocusable(false);
            groupView.setFocusableInTouchMode(false);
        }
    }
}
