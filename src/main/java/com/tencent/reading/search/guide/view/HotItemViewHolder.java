/*
 * Holds the index image, name text and status image of one hot-list row, and reports taps on the
 * whole row to an ItemClickListener with the position last given through setPosition.
 */
package com.tencent.reading.search.guide.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;

public class HotItemViewHolder extends RecyclerView.ViewHolder {

    public AsyncImageView indexImage;
    public TextView nameView;
    public AsyncImageView statusImage;
    private int position;
    private final ItemClickListener listener;

    public HotItemViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        bindViews(itemView);
        this.listener = listener;
    }

    private void bindViews(View contentView) {
        if (contentView == null) {
            return;
        }
        indexImage = (AsyncImageView) contentView.findViewById(R.id.index);
        nameView = (TextView) contentView.findViewById(R.id.search_guide_hot_left_name_tv);
        statusImage = (AsyncImageView) contentView.findViewById(R.id.search_guide_hot_left_status_ic);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and position are read when the tap happens, so the listener
                // assigned after bindViews is already in place. isLeft is always true here, and
                // position stays 0 until setPosition is called.
                listener.onItemClick(v, true, position);
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface ItemClickListener {

        void onItemClick(View v, boolean isLeft, int position);
    }
}
