/*
 * Binds each Item to a film/TV card view. createHolder sizes the card root from feedConfig, and
 * bindHolder fills the title, cover, duration badge and selection overlay. The playing look
 * depends on whether FilmTvPlayReporter reports the item as current for this adapter's channelId.
 * Taps are debounced and forwarded to itemClickListener with the item and its position.
 * setFeedConfig has to be called before the first holder is created, because both createHolder and
 * bindCover read feedConfig without a null check.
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

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.rss.channels.weibostyle.VideoDurationUtil;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.video.immersive.flimtv.FilmTvPlayReporter;
import com.tencent.reading.video.immersive.flimtv.listener.OnItemClickListener;
import com.tencent.thinker.imagelib.ScaleType;

public class FilmTvCardAdapter extends ItemViewBinder<Item, FilmTvCardAdapter.FilmTvViewHolder> {

    /**
     * Supplies the card width, the image height and the placeholder bitmap size; it is read on
     * both the create and the bind path.
     */
    private FeedItemStyle feedConfig;

    /**
     * Optional; while it is null, card taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Channel passed to FilmTvPlayReporter.isCurrent to decide which card shows the playing state.
     */
    private String channelId;


    public FilmTvCardAdapter(int cardType, String channelId) {
        // Every card is inflated from item_film_tv_layout through the ItemViewBinder base.
        super(MainBaseResources.Layout2.item_film_tv_layout);
        this.channelId = channelId;
    }

    @Override
    protected FilmTvViewHolder createHolder(Context context, ViewGroup parent, View itemView, Item item, int type) {
        FilmTvViewHolder holder = new FilmTvViewHolder(itemView);
        // Size is applied once per holder at creation, so later changes to feedConfig reach only
        // newly created holders.
        applySize(feedConfig.getAvailableWidth(), feedConfig.getImgHeight(), holder);
        return holder;
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, FilmTvViewHolder holder, Item item, int position) {
        holder.title.setText(item.getTitle());
        bindCover(context, holder, item, position);
        // The playing state drives both the duration badge and the selection overlay, so both are
        // reset on every rebind; INVISIBLE keeps the overlay's space in the layout.
        boolean isPlaying = FilmTvPlayReporter.getInstance().isCurrent(channelId, item);
        bindDuration(holder, item, isPlaying);
        holder.selectedView.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindCover(Context context, FilmTvViewHolder holder, Item item, int position) {
        // Uses the item's thumbnail at index 0; the placeholder bitmap is built from the default
        // logo and a divider colour at the feed image size.
        String url = ItemTypeUtils.getThumbnail(item, 0);
        // Runs on every bind and follows the FIT_XY default set in the holder constructor.
        holder.cover.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.cover.setUrl(ImageRequestBuilder
                .of(
                        url,
                        null,
                        BitmapCache
                                .getBitmap(
                                        MainBaseResources.Drawable2.default_small_logo,
                                        MainBaseResources.ColorResources.rss_head_divider_color,
                                        feedConfig.getFeedImgParams().imgWidth,
                                        feedConfig.getFeedImgParams().imgHeight
                                ),
                        -1
                )
                .build()
        );
        // A new listener is installed on each bind and captures this bind's item and position;
        // taps repeated within 800 ms are ignored.
        holder.root.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(item, position);
                        }
                    }
                }.withIntervalMs(800));
    }

    private void bindDuration(FilmTvViewHolder holder, Item item, boolean isPlaying) {
        // The server field videoTotalTime is preferred and VideoDurationUtil is the fallback; if
        // both are empty the badge is hidden but keeps its space.
        String duration = item.videoTotalTime;
        if (TextUtils.isEmpty(duration)) {
            duration = VideoDurationUtil.getVideoDuration(item);
        }
        if (TextUtils.isEmpty(duration)) {
            holder.durationLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.durationLayout.setVisibility(View.VISIBLE);
            holder.duration.setText(duration);
            // The play icon is GONE when the item is not playing, so the duration text takes up
            // its room; the playing badge also switches to a distinct background.
            holder.playIcon.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            holder.durationLayout.setBackgroundResource(isPlaying
                    ? MainBaseResources.Drawable2.film_tv_card_playing_duration_bg
                    : MainBaseResources.Drawable2.film_tv_card_duration_bg);
        }
    }

    /**
     * 设置尺寸。
     */
    private void applySize(int width, int height, FilmTvViewHolder holder) {
        // A zero width or height leaves the inflated layout params untouched.
        if (width == 0 || height == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.root.getLayoutParams();
        // Params can be null before the view has a parent; the WRAP_CONTENT placeholders are
        // overwritten at once with the exact size.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = width;
        lp.height = height;
        holder.root.setLayoutParams(lp);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFeedConfig(FeedItemStyle feedItemSizer) {
        this.feedConfig = feedItemSizer;
    }

    /**
     * Looks up child views once in the constructor so that binding does no findViewById calls.
     */
    public static class FilmTvViewHolder extends ItemViewHolder {

        public RelativeLayout root;
        public TextView title;
        public AsyncImageView cover;
        public TextView duration;
        public LinearLayout durationLayout;
        public IconFont playIcon;
        public View selectedView;

        public FilmTvViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(MainBaseResources.Id2.root);
            title = itemView.findViewById(MainBaseResources.Id2.title_tv);
            cover = itemView.findViewById(MainBaseResources.Id2.cover_aiv);
            // FIT_XY is only the starting default; bindCover sets CENTER_INSIDE on every bind.
            cover.setDefaultImageScaleType(ScaleType.FIT_XY);
            duration = itemView.findViewById(MainBaseResources.Id2.duration_tv);
            durationLayout = itemView.findViewById(MainBaseResources.Id2.duration_ll);
            playIcon = itemView.findViewById(MainBaseResources.Id2.play_icon);
            selectedView = itemView.findViewById(MainBaseResources.Id2.selected_state_view);
        }
    }
}
