/*
 * Binds a big-image news row that can also act as a video entry. bindViews finds the video mask
 * and play icon before the base lookups run, and layoutImageView sizes the image and mask from the
 * video feed style. setTips shows the mask, play icon and video flag only when the tips text is
 * non-empty. When playEnabled is set, taps on the image or play icon go to onVideoClick. That
 * method plays at once when online; when offline it first checks the video cache off the main
 * thread. In both cases the image view is then passed to the registered OnVideoPlayListener.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.ImageOptions;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.rss.util.VideoPreloadChecker;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.weibostyle.VideoParamsProvider;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

@Deprecated
public class RssBigImageBinder extends BaseNewsItemBinder implements VideoParamsProvider {

    /**
     * May be null when the layout lacks it; the video show and hide methods check for null.
     */
    protected ImageView playIcon;
    /**
     * Shown and hidden together with the play icon, and resized to the feed image ratio in
     * layoutImageView.
     */
    public View bigVideoMask;
    /**
     * Receives play requests from playVideo; with none set, a play attempt only requests
     * permission.
     */
    private ListVideoHolderView.OnVideoPlayListener videoListener = null;

    /**
     * Read at bind time to decide whether image and play icon taps start video, so a change only
     * takes effect on the next bindItem.
     */
    private boolean playEnabled = false;

    /**
     * Notified after playVideo, but only on the online path.
     */
    private ItemClickListener feedClickListener;

    public RssBigImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_big_image;
    }

    @Override
    protected void bindViews() {
        // With no convertView, neither these lookups nor super.bindViews() run.
        if (convertView == null) {
            return;
        }
        // These fields are assigned before super.bindViews(), so anything the base init triggers
        // already sees them.
        bigVideoMask = convertView.findViewById(MainBaseResources.Id2.big_video_mask);
        playIcon = (ImageView) convertView.findViewById(MainBaseResources.Id2.play_icon);

        super.bindViews();
    }

    @Override
    protected int getImageWidth() {
        return ListDimens.fullImageWidth;
    }

    @Override
    protected int getImageHeight() {
        return ListDimens.bigSingleImageHeight;
    }

    @Override
    protected int getTipsPadding() {
        int padding = context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp14);
        return padding;
    }

    @Override
    protected void layoutImageView() {
        // A single FeedItemHolder drives both the image params and the mask ratio, so both keep
        // the same shape. The mask gets listImageEdgeMargin on both sides.
        FeedItemHolder feedItemStyle = getFeedItemInfo();

        if (imageView != null) {
            ImageOptions imageOptions = ImageOptions.from(feedItemStyle);
            imageView.applyParams(imageOptions);
            imageView.setContainerView(convertView);
        }
        if (bigVideoMask != null) {
            int margin = ListDimens.listImageEdgeMargin;
            ChannelListItemHelper.resizeViewByRatio(bigVideoMask, feedItemStyle.getFeedImgParams().ratio, margin, margin);
        }

        // The play icon drawable is reset on every layout pass.
        resetPlayIcon();
    }

    /**
     * Overridable hook that chooses which feed style sizes the image and mask.
     */
    protected FeedItemHolder getFeedItemInfo() {
        return FeedStyleRegistry.getInstance().getVideoStyle();
    }

    @Override
    protected void setTips(String tips) {
        super.setTips(tips);
        // An empty or null tips string hides all video views; any text shows them.
        if (TextUtils.isEmpty(tips)) {
            hideVideoViews();
        } else {
            showVideoViews();
        }
    }

    protected void showVideoViews() {
        if (bigVideoMask != null) {
            bigVideoMask.setVisibility(View.VISIBLE);
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
        if (videoFlagView != null) {
            videoFlagView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideVideoViews() {
        if (bigVideoMask != null) {
            bigVideoMask.setVisibility(View.GONE);
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
        if (videoFlagView != null) {
            videoFlagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindItemWithState(Item newsItem, int index, int lastItemPos, int listFooterCount) {
        super.bindItemWithState(newsItem, index, lastItemPos, listFooterCount);
    }

    @Override
    public void bindItem(final Item item, final int position) {
        super.bindItem(item, position);

        // For article type "1" the image tips show a count. For example, imgShowNum 5 gives "5图"
        // with the image icon, while zero or less clears the tips and passes -1 for the icon.
        if ("1".equals(item.getArticletype())) {
            if (imageView != null) {
                int imgNum = item.imgShowNum;
                if (imgNum > 0) {
                    imageView.setTips(imgNum + "图", MainBaseResources.StringResources.icon_image);
                } else {
                    imageView.setTips("", -1);
                }
            }
        }

        if (imageView != null) {
            // Handlers are set or cleared on every bind, so a recycled row never keeps handlers
            // for an earlier item.
            if (playEnabled) {
                // Prefers footerPosition when it is non-negative. The value is fixed at bind time
                // for both click handlers.
                final int listPosition = (footerPosition >= 0) ? footerPosition : position;
                imageView.setItemClickListener(new FeedItemBinder.PhotoClickListener() {
                    @Override
                    public void onPhotoClick(View v, ArrayList<GalleryPhotoPositon> photosLocationList, int index, String reportKey) {
                        onVideoClick(item, listPosition);
                    }
                });
                playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onVideoClick(item, listPosition);
                    }
                });
            } else {
                // Clearing the listeners and making the play icon non-clickable leaves taps with
                // no video action when play is off.
                imageView.setItemClickListener(null);
                if (playIcon != null) {
                    playIcon.setOnClickListener(null);
                    playIcon.setClickable(false);
                }
            }
        }
    }

    protected void onVideoClick(final Item item, final int listPosition) {
        // isCachedAsync runs on the io scheduler and delivers on the main thread, so the toast and
        // playback happen on the UI thread. feedClickListener is not called on this path.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            // Offline: play only if the video is already cached
            VideoPreloadChecker.getInstance().isCachedAsync(item)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            onCachedResult(aBoolean);
                        }

                        public void onCachedResult(Boolean isVideoCached) {
                            // A null result counts as not cached and shows the no-network warning.
                            if (isVideoCached != null && isVideoCached) {
                                playVideo(item, listPosition);
                            } else {
                                ToastManager.ToastHelper.getInstance().showWarning(context.getResources().getString(MainBaseResources.StringResources.string_http_data_nonet));
                            }
                        }
                    });
        } else {
            playVideo(item, listPosition);

            if (this.feedClickListener != null) {
                this.feedClickListener.onItemClick(item, listPosition);
            }
        }
    }

    protected void playVideo(final Item item, final int listPosition) {
        // A permission request is made on every play attempt, before the listener is called.
        PermissionUtils.requestPermission(context);

        if (this.videoListener != null) {
            // The image view serves as the play host, the same object that getVideoParams returns.
            VideoPlayHost videoPlayHost = imageView;
            videoListener.onVideoClick(videoPlayHost, item, listPosition, 0);
        }
    }

    @Override
    protected void initViews() {
        viewType = 7;
    }

    private void resetPlayIcon() {
        if (playIcon != null) {
            playIcon.setImageResource(MainBaseResources.DrawableRes.icon_video_play);
        }
    }

    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener listener) {
        this.videoListener = listener;
    }

    /**
     * Only later binds see the new value; listeners already set stay until the next bindItem.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.playEnabled = autoPlay;
    }

    public boolean isAutoPlay() {
        return this.playEnabled;
    }

    @Override
    public VideoFakeViewHost getVideoParams() {
        return imageView;
    }

    @Override
    protected boolean shouldShowPlayIcon() {
        // Turns off the base class's play icon. Visibility here instead follows setTips through
        // showVideoViews and hideVideoViews.
        return false;
    }

    /**
     * Called with the item and the same list position used for playback, after an online play.
     */
    public interface ItemClickListener {
        void onItemClick(Item item, int position);
    }

}
