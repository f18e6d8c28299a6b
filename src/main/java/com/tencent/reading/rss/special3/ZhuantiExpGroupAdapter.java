/*
 * Binds IdsAndItems groups to a ZhuantiExpGroupView built in code. inflateLayoutFor creates the
 * view, createHolder casts it into the holder, and bindHolder makes it clickable, shows all its
 * children and passes in the group.
 */
package com.tencent.reading.rss.special3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class ZhuantiExpGroupAdapter extends ItemViewBinder<IdsAndItems, ZhuantiExpGroupAdapter.ExpGroupViewHolder> {
    public ZhuantiExpGroupAdapter(int size) {
        super(-1);
    }

    @Override
    protected View inflateLayoutFor(Context context, ViewGroup parent, IdsAndItems data, int layoutRes) {
        return createGroupView(context);
    }

    protected ZhuantiExpGroupView createGroupView(Context context) {
        return new ZhuantiExpGroupView(context);
    }

    @Override
    protected ExpGroupViewHolder createHolder(Context context, ViewGroup parent, View itemView, IdsAndItems data, int type) {
        return new ExpGroupViewHolder(itemView);
    }

    /**
     * Visibility is reset to visible on every bind, because a recycled view may have had its
     * children hidden through setAllViewVisibility(false).
     */
    @Override
    protected void bindHolder(Context context, ViewGroup parent, ExpGroupViewHolder viewHolder, final IdsAndItems data, int position) {
        viewHolder.groupView.setClickable(true);
        viewHolder.groupView.setAllViewVisibility(true);
        viewHolder.groupView.setData(data, position);
    }

    class ExpGroupViewHolder extends CardViewHolder {
        ZhuantiExpGroupView groupView;

        public ExpGroupViewHolder(View itemView) {
            super(itemView);

            // The cast requires createGroupView to return a ZhuantiExpGroupView; an override that
            // returns another type fails here.
            groupView = (ZhuantiExpGroupView) itemView;
        }
    }
}
