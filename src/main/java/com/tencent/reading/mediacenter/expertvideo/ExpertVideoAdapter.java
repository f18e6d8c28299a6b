/*
 * Binds Item objects to expert-video cells that use a single content view type. Each bound cell
 * gets its title, a cover image and a formatted play count, plus a click callback. The cover width
 * is half the screen's short side minus the column gap, and the height follows the video's aspect
 * ratio. The caller assigns the listeners as public fields. The click listener is read when a
 * click happens. The exposure listener is called on every bind, so a cell scrolled back into view
 * reports again.
 */
package com.tencent.reading.mediacenter.expertvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 自媒体之专家视频 - Adapter
 */

public class ExpertVideoAdapter extends HeaderFooterAdapter<ExpertVideoViewHolder, Item> {

    private Context context;
    private PullRefreshRecyclerView recyclerView;
    public ItemExposureListener exposureListener;
    public ItemClickListener clickListener;

    /**
     * Column gap in pixels, computed once at class load. It is subtracted from the screen's short
     * side before halving, so two cells plus the gap fill the width.
     */
    private static final int SPACING;

    static {
        SPACING = DeviceUtils2.dipToPx(2);
    }

    public ExpertVideoAdapter(Context context, PullRefreshRecyclerView listView, String mChannelId) {
        this.context = context;
        this.recyclerView = listView;
    }

    /**
     * Applies the size only when both dimensions are non-zero. If the view has no layout params
     * yet, it creates RelativeLayout params first, and the cast assumes the image sits in a
     * RelativeLayout.
     */
    private void setImageSize(int width, int height, ExpertVideoViewHolder holder, int pos) {
        if (width != 0 && height != 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = width;
            lp.height = height;
            holder.imageView.setLayoutParams(lp);
        }
    }

    /**
     * Touches the views only when the item reports an available video. A count of zero or less
     * hides the layout with INVISIBLE, so its space is kept. Otherwise the count is formatted by
     * formatCountWithFloor.
     */
    private void bindPlayCount(ExpertVideoViewHolder holder, Item item) {
        if (item.isVideoAvaliable()) {
            String opnum = "" + item.video_channel.video.playcount;
            int playCount = item.video_channel.video.playcount;
            if (playCount <= 0) {
                holder.playCountLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.playCountLayout.setVisibility(View.VISIBLE);
                holder.playCountView.setText(StringUtils2.formatCountWithFloor(opnum));
            }
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.expert_video_list_view_item, parent, false);
        ExpertVideoViewHolder holder = new ExpertVideoViewHolder(view);
        holder.imageView.setDefaultImageScaleType(ScaleType.FIT_XY);
        holder.itemViewType = viewType;
        return holder;
    }

    @Override
    public void onOffsetChanged(int newOffset, int oldOffset) {

    }

    @Override
    public void onBindContentViewHolder(ExpertVideoViewHolder holder, final int position) {
        Item item = getItemAt(position);
        // Returns before touching any view, so a recycled holder keeps whatever an earlier bind
        // put into it.
        if (item == null || item.getVideo_channel() == null) {
            return;
        }

        VideoInfo video = item.getVideo_channel().getVideo();
        if (video == null) {
            return;
        }

        holder.titleView.setText(item.getTitle());

        String picUrl = video.getImg();
        int imgWidth = 0;
        int imgHeight = 0;
        // If either value fails to parse, it stays 0 and the default item height is used below.
        try {
            imgWidth = StringUtils2.toIntSafe(video.getWidth());
            imgHeight = StringUtils2.toIntSafe(video.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a short side of 1080 px and a 6 px gap give (1080 - 6) / 2 = 537. For a
        // 1280x720 video the height is 537 / 1280 * 720 = 302.06, truncated to 302.
        int width = (DeviceUtils2.getScreenShortSide() - SPACING) / 2;
        // A zero size keeps the default item height, which also prevents division by zero.
        int height = context.getResources().getDimensionPixelSize(R.dimen.video_item_height);
        if (imgWidth != 0 && imgHeight != 0) {
            float scale = ((float) width) / imgWidth;
            height = (int) (scale * imgHeight);
        }
        setImageSize(width, height, holder, position);

        // Replaces, on every bind, the FIT_XY default set when the holder was created, so the
        // placeholder bitmap is centered rather than stretched.
        holder.imageView.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Bitmap defaultBp = BitmapUtils2.getBitmap(R.drawable.click,
                R.dimen.video_item_height, width, height);

        // The cover is loaded from the video's image URL, and defaultBp is shown until it arrives.
        holder.imageView.setUrl(ImageRequest.of(picUrl, null, defaultBp, -1).build());
        bindPlayCount(holder, item);

        // The anonymous listener captures the position at bind time. The click is passed to the
        // optional listener first and then always reported to EventCollector.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }

                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // The item is looked up again by position and passed with the whole cell view.
        if (exposureListener != null && getItemAt(position) != null) {
            exposureListener.onItemExpose(holder.itemView, getItemAt(position));
        }

        holder.container.setTag("");
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface ItemExposureListener {
        void onItemExpose(View itemView, Item item);
    }
}
