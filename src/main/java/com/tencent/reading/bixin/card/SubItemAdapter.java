/*
 * Binds a BixinSubItem into a half-screen-width video card for a two-column grid. bindHolder sets
 * the title and then runs four steps in order. bindVideo sizes the cover to the video's aspect
 * ratio, loads it, and installs a tap that posts a BixinSubEvent on the EventBus. bindChannel
 * fills the channel name and icon and routes taps on either to actionListener. bindPlayCount shows
 * a formatted count or hides its area. refreshCover applies the font scale to the title, both
 * immediately and whenever an RssSignalEvent arrives.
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

import com.tencent.reading.R;
import com.tencent.reading.bixin.event.BixinSubEvent;
import com.tencent.reading.bixin.model.BixinSubItem;
import com.tencent.reading.bixin.video.support.FontScaleUtil;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ScaleType;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

public class SubItemAdapter extends ItemViewBinder<BixinSubItem, SubItemAdapter.SubItemHolder> {

    /**
     * This is the gap between the two cover columns. It is subtracted from the screen's short side
     * before halving, so each cover gets half of the remaining width.
     */
    private static final int horizontalMargin = DeviceUtils2.dipToPx(2);
    /**
     * This field is public and can be replaced. The default opens the item's card through
     * HeartCenterLauncher and reports "list_media_maylike" when the sub item's type is "1",
     * otherwise "list_followed". The click handlers in bindChannel read this field at tap time, so
     * a replacement also affects views that are already bound. Setting it to null turns those taps
     * into no-ops.
     */
    public ActionListener actionListener = new ActionListener() {
        @Override
        public void onItemAction(Context context, BixinSubItem item) {
            HeartCenterLauncher.create(context, item.item.card, "sv_sub", 102).report(TextUtils.equals(
                    "1", item.type) ? "list_media_maylike" : "list_followed", ElementInfoFactory.itemElementInfo(
                    item.item));

        }
    };

    public SubItemAdapter(int column) {
        super(R.layout.card_sub_item);
    }

    private void setImageSize(int width, int height, SubItemHolder holder) {
        // Zero in either dimension means the size is unknown. The cover then keeps its current
        // params instead of collapsing to zero.
        if (width == 0 || height == 0) {
            return;
        }
        // The cast assumes the cover sits inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.cover.getLayoutParams();
        // If the cover has no params yet, fresh ones are created. Their WRAP_CONTENT values are
        // overwritten with the explicit size right below.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        holder.cover.setLayoutParams(layoutParams);
    }

    /**
     * Any early return leaves the cover and its size as the holder's previous binding set them.
     * The click listener is cleared first, so an early return leaves none.
     */
    private void bindVideo(Context context, SubItemHolder holder, final BixinSubItem subItem, final int
            positionInList) {
        holder.container.setOnClickListener(null);
        final Item item = subItem.item;
        if (item == null || item.getVideo_channel() == null) {
            return;
        }
        final VideoInfo videoInfo = item.getVideo_channel().getVideo();
        if (videoInfo == null) {
            return;
        }
        String cover = videoInfo.getImg();
        int width = 0;
        int height = 0;
        // Any exception here leaves that dimension at 0, which the check below turns into an early
        // return.
        try {
            width = StringUtils2.toIntSafe(videoInfo.getWidth());
            height = StringUtils2.toIntSafe(videoInfo.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (width == 0 || height == 0) {
            return;
        }
        // Worked example: a short side of 1080 px and a margin of 6 px give a width of (1080 - 6)
        // / 2 = 537. For a 1280x720 video, the height is 537 / 1280 * 720 ≈ 302.06, which
        // truncates to 302. The float cast matters: with integer division, 537 / 1280 would be 0
        // and the height would be 0.
        int coverWidth = (DeviceUtils2.getScreenShortSide() - horizontalMargin) / 2;
        int coverHeight = (int) ((float) coverWidth / width * height);
        setImageSize(coverWidth, coverHeight, holder);
        // While the cover loads, the default image is a bitmap built at exactly coverWidth x
        // coverHeight from the play icon and placeholder drawables. CENTER_INSIDE replaces the
        // FIT_XY that the holder set up.
        holder.cover.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.cover.setUrl(ImageRequest.of(cover, null, BitmapUtils2.getBitmap(R.drawable
                .icon_bixin_play, R.drawable.bixin_video_placeholder, coverWidth, coverHeight),
                -1).build());

        // The 800 ms throttle makes a quick double tap post only one event. positionInList is
        // captured at bind time, so the event carries the position from the last bind.
        holder.container.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                EventBus.getInstance().post(new BixinSubEvent(SubItemAdapter.class,
                        positionInList, subItem));
            }
        }.withIntervalMs(800));

    }

    /**
     * Despite its name, this method scales the title font, not the cover. It applies fontsize_600
     * once now, then again on every RssSignalEvent. RxLifecycleAndroid.bindView ends the
     * subscription when holder.itemView detaches. Any exception during setup is swallowed, leaving
     * the title unchanged.
     */
    private void refreshCover(final SubItemHolder holder) {
        try {
            FontScaleUtil.applyFontScale(holder.title, AppGlobals.getApplication().getResources()
                    .getDimensionPixelSize(R.dimen.fontsize_600));
            EventBus.getInstance().toObservable(RssSignalEvent.class).compose(RxLifecycleAndroid
                    .bindView(holder.itemView)).subscribe(new
                    Consumer<RssSignalEvent>() {
                        @Override
                        public void accept(RssSignalEvent o) throws Exception {
                            if (holder.title != null) {
                                FontScaleUtil.applyFontScale(holder.title, AppGlobals
                                        .getApplication().getResources().getDimensionPixelSize(R
                                        .dimen.fontsize_600));
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void bindPlayCount(SubItemHolder holder, BixinSubItem subItem) {
        int count = subItem.getPlayCount();
        // A count of 0 hides the area with INVISIBLE rather than GONE, so the area still takes up
        // its space and the card keeps the same layout.
        if (count == 0) {
            holder.playCountLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.playCountLayout.setVisibility(View.VISIBLE);
            // formatCountWithFloor takes a string, so the count is converted with + "".
            holder.playCountText.setText(StringUtils2.formatCountWithFloor(count + ""));
        }
    }

    private void bindChannel(SubItemHolder holder, final BixinSubItem item) {
        RssCatListItem rssCatListItem = item.item.getCard();
        // Without a card, the channel name, icon and click listeners keep whatever the previous
        // binding of this recycled holder put there.
        if (rssCatListItem == null) {
            return;
        }
        holder.channelName.setText(rssCatListItem.getChlname());
        String url = rssCatListItem.getIcon();
        holder.channelIcon.setUrl(ImageRequest.from(url, null, null, R.drawable
                .commentme_head_default).build());

        // The icon and the name trigger the same action with the same sub item.
        holder.channelIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemAction(v.getContext(), item);
                }
            }
        });
        holder.channelName.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemAction(v.getContext(), item);
                }
            }
        });
    }

    @Override
    protected SubItemHolder createHolder(Context context, ViewGroup parent, View layout,
                                         BixinSubItem data, int position) {
        return new SubItemHolder(layout);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, SubItemHolder holder,
                              BixinSubItem data, int position) {
        // data.item must be non-null here. bindVideo tolerates a null item, but the title line and
        // bindChannel dereference it.
        Item item = data.item;
        holder.title.setText(item.getTitle());
        bindVideo(context, holder, data, position);
        bindChannel(holder, data);
        bindPlayCount(holder, data);
        refreshCover(holder);
    }

    public interface ActionListener {
        void onItemAction(Context context, BixinSubItem item);
    }

    /**
     * All views are found once in the constructor. The cover starts with FIT_XY as its default
     * scale, and bindVideo switches it to CENTER_INSIDE whenever a video with valid dimensions is
     * bound.
     */
    public static class SubItemHolder extends CardViewHolder {
        public AsyncImageView cover;
        public AsyncImageBroderView channelIcon;
        public TextView title, channelName, playCountText;
        public LinearLayout playCountLayout;
        public FrameLayout container;

        public SubItemHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            title = (TextView) itemView.findViewById(R.id.title);
            cover = (AsyncImageView) itemView.findViewById(R.id.cover);
            channelIcon = (AsyncImageBroderView) itemView.findViewById(R.id.channel_icon);
            channelName = (TextView) itemView.findViewById(R.id.channel_name);
            cover.setDefaultImageScaleType(ScaleType.FIT_XY);
            playCountText = (TextView) itemView.findViewById(R.id.play_count);
            playCountLayout = (LinearLayout) itemView.findViewById(R.id.play_count_area);
        }
    }
}
