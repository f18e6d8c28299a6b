/*
 * Binds an Item into a video card for a two-column staggered grid: title, a cover image sized from
 * the video's aspect ratio, media name and avatar, and a formatted play count. bindHolder sets the
 * title and then runs three helpers, each of which returns early when the data it needs is
 * missing. Tapping the card posts a BixinTagEvent with the position and item on the EventBus.
 * Tapping the avatar or media name calls the OnCardClickListener set through setListener.
 */
package com.tencent.reading.bixin.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.bixin.tag.BixinTagEvent;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ScaleType;

public class VideoCardAdapter extends ItemViewBinder<Item, VideoCardAdapter.VideoCardViewHolder> {

    /**
     * Pixel gap between the two columns, subtracted from the screen width before halving it.
     */
    private static final int gap = MobileUtil.dp2px(2);
    private OnCardClickListener listener;

    /**
     * The int argument is not used; the layout resource is fixed.
     */
    public VideoCardAdapter(int _5050) {
        super(MainBaseResources.Layout2.item_bixin_video_layout);
    }

    @Override
    protected VideoCardViewHolder createHolder(Context context, ViewGroup parent, View itemView, Item item, int position) {
        return new VideoCardViewHolder(itemView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, VideoCardViewHolder holder, Item item, final int position) {
        holder.title.setText(item.getTitle());
        bindVideo(context, holder, item, position);
        bindCard(holder, item);
        bindPlayCount(holder, item);
    }

    /**
     * Returns early for items without video channel or video info, and when width or height is
     * zero. In those cases the image size is not set on this bind, and the click listener, cleared
     * first, stays unset.
     */
    private void bindVideo(Context context, VideoCardViewHolder holder, final Item item, final int position) {
        // Cleared first so that a recycled holder never keeps a previous item's click handler when
        // this bind returns early.
        holder.root.setOnClickListener(null);
        if (item == null || item.getVideo_channel() == null) {
            return;
        }
        VideoInfo videoInfo = item.getVideo_channel().getVideo();
        if (videoInfo == null) {
            return;
        }
        String urlStr = videoInfo.getImg();
        int w = 0;
        int h = 0;
        // parseIntOrZero yields 0 for text it cannot parse, and any exception still leaves w or h
        // at 0, which the check below treats as having no size.
        try {
            w = StringFormatUtils.parseIntOrZero(videoInfo.getWidth());
            h = StringFormatUtils.parseIntOrZero(videoInfo.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (w == 0 || h == 0) {
            return;
        }
        // Each card takes half the screen minus the gap. For example, with a 1080 px screen and a
        // 6 px gap, expWidth is 537, and a 1280x720 video gives expHeight = (int)(537 / 1280f *
        // 720) = 302, which keeps the video's aspect ratio.
        int expWidth = (MobileUtil.getScreenWidth() - gap)/2;
        int expHeight = (int) (expWidth / (float) w * h);
        setImageSize(expWidth, expHeight, holder);
        holder.image.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The placeholder bitmap is requested at the same expWidth by expHeight, so it fills the
        // same box as the loaded image.
        holder.image.setUrl(ImageRequestBuilder.of(urlStr, null,
                BitmapCache.getBitmap(MainBaseResources.DrawableRes.default_small_logo,
                        MainBaseResources.ColorResources.rss_head_divider_color, expWidth, expHeight)
                , -1
        ).build());
        // Debounced at 800 ms so rapid taps post a single event; position and item are the ones
        // captured in this bind.
        holder.root.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                EventBus.getInstance().post(new BixinTagEvent(VideoCardAdapter.class, position, item));
            }
        }.withIntervalMs(800));
    }

    private void bindPlayCount(VideoCardViewHolder holder, Item item) {
        // Items without an available video leave the play count views exactly as the previous bind
        // left them.
        if (!item.isVideoAvaliable()){
            return;
        }
        int count = item.getVideo_channel().getVideo().playcount;
        if (count == 0){
            // INVISIBLE rather than GONE keeps the area's space in the layout.
            holder.playCountArea.setVisibility(View.INVISIBLE);
        }else {
            holder.playCountArea.setVisibility(View.VISIBLE);
            holder.playCount.setText(StringFormatUtils.formatThousands(String.valueOf(count + "")));
        }
    }

    private void bindCard(VideoCardViewHolder holder, final Item item) {
        final RssCatListItem card = item.getCard();
        // When card is null nothing here is touched, so the media name, avatar and their click
        // handlers keep whatever the holder last had.
        if (card != null) {
            holder.mediaName.setText(card.getChlname());
            String icon = card.getIcon();
            holder.mediaAvatar.setUrl(ImageRequestBuilder.create(icon, null, null, MainBaseResources.DrawableRes.default_icon_head_round).build());
            holder.mediaAvatar.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks; with none set, a tap does nothing.
                    if (listener != null) {
                        listener.onCardClick(v.getContext(), card);
                    }
                }
            });
            holder.mediaName.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onCardClick(v.getContext(), card);
                    }
                }
            });
        }
    }

    /**
     * 设置图片大小
     *
     * @param w the size
     * @param h the size
     */
    private void setImageSize(int w, int h, VideoCardViewHolder holder) {
        if (w == 0 || h == 0) {
            return;
        }
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        FrameLayout.LayoutParams flparams;
        if (params == null) {
            flparams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        } else {
            // The cast assumes the image's parent is a FrameLayout. Params created when none exist
            // start as WRAP_CONTENT and are then overwritten with the fixed size below.
            flparams = (FrameLayout.LayoutParams) params;
        }
        flparams.width = w;
        flparams.height = h;
        holder.image.setLayoutParams(flparams);
    }

    public static class VideoCardViewHolder extends ItemViewHolder {
        public FrameLayout root;
        public TextView title;
        public AsyncImageView image;
        public AsyncImageBroderView mediaAvatar;
        public TextView mediaName;
        public TextView playCount;
        public LinearLayout playCountArea;

        public VideoCardViewHolder(View itemView) {
            super(itemView);
            root = (FrameLayout) itemView.findViewById(MainBaseResources.Id2.root);
            title = (TextView) itemView.findViewById(MainBaseResources.Id2.title_tv);
            image = (AsyncImageView) itemView.findViewById(MainBaseResources.Id2.item_image);
            mediaAvatar = (AsyncImageBroderView) itemView.findViewById(MainBaseResources.Id2.media_aibv);
            mediaName = (TextView) itemView.findViewById(MainBaseResources.Id2.media_name_tv);
            // This FIT_XY default is replaced with CENTER_INSIDE each time bindVideo gets as far
            // as loading an image.
            image.setDefaultImageScaleType(ScaleType.FIT_XY);
            playCount = (TextView) itemView.findViewById(MainBaseResources.Id2.play_count);
            playCountArea = (LinearLayout) itemView.findViewById(MainBaseResources.Id2.playcount_area);
        }
    }

    /**
     * Receives taps on the media avatar or media name, together with the item's RssCatListItem
     * card.
     */
    public interface OnCardClickListener {
        public void onCardClick(Context context, RssCatListItem item);
    }

    public void setListener(OnCardClickListener listener) {
        this.listener = listener;
    }

}
