/*
 * Binds a video item as a big-image card. The image shows the video cover with a duration tip and
 * a play-icon overlay, and its size comes from the registered video feed style rather than the
 * full-width picture size. When a play listener has been supplied, a click on the image reports
 * and asks that listener to play, replacing the default gallery handler. The holder also serves as
 * the VideoParamsProvider by handing out its image view as the video host. It hides and shows the
 * play flag together with the image in onPrepare and showFunctionAndAbstract.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.view.View;

import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.media.FunctionBarItemBinder;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.rss.channels.weibostyle.report.WeiboStyleReporter;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;

import java.util.ArrayList;

public class WeiboVideoHolder extends WeiboBigImageHolder implements VideoParamsProvider{

    private ListVideoHolderView.OnVideoPlayListener playListener = null;
    public IconFont videoFlag;

    public WeiboVideoHolder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.layoutId = 117;
    }

    @Override
    protected void bindViews() {
        // super.bindViews() has already sized the image through the overridden updateImageSize().
        // That happens before videoFlag is looked up.
        super.bindViews();
        // The layout must provide video_flag, since the result is used directly.
        videoFlag = (IconFont) convertView.findViewById(FeedsResources.FeedsResourceIds.video_flag);
        videoFlag.setVisibility(View.VISIBLE);
        setPlayIcon();
    }

    /**
     * Size comes from FeedStyleRegistry's video style, so a change there reaches the view only
     * when this runs again, as it does in bindViews and onLayoutChanged.
     */
    @Override
    protected void updateImageSize() {
        if (imageView != null) {
            FeedItemStyle style = FeedStyleRegistry.getInstance().getVideoStyle();
            int imgWidth = style.getFeedImgParams().getWidth();
            int imgHeight = style.getFeedImgParams().getHeight();
            imageView.setImageSize(imgWidth, imgHeight);
        }
    }

    @Override
    public void bindItem(final Item item, final int position) {
        // super.bindItem() runs bindRecommendReason(), which sets the default grid listener. When
        // a play listener is present, the block below replaces it.
        super.bindItem(item, position);

        bindTips(item);

        // setVideoListener must be called before bindItem for a click to play. The listener is
        // read again at click time, so setting it to null later makes the click do nothing.
        final SingleImageView image = handleQnaNews();
        if (image != null && playListener != null) {
            // Prefers lastPosition when it is non-negative and otherwise uses the position passed
            // in: with lastPosition -1 and position 5, the click reports position 5.
            final int itemPosition = lastPosition >= 0 ? lastPosition : position;
            image.setGridListener(new FunctionBarItemBinder.GalleryItemClickListener() {
                @Override
                public void onItemClick(View galleryView, ArrayList<GalleryPhotoPositon> positons, int k, String channel) {
                    if (playListener != null) {
                        WeiboStyleReporter.getInstance().reportComment(item);
                        playListener.onVideoClick(image, item, itemPosition, 0);
                    }
                }
            });
        }
    }

    /**
     * Sets the video cover where the parent sets a GIF image, and still installs the default grid
     * listener.
     */
    @Override
    protected void bindRecommendReason(Item item, int position) {
        if (imageView  != null) {
            SingleImageView singleImageView = (SingleImageView) imageView;
            singleImageView.setVideoCover(item);
            String channel = getAdapter().getChannel().getServerId();
            imageView.setGridListener(createGridListener(context, item, channel));
        }
    }

    /**
     * Shows the item's duration string as the image tip, with the dp14 dimension in pixels as the
     * width and -1 as the middle argument.
     */
    private void bindTips(Item item) {
        SingleImageView view = handleQnaNews();
        if (view != null) {
            String timeStr = VideoDurationUtil.getVideoDuration(item);
            int widthPixelSize = context.getResources().getDimensionPixelOffset(FeedsResources.Dimens.dp14);
            handleQnaNews().setTips(timeStr, -1, widthPixelSize);
        }
    }


    @Override
    public void bindItemWithState(final Item item, int newPos, int headerCount, int footerCount) {
        super.bindItemWithState(item, newPos, headerCount, footerCount);
    }

    private void setPlayIcon() {
        if (videoFlag != null) {
            videoFlag.setImageResource(FeedsResources.Drawables.icon_video_play);
        }
    }

    /**
     * The parent's relayout calls this class's updateImageSize; the play icon is restored after
     * it.
     */
    @Override
    protected void onLayoutChanged(final Item item) {
        super.onLayoutChanged(item);
        setPlayIcon();
    }

    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener listener) {
        this.playListener = listener;
    }

    /**
     * Returns the image view, which is null when the layout lacks it.
     */
    @Override
    public VideoFakeViewHost getVideoParams() {
        return handleQnaNews();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (videoFlag != null) {
            videoFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFunctionAndAbstract() {
        super.showFunctionAndAbstract();
        if (videoFlag != null) {
            videoFlag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindFunctionBar(Item item) {
        super.bindFunctionBar(item);
        // After the function bar is bound, points the rapid view's like container at the adapter's
        // container view.
        if (rapidView != null) {
            rapidView.setLikeContainer(getAdapter().getContainerView());
        }
    }

    /**
     * Releases the rapid view if one is present.
     */
    @Override
    public void onRelease() {
        if (rapidView != null) {
            rapidView.release();
        }
    }

}
