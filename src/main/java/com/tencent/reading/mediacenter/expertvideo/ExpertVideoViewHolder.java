/*
 * Finds the expert-video cell's views once, when the holder is built, so the adapter can bind them
 * directly. Each lookup is cast to a fixed widget type, so the layout's ids must resolve to those
 * types or construction throws ClassCastException. The adapter sets itemViewType after creating
 * the holder.
 */
package com.tencent.reading.mediacenter.expertvideo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.ui.componment.AsyncImageView;

/**
 * 自媒体之专家视频 - ViewHolder
 *
 */

public class ExpertVideoViewHolder extends CascadeViewHolder {


    public RelativeLayout container;
    public TextView titleView;
    public AsyncImageView imageView;
    public LinearLayout playCountLayout;
    public TextView playCountView;
    /**
     * Not filled by the constructor; ExpertVideoAdapter sets it to the requested view type after
     * creating the holder.
     */
    public int itemViewType;

    public ExpertVideoViewHolder(View view) {
        super(view);
        container = (RelativeLayout) view.findViewById(R.id.container);
        titleView = (TextView) view.findViewById(R.id.title);
        imageView = (AsyncImageView) view.findViewById(R.id.mask_image);
        playCountView = (TextView) view.findViewById(R.id.play_count);
        playCountLayout = (LinearLayout) view.findViewById(R.id.play_count_layout);
    }
}
