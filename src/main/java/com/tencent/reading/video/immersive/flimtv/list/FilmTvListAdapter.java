/*
 * Binds each video Item to one grid cell: title, cover image, duration badge and a checked mark.
 * The cell size comes from the shared layoutConfig when the holder is created. Whether a cell
 * looks "playing" is read from FilmTvPlayState for this adapter's channel on every bind, so a
 * notifyDataSetChanged is enough to move the highlight. Clicks go to itemClickListener with the
 * item and its index; both fields are public and must be set by the owner before binding, since
 * bindCardActions reads layoutConfig directly.
 */
package com.tencent.reading.video.immersive.flimtv.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibostyle.VideoDurationUtil;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.video.immersive.flimtv.FilmTvPlayState;
import com.tencent.reading.video.immersive.flimtv.listener.OnItemClickListener;
import com.tencent.thinker.imagelib.ScaleType;

public class FilmTvListAdapter extends ItemViewBinder<Item, FilmTvListAdapter.ViewHolder> {
    /**
     * Shared size source set by the owning fragment; createHolder and bindCardActions both
     * dereference it, so it must be assigned before the first cell is created.
     */
    public FeedItemHolder layoutConfig;

    private void applyCardSize(int width, int height, ViewHolder holder) {
        // A zero dimension means the layout was not computed yet, so the XML size is kept rather
        // than collapsing the card.
        if (width == 0 || height == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
        // A container not yet attached to a parent may have no params, so new ones are made before
        // width and height are set.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = width;
        lp.height = height;
        holder.container.setLayoutParams(lp);
    }

    private void bindCardActions(final Context context, final ViewHolder holder, final Item item, final int index) {
        String cover = ArticleUtils.getThumbnail(item, 0);
        // Overrides the FIT_XY set in the holder constructor, so the placeholder stays centred at
        // its own size while the cover loads.
        holder.coverImage.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The placeholder bitmap is drawn at the configured image width and height so it fills the
        // same area as the real cover.
        holder.coverImage.setUrl(ImageRequest.of(cover, null,
                        BitmapUtils2.getBitmap(R.drawable.video_default, R.color.video_default_font_color, layoutConfig.getFeedImgParams().imgWidth, layoutConfig.getFeedImgParams().imgHeight),
                        -1)
                .build());
        // Clicks within 800 ms of the previous one are dropped, which keeps a fast double tap from
        // posting two play events for one card.
        holder.container.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, index);
                }
            }
        }.withIntervalMs(800));
    }

    private void bindDuration(ViewHolder holder, Item item, boolean isPlaying) {
        String videoTotalTime = item.videoTotalTime;
        // Falls back to a duration computed from the item when the server field is empty; only if
        // both are empty is the badge hidden.
        if (TextUtils.isEmpty(videoTotalTime)) {
            videoTotalTime = VideoDurationUtil.getVideoDuration(item);
        }
        if (TextUtils.isEmpty(videoTotalTime)) {
            // INVISIBLE rather than GONE keeps the badge's space, so cells with and without a
            // duration line up.
            holder.durationContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.durationContainer.setVisibility(View.VISIBLE);
            holder.durationView.setText(videoTotalTime);
            // The play icon and the bottom-rounded background mark the playing card; other cards
            // get the plain rounded badge.
            holder.playIcon.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            holder.durationContainer.setBackgroundResource(isPlaying
                    ? R.drawable.bg_mask_tag_selector_bottom_round_corner
                    : R.drawable.bg_mask_tag_round_corner);
        }
    }

    /**
     * Holds every view reference of item_film_tv_list_cell, looked up once per created cell.
     */
    public static class ViewHolder extends CardViewHolder {
        public RelativeLayout container;
        public TextView titleView;
        public AsyncImageView coverImage;
        public TextView durationView;
        public LinearLayout durationContainer;
        public View checkedMark;
        public IconFont playIcon;

        public ViewHolder(View view) {
            super(view);
            container = (RelativeLayout)view.findViewById(R.id.container);
            titleView = (TextView)view.findViewById(R.id.title);

            coverImage = (AsyncImageView)view.findViewById(R.id.cover);
            coverImage.setDefaultImageScaleType(ScaleType.FIT_XY);
            durationView = (TextView)view.findViewById(R.id.duration_text);
            durationContainer = (LinearLayout) view.findViewById(R.id.duration_container);
            playIcon = (IconFont) view.findViewById(R.id.play_icon);
            checkedMark = view.findViewById(R.id.checked_mark);
        }
    }

    public FilmTvListAdapter(int i, String channelId) {
        super(R.layout.item_film_tv_list_cell);
        this.channelId = channelId;
    }

    private String channelId;
    public OnItemClickListener itemClickListener;

    @Override
    protected ViewHolder createHolder(Context context, ViewGroup viewGroup, View root, Item data, int index) {
        ViewHolder holder = new ViewHolder(root);
        // Size is applied once at creation; holders that are reused keep it until a new holder is
        // made.
        applyCardSize(layoutConfig.getWidth(), layoutConfig.getHeight(), holder);
        return holder;
    }

    @Override
    protected void bindHolder(Context context, ViewGroup viewGroup, ViewHolder holder, Item item, int index) {
        holder.titleView.setText(item.getTitle());
        bindCardActions(context, holder, item, index);

        // Computed once and reused for the duration badge and the checked mark so both always
        // agree.
        boolean isPlaying = FilmTvPlayState.getInstance().isPlaying(channelId, item);
        bindDuration(holder, item, isPlaying);
        holder.checkedMark.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
    }
}
