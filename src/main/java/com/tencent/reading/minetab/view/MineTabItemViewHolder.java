/*
 * Holds one row of the mine tab list, exposing its title, icon and bottom divider found by id, and
 * forwards each click on the whole row to the ItemClickListener given at construction before
 * passing it to EventCollector.
 */
package com.tencent.reading.minetab.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;

public class MineTabItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemClickListener listener;

    public AsyncImageView iconView;

    public final View bottomDivider;

    public TextView titleView;

    public interface ItemClickListener {
        /**
         * Receives the clicked row view itself, not an adapter position.
         */
        void onItemClick(View view);
    }

    public MineTabItemViewHolder(View baseView, ItemClickListener listener) {
        super(baseView);
        this.titleView = (TextView) baseView.findViewById(R.id.my_info_item_title);
        this.iconView = (AsyncImageView) baseView.findViewById(R.id.my_info_item_icon);
        this.bottomDivider = baseView.findViewById(R.id.my_info_item_bottom_divider);
        this.listener = listener;
        baseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.listener.onItemClick(v);
        EventCollector.getInstance().onViewClicked(v);
    }
}
