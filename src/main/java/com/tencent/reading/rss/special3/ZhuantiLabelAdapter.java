/*
 * Binds IdsAndItems groups to ZhuantiLabelView rows built in code. The holder sets up the view's
 * click and focus flags once. bindHolder then makes all children visible, passes the group and its
 * position, and hides the top divider only on the first row.
 */
package com.tencent.reading.rss.special3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.channels.view.ZhuantiLabelView;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class ZhuantiLabelAdapter extends ItemViewBinder<IdsAndItems, ZhuantiLabelAdapter.LabelViewHolder> {

    public ZhuantiLabelAdapter(int size) {
        super(-1);
    }

    @Override
    protected View inflateLayoutFor(Context context, ViewGroup parent, IdsAndItems data, int layoutRes) {
        return createLabelView(context);
    }

    protected ZhuantiLabelView createLabelView(Context context) {
        return new ZhuantiLabelView(context);
    }

    @Override
    protected LabelViewHolder createHolder(Context context, ViewGroup parent, View itemView, IdsAndItems data, int type) {
        return new LabelViewHolder(itemView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, final LabelViewHolder viewHolder, IdsAndItems data, int position) {
        // A holder whose view is null stays unbound instead of failing.
        if (viewHolder.labelView == null) {
            return;
        }

        viewHolder.labelView.setAllViewVisibility(true);
        viewHolder.labelView.setData(data, position);
        // Position 0 hides the divider and position 3 shows it, so no line appears above the
        // list's first label.
        viewHolder.labelView.dividerTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    class LabelViewHolder extends CardViewHolder {
        ZhuantiLabelView labelView;

        /**
         * The view is disabled but clickable and never focusable; these flags are set once per
         * holder, not on each bind.
         */
        public LabelViewHolder(View itemView) {
            super(itemView);

            labelView = (ZhuantiLabelView) itemView;
            labelView.setEnabled(false);
            labelView.setClickable(true);
            labelView.setFocusable(false);
            labelView.setFocusableInTouchMode(false);
        }
    }
}
