/*
 * Shows a video item as a cover image with a duration label and a play icon, and exposes the image
 * view as the player. If a video listener has been set, bindItem replaces the gallery callback
 * that bindImage installs with a click that reports the item and asks the listener to play it.
 * Sizing uses the registered video style rather than the image params, the function bar gets the
 * adapter's container for likes, and resetLike is passed on to that bar.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder.PhotoClickListener;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibostyle.reporting.WeiboReportHelper;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.videotab.listener.VideoPlayHost;

import java.util.ArrayList;

public class WeiboStyleVideoBinder2 extends WeiboStyleSingleImageBinder implements PlayerProvider {
    public IconFont videoIcon;
    /**
     * Set through setVideoListener and checked both when binding and at click time, so clearing it
     * later turns clicks into no-ops.
     */
    public ListVideoHolderView.OnVideoPlayListener videoCallback;

    public WeiboStyleVideoBinder2(Context context) {
        super(context);
    }

    /**
     * Shows the item's duration string over the image, with a text size in pixels taken from a
     * dimension resource.
     */
    private void showTips(final Item item) {
        SingleImageView singleImageView = this.singleImageView;
        if (singleImageView != null) {
            String videoDuration = VideoDurationUtil.getVideoDuration(item);
            singleImageView.setTips(videoDuration, -1, this.context.getResources().getDimensionPixelOffset(R.dimen.content_picture_font_size));
        }
    }

    private void applyVideoIcon() {
        if (this.videoIcon != null) {
            this.videoIcon.setImageResource(R.drawable.ic_iconfont_category_play_highlight);
        }
    }

    @Override
    public VideoPlayHost getPlayer() {
        return this.singleImageView;
    }

    @Override
    protected void initViews() {
        this.viewType = 117;
    }

    @Override
    public void bindItem(final Item item, int position) {
        super.bindItem(item, position);
        showTips(item);
        SingleImageView singleImageView = this.singleImageView;
        if (singleImageView != null && this.videoCallback != null) {
            // Captured at bind time, so a click reports the position from the last bind, not the
            // current one.
            final int clickPosition = this.footerPosition >= 0 ? this.footerPosition : position;
            singleImageView.setItemClickListener(new PhotoClickListener() {
                @Override
                public void onPhotoClick(View view, ArrayList<GalleryPhotoPositon> photoPositions, int index, String imageUrl) {
                    if (WeiboStyleVideoBinder2.this.videoCallback != null) {
                        // The display report is sent before the listener starts playback.
                        WeiboReportHelper.getInstance().reportItemDisplay(item);
                        WeiboStyleVideoBinder2.this.videoCallback.onVideoClick(singleImageView, item, clickPosition, 0);
                    }
                }
            });
        }
    }

    @Override
    public void bindItemWithState(Item item, int position, int headerPosition, int footerPosition) {
        super.bindItemWithState(item, position, headerPosition, footerPosition);
    }

    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener onVideoPlayListener) {
        this.videoCallback = onVideoPlayListener;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // play_icon is dereferenced directly, so the layout must contain it; the icon is made
        // visible and gets its highlight drawable.
        this.videoIcon = (IconFont) this.convertView.findViewById(R.id.play_icon);
        this.videoIcon.setVisibility(View.VISIBLE);
        applyVideoIcon();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // The drawable is reapplied after a layout change.
        applyVideoIcon();
    }

    @Override
    protected void handleQnaChannel() {
        if (this.singleImageView != null) {
            FeedItemHolder videoStyle = FeedStyleRegistry.getInstance().getVideoStyle();
            int width = videoStyle.getWidth();
            int height = videoStyle.getHeight();
            this.singleImageView.setSizeWithDefaultRadius(width, height);
        }
    }

    @Override
    protected void bindImage(final Item item, int i) {
        if (this.singleImageView != null) {
            this.singleImageView.setVideoCover(item);
            String serverId = getAdapter().getChannel().getServerId();
            this.singleImageView.setItemClickListener(createGalleryCallback(this.context, item, serverId));
        }
    }

    @Override
    public void hideAll() {
        super.hideAll();
        if (this.videoIcon != null) {
            this.videoIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showFunctionBar(Item item) {
        super.showFunctionBar(item);
        if (this.weiboFunctionBar != null) {
            this.weiboFunctionBar.setLikeContainer(getAdapter().getContainerView());
        }
    }

    @Override
    public void showFunctionAndHeader() {
        super.showFunctionAndHeader();
        if (this.videoIcon != null) {
            this.videoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetLike() {
        if (this.weiboFunctionBar != null) {
            this.weiboFunctionBar.resetLike();
        }
    }
}
