/*
 * Binds a feed row for a video or photo item around a single image view that also acts as the
 * video player host. bindItem labels photo items with an image count. When autoPlay is set, it
 * routes photo and cover clicks through onItemClick, which checks the network, reports to the
 * video listener and then calls itemClickListener. setTips shows or hides the bottom bar, cover
 * and small tips view together. applyImageLayout sizes the image and bottom bar from the feed
 * style that getFeedListManager returns.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ImageOptions;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.rss.channels.weibostyle.PlayerProvider;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.videotab.listener.VideoPlayHost;

import java.util.ArrayList;

@Deprecated
public class VideoListItemBinder extends SingleImageBinder2 implements PlayerProvider {
    /**
     * Read on each bindItem, so a change only affects rows bound afterwards.
     */
    public boolean autoPlay;
    /**
     * Bar below the image; applyImageLayout sets its height and setTips sets its visibility.
     */
    public View bottomView;
    protected ImageView coverImage;
    /**
     * Called last in onItemClick, only after the network check passes and the click has been
     * reported.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Set through setVideoListener; reportItemClick passes it the player view, the item, the
     * position and a fixed 0.
     */
    private ListVideoHolderView.OnVideoPlayListener videoListener;

    public interface OnItemClickListener {
        void onItemAction(Item item, int position);
    }

    @Override
    protected boolean shouldShowTips() {
        return false;
    }

    public VideoListItemBinder(Context context) {
        super(context);
    }

    /**
     * Called at the end of applyImageLayout; does nothing when the cover view was not found.
     */
    private void setPlaceholder() {
        ImageView imageView = this.coverImage;
        if (imageView != null) {
            imageView.setImageResource(2131231336);
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131559030;
    }

    /**
     * Feed style that applyImageLayout takes the image options and bottom-bar ratio from;
     * subclasses may return another.
     */
    protected FeedItemHolder getFeedListManager() {
        return FeedStyleRegistry.getInstance().getVideoStyle();
    }

    /**
     * The single image view also serves as the player host returned to PlayerProvider callers.
     */
    @Override
    public VideoPlayHost getPlayer() {
        return this.singleImageView;
    }

    @Override
    protected void initViews() {
        this.viewType = 7;
    }

    @Override
    public void bindItem(final Item item, int position) {
        super.bindItem(item, position);
        // Only items whose article type is the string "1" get a count tip. For example, 3 images
        // show "3" plus a suffix character with a style resource, while a count of 0 or less
        // clears the tip with style -1.
        if ("1".equals(item.getArticletype()) && this.singleImageView != null) {
            int imgShowNum = item.imgShowNum;
            if (imgShowNum > 0) {
                this.singleImageView.setTips(imgShowNum + "图", 2131755497);
            } else {
                this.singleImageView.setTips("", -1);
            }
        }
        // A footerPosition of 0 or more replaces the row position in click handling:
        // footerPosition -1 with position 5 reports 5, and footerPosition 2 reports 2.
        final int clickPosition = this.footerPosition >= 0 ? this.footerPosition : position;
        if (this.singleImageView != null) {
            // With autoPlay set, photo and cover clicks both go through onItemClick. Otherwise the
            // photo and cover listeners are cleared.
            if (this.autoPlay) {
                // The listeners capture this item and position, so each bind replaces them with
                // ones for the new item.
                this.singleImageView.setItemClickListener(new FeedItemBinder.PhotoClickListener() {
                    @Override
                    public void onPhotoClick(View imageView, ArrayList<GalleryPhotoPositon> photos, int index, String extra) {
                        VideoListItemBinder.this.onItemClick(item, clickPosition);
                    }
                });
                this.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoListItemBinder.this.onItemClick(item, clickPosition);
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
            } else {
                // The cast fixes which setItemClickListener overload receives null.
                this.singleImageView.setItemClickListener((FeedItemBinder.PhotoClickListener) null);
                if (this.coverImage != null) {
                    this.coverImage.setOnClickListener(null);
                    // Android's setOnClickListener makes a view clickable even when the listener
                    // is null, so clickable is turned off afterwards.
                    this.coverImage.setClickable(false);
                }
            }
        }
    }

    @Override
    public void bindItemWithState(Item item, int itemRealPos, int positionInWholeList, int channelSize) {
        super.bindItemWithState(item, itemRealPos, positionInWholeList, channelSize);
    }

    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * The base setTips runs first. Then a null or empty tip hides the bottom bar, cover and small
     * tips view, and any other text shows all three.
     */
    @Override
    protected void setTips(String str) {
        super.setTips(str);
        if (TextUtils.isEmpty(str)) {
            hideViews();
        } else {
            showViews();
        }
    }

    /**
     * Uses the gutter width as the tips style, where AdFunctionBarBinder uses a scaled image mode.
     */
    @Override
    protected int getTipsStyle() {
        return ChannelDimens.gutterWidth;
    }

    @Override
    protected void bindViews() {
        // bottomView and coverImage are found before super.bindViews, so any override of this
        // class that the base reaches while binding already sees them.
        if (this.convertView != null) {
            this.bottomView = this.convertView.findViewById(2131362043);
            this.coverImage = (ImageView) this.convertView.findViewById(2131363853);
            super.bindViews();
        }
    }

    protected void onItemClick(Item item, int position) {
        // With no network a message is shown and the method returns, so neither the report nor
        // itemClickListener runs.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(this.context.getResources().getString(2131756235));
            return;
        }
        reportItemClick(item, position);
        OnItemClickListener onItemClickListener = this.itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemAction(item, position);
        }
    }

    /**
     * Image options come from the feed style, and the bottom bar's height follows the style's
     * image ratio with gutterOffset as both paddings. The cover placeholder is set last.
     */
    @Override
    protected void applyImageLayout() {
        FeedItemHolder feedListManager = getFeedListManager();
        if (this.singleImageView != null) {
            ImageOptions options = ImageOptions.from(feedListManager);
            this.singleImageView.applyParams(options);
            this.singleImageView.setContainerView(this.convertView);
        }
        if (this.bottomView != null) {
            int paddingY = ChannelDimens.gutterOffset;
            ChannelItemUtils.setViewHeightRatio(this.bottomView, feedListManager.getFeedImgParams().ratio, paddingY, paddingY);
        }
        setPlaceholder();
    }

    protected void reportItemClick(Item item, int position) {
        // The network tip check runs before the video listener hears of the click.
        NetTipHelper.maybeShowTip(this.context);
        ListVideoHolderView.OnVideoPlayListener onVideoPlayListener = this.videoListener;
        if (onVideoPlayListener != null) {
            onVideoPlayListener.onVideoClick(this.singleImageView, item, position, 0);
        }
    }

    /**
     * showViews and hideViews switch the same three views, skipping any that were not found.
     */
    protected void showViews() {
        View view = this.bottomView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        ImageView imageView = this.coverImage;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        View view2 = this.smallTipsView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
    }

    protected void hideViews() {
        View view = this.bottomView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ImageView imageView = this.coverImage;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        View view2 = this.smallTipsView;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
    }

    /**
     * Every item uses the fixed content height as its image mode.
     */
    @Override
    protected int getImageMode() {
        return ChannelDimens.listItemContentHeight;
    }

    @Override
    protected int getRightMargin() {
        return this.context.getResources().getDimensionPixelOffset(2131165645);
    }
}
