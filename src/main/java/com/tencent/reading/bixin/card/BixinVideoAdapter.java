/*
 * Binds one video entry of a two-column feed card: title, a cover sized from the video's own width
 * and height, the publisher's name and avatar, a play count, and a title size that follows
 * app-wide font changes. bindHolder fills each part in turn through private helpers that read the
 * same BixinSubItem and write into the holder's views. Tapping the cover posts a SubItemHolder
 * event on the shared EventBus, while tapping the avatar or name goes to the adapter's own
 * SubItemClickListener. Each holder keeps one font-size subscription, which is replaced on every
 * bind.
 */
package com.tencent.reading.bixin.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.bixin.model.BixinSubItem;
import com.tencent.reading.bixin.subitem.SubItemHolder;
import com.tencent.reading.bixin.video.autoplay.TextSizeUtil;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.report.MediaHeartLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.rss.event.ClassEvent;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ScaleType;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BixinVideoAdapter extends ItemViewBinder<BixinSubItem, BixinVideoAdapter.BixinVideoViewHolder> {
    /**
     * Gap between the two columns in pixels, taken off the screen width before it is halved for
     * each cover.
     */
    private static final int itemSpacing = MobileUtil.dp2px(2);
    /**
     * Receives avatar and name taps from bindMediaInfo; bindMediaInfo still checks it for null
     * before each call.
     */
    private SubItemClickListener subItemClickListener = new SubItemClickListener() {
        @Override
        public void onSubItemClick(Context mContext, BixinSubItem item) {
            // Passes the tapped item's card to MediaHeartLauncher and reports under
            // "list_media_maylike" when the sub-item type is exactly "1", and under
            // "list_followed" for any other type, including null.
            MediaHeartLauncher.create(mContext, item.item.card, "sv_sub", 102).report(TextUtils.equals("1", item.type) ? "list_media_maylike" : "list_followed", ElementInfoHelper.buildElementInfo(item.item));
        }
    };

    /**
     * Callback for a tap on a sub-item's publisher, given the tapped view's context and the bound
     * sub-item.
     */
    public interface SubItemClickListener {
        void onSubItemClick(Context context, BixinSubItem bixinSubItem);
    }

    /**
     * Every instance inflates the video item layout named here.
     */
    public BixinVideoAdapter(int layout) {
        super(MainBaseResources.Layout2.item_bixin_video_layout);
    }

    @Override
    protected BixinVideoViewHolder createHolder(Context context, ViewGroup parent, View view, BixinSubItem item, int position) {
        // The holder looks up its child views once, so bindHolder only fills them.
        return new BixinVideoViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, BixinVideoViewHolder holder, final BixinSubItem item, final int position) {
        // Helpers run as title, cover, media info, play count, then font size; bindFontSize comes
        // last and sets the title's text size, replacing whatever size the layout gave it.
        Item reallyItem = item.item;
        holder.titleView.setText(reallyItem.getTitle());
        bindVideoCover(context, holder, item, position);
        bindMediaInfo(holder, item);
        bindPlayCount(holder, item);
        bindFontSize(holder);
    }

    /**
     * Applies the scaled title size now and again on every ClassEvent. The subscription is tied to
     * the root view and ends when that view detaches or the holder is bound again. Any exception
     * is dropped, so the rest of the bind still runs.
     */
    private void bindFontSize(final BixinVideoViewHolder holder) {
        try {
            TextSizeUtil.setScaledTextSize(holder.titleView, AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.font11));
            Consumer<ClassEvent> consumer = new Consumer<ClassEvent>() {
                @Override
                public void accept(ClassEvent event) throws Exception {
                    onEvent(event);
                }

                public void onEvent(ClassEvent event) {
                    if (holder.titleView != null) {
                        TextSizeUtil.setScaledTextSize(holder.titleView, AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.font11));
                    }
                }
            };
            // Disposing the old subscription first keeps a recycled holder at one live
            // subscription; otherwise every bind would add another listener writing to the same
            // title.
            if (holder.fontSizeDisposable != null) {
                holder.fontSizeDisposable.dispose();
            }
            // bindView ends the stream when rootView detaches, and the stored Disposable lets the
            // next bind end it sooner.
            holder.fontSizeDisposable = EventBus.getInstance().toObservable(ClassEvent.class).compose(RxLifecycleAndroid.bindView(holder.rootView)).subscribe(consumer);
        } catch (Exception e) {
        }
    }

    private void bindVideoCover(Context context, BixinVideoViewHolder holder, final BixinSubItem item, final int position) {
        Item reallyItem = item.item;
        // With no video info, the cover and its size stay as an earlier bind left them; the click
        // listener is cleared first.
        holder.rootLayout.setOnClickListener(null);
        if (reallyItem == null || reallyItem.getVideo_channel() == null) {
            return;
        }
        VideoInfo videoInfo = reallyItem.getVideo_channel().getVideo();
        if (videoInfo == null) {
            return;
        }
        String img = videoInfo.getImg();
        // Width and height arrive as strings; a missing or non-numeric value becomes 0, which
        // skips the resize, image load and click listener below.
        int w = 0;
        int h = 0;
        try {
            w = StringFormatUtils.parseIntOrZero(videoInfo.getWidth());
            h = StringFormatUtils.parseIntOrZero(videoInfo.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (w != 0 && h != 0) {
            // Two columns: half the screen width, height keeps the video's aspect ratio
            int width = (MobileUtil.getScreenWidth() - itemSpacing) / 2;
            // Example: a 1080 px screen with a 6 px spacing gives width (1080 - 6) / 2 = 537, and
            // a 1280x720 video gives 537 / 1280 * 720 = 302.06, cut to 302 by the int cast.
            int height = (int) ((float) width / w * h);
            setCoverSize(width, height, holder);
            // The placeholder is centered rather than stretched, replacing the FIT_XY default set
            // in the holder.
            holder.coverImage.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The placeholder bitmap is made at the exact cover size from the default logo and
            // divider color, so the slot holds its final size while the image loads.
            holder.coverImage.setUrl(ImageRequestBuilder.of(img, null, BitmapCache.getBitmap(MainBaseResources.DrawableRes.default_small_logo, MainBaseResources.ColorResources.rss_head_divider_color, width, height), -1).build());
            // Clicks within 800 ms of each other count once; position and item are captured at
            // this bind, so a click posts them as they were bound.
            holder.rootLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    EventBus.getInstance().post(new SubItemHolder(BixinVideoAdapter.class, position, item));
                }
            }.withIntervalMs(800));
        }
    }

    private void bindPlayCount(BixinVideoViewHolder holder, BixinSubItem item) {
        int playCount = item.getPlayCount();
        // Zero uses INVISIBLE (4) rather than GONE, so the area keeps its space; 0 below is
        // VISIBLE.
        if (playCount == 0) {
            holder.playCountArea.setVisibility(4);
            return;
        }
        holder.playCountArea.setVisibility(0);
        holder.playCountView.setText(StringFormatUtils.formatThousands(playCount + ""));
    }

    private void bindMediaInfo(BixinVideoViewHolder bixinVideoViewHolder, final BixinSubItem item) {
        // With no card, the name, avatar and their listeners keep whatever an earlier bind set.
        RssCatListItem mediaInfo = item.item.getCard();
        if (mediaInfo != null) {
            bixinVideoViewHolder.mediaNameView.setText(mediaInfo.getChlname());
            String iconUrl = mediaInfo.getIcon();
            bixinVideoViewHolder.mediaAvatar.setUrl(ImageRequestBuilder.create(iconUrl, null, null, MainBaseResources.DrawableRes.default_icon_head_round).build());
            // The avatar and the name share the same action, so either tap reports the same item.
            bixinVideoViewHolder.mediaAvatar.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (BixinVideoAdapter.this.subItemClickListener != null) {
                        BixinVideoAdapter.this.subItemClickListener.onSubItemClick(v.getContext(), item);
                    }
                }
            });
            bixinVideoViewHolder.mediaNameView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (BixinVideoAdapter.this.subItemClickListener != null) {
                        BixinVideoAdapter.this.subItemClickListener.onSubItemClick(v.getContext(), item);
                    }
                }
            });
        }
    }

    /**
     * Sizes the cover to exact pixels; a zero side leaves the current size untouched.
     */
    private void setCoverSize(int w, int h, BixinVideoViewHolder holder) {
        if (w == 0 || h == 0) {
            return;
        }
        // The cast expects the cover's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.coverImage.getLayoutParams();
        if (params == null) {
            // -2 is WRAP_CONTENT; both sides are replaced just below, so it only supplies an
            // object to fill.
            params = new FrameLayout.LayoutParams(-2, -2);
        }
        params.width = w;
        params.height = h;
        holder.coverImage.setLayoutParams(params);
    }

    /**
     * Holds the card's child views, found once when the holder is created.
     */
    public static class BixinVideoViewHolder extends ItemViewHolder {
        public AsyncImageView coverImage;
        public AsyncImageBroderView mediaAvatar;
        public TextView mediaNameView;
        public TextView playCountView;
        public LinearLayout playCountArea;
        public FrameLayout rootLayout;
        public TextView titleView;
        /**
         * Subscription from bindFontSize; null until the first bind, then replaced on each bind.
         */
        Disposable fontSizeDisposable;

        public BixinVideoViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = (FrameLayout) itemView.findViewById(MainBaseResources.Id2.root);
            this.titleView = (TextView) itemView.findViewById(MainBaseResources.Id2.title_tv);
            this.coverImage = (AsyncImageView) itemView.findViewById(MainBaseResources.Id2.item_image);
            this.mediaAvatar = (AsyncImageBroderView) itemView.findViewById(MainBaseResources.Id2.media_aibv);
            this.mediaNameView = (TextView) itemView.findViewById(MainBaseResources.Id2.media_name_tv);
            // FIT_XY applies from creation; bindVideoCover switches to CENTER_INSIDE once a cover
            // with a known size is bound, and that stays for later binds of this holder.
            this.coverImage.setDefaultImageScaleType(ScaleType.FIT_XY);
            this.playCountView = (TextView) itemView.findViewById(MainBaseResources.Id2.play_count);
            this.playCountArea = (LinearLayout) itemView.findViewById(MainBaseResources.Id2.playcount_area);
        }
    }
}
