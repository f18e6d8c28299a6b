/*
 * Holds one row of the mine tab focus list, looking up its text, image and VIP views once at
 * construction and forwarding any tap on the whole row to the listener it was given.
 */
package com.tencent.reading.minetab.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;

public class MineTabFocusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView focusItemText;
    public AsyncImageView focusItemImage;
    /**
     * Used without a null check, so a null listener throws NullPointerException on the first tap.
     */
    private OnFocusItemClickListener listener;
    public final View focusItemVip;

    public MineTabFocusViewHolder(View itemView, OnFocusItemClickListener listener) {
        super(itemView);
        focusItemText = (TextView) itemView.findViewById(R.id.mine_tab_better_my_focus_item_text);
        focusItemImage = (AsyncImageView) itemView.findViewById(R.id.mine_tab_better_my_focus_item_image);
        focusItemVip = itemView.findViewById(R.id.mine_tab_better_my_focus_vip);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the tapped row view is passed on, not the item or its position.
        listener.onFocusItemClick(v);
    }

    public interface OnFocusItemClickListener {
        void onFocusItemClick(View view);
    }
}
