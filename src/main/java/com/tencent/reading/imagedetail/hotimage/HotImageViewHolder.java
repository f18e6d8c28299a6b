/*
 * Holds either a grid card's child views or a channel binder, depending on the flag passed by the
 * adapter. In grid mode it looks up the card's children and records the title's starting text size
 * and color, so the adapter can rescale and restore them on each bind. Otherwise it takes the
 * binder the adapter stored as the view's tag.
 */
package com.tencent.reading.imagedetail.hotimage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * hot 频道 ViewHolder
 */
public class HotImageViewHolder
    extends RecyclerView.ViewHolder {

    public ChannelItemBinder<Item> binder;

    public View rootView;
    /**
     * Fixed at creation; the adapter uses it to choose between the grid path and the binder path
     * when binding.
     */
    public boolean useNewLayout;

    public RelativeLayout contentContainer;
    public ImageLoaderView coverImage;
    public TextView titleView;
    public View videoContainer;
    public TextView durationView;
    public ChannelSmallTipsView tipsView;

    /**
     * Set only in grid mode; these are base values that later binds scale or restore from.
     */
    public float titleTextSize;
    public int titleTextColor;

    public HotImageViewHolder(View view, boolean useNewLayout) {
        super(view);
        rootView = view;
        this.useNewLayout = useNewLayout;
        if (useNewLayout) {
            contentContainer = (RelativeLayout) view.findViewById(R.id.item_card_container);
            coverImage = (ImageLoaderView) view.findViewById(R.id.cover_image);
            titleView = (TextView) view.findViewById(androidx.core.R.id.title);
            videoContainer = view.findViewById(R.id.misc_video_tips_layout);
            durationView = (TextView) view.findViewById(R.id.tv_shortvideo_playcount_l);
            tipsView = (ChannelSmallTipsView) view.findViewById(R.id.small_tips_view);

            titleTextSize = titleView.getTextSize();
            titleTextColor = titleView.getCurrentTextColor();
        } else {
            // Relies on onCreateViewHolder5 having set the binder as the view's tag before
            // creating this holder.
            binder = (ChannelItemBinder) view.getTag();
        }
    }
}
