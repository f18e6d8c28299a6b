/*
 * Holds one card row with a cover image, a name label and an icon, all looked up once at
 * construction. A tap anywhere on the row goes to the listener given at construction, then the
 * click is passed to the event collector.
 */
package com.tencent.reading.search.guide.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;

public class SearchCardViewHolder extends RecyclerView.ViewHolder {
    public AsyncImageView coverImage;
    public TextView nameView;
    public AsyncImageView iconImage;
    /**
     * Read only when a tap happens, not captured at construction, so the code that binds this
     * holder must update it on every bind or taps will report a stale row.
     */
    public int position;
    public final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, boolean isFromHot, int position);
    }

    public SearchCardViewHolder(View view, OnItemClickListener listener) {
        super(view);
        findViews(view);
        // The click handler set up in findViews reads this field only when tapped, so assigning it
        // after findViews still works.
        this.listener = listener;
    }

    private void findViews(View view) {
        if (view == null) {
            return;
        }
        coverImage = (AsyncImageView) view.findViewById(R.id.cover_img);
        nameView = (TextView) view.findViewById(R.id.name_label);
        iconImage = (AsyncImageView) view.findViewById(R.id.icon_img);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes true for isFromHot, whatever the row shows.
                listener.onItemClick(v, true, position);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }
}
