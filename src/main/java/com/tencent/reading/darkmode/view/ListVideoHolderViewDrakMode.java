/*
 * Adapts the list video holder for dark mode: it paints a night background behind the player,
 * turns autoplay off and returns a zero top offset. setCoverContent stores the item and then sizes
 * the cover container and player through calcCoverHeight. That method uses the video's aspect
 * ratio for video news and a 16:9 height for anything else. A paused flag, set in onPause and
 * cleared in startPlay, decides in updateNetworkTipsState whether the player or the cover shows
 * once network tips are no longer needed.
 */
package com.tencent.reading.darkmode.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.helper.VideoNavigationHelper;
import com.tencent.reading.kkvideo.player.KkListVideoHolderView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.SystemSettings;
import com.tencent.reading.ui.view.AbsNetWorkTipsView;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class ListVideoHolderViewDrakMode extends KkListVideoHolderView {

    public ListVideoHolderViewDrakMode (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListVideoHolderViewDrakMode (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListVideoHolderViewDrakMode(Context context) {
        super(context);
    }

    public ListVideoHolderViewDrakMode(Context context, ListVideoHolderView.VideoHolderCallback callback,
                                       ListVideoHolderView.VideoHolderViewListener holderCallback, Item videoItem) {
        super(context, callback, holderCallback, videoItem);
    }

    @Override
    protected void updateTitleAndCover(String id, String title, boolean isOptimization) {
        super.updateTitleAndCover(id, title, isOptimization);

        // Runs after the superclass has updated title and cover, so this colour is the last one
        // set on the player background. Either playerView or its background may be absent, and
        // then nothing is painted.
        int bgColor = getResources().getColor(R.color.night_default_logo_bg_color);
        if (this.playerView != null && this.playerView.background != null) {
            this.playerView.background.setBackgroundColor(bgColor);
        }
    }

    @Override
    protected int getTopOffset(Context context) {
        return 0;
    }

    /**
     * True from onPause until the next startPlay; only updateNetworkTipsState reads it.
     */
    private boolean paused = false;
    @Override
    protected void updateNetworkTipsState(int topOffset) {
        // While network tips are needed, the player is hidden and the cover is sized and shown in
        // its place.
        if (AbsNetWorkTipsView.isNetTipsNeeded()) {
            setPlayerVisibility(View.GONE);
            applyCoverSize(topOffset);
            coverView.setVisibility(View.VISIBLE);
        } else {
            //点击暂停后，切换网络要继续播放
            if (paused) {
                setPlayerVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
            } else if (!SystemSettings.isDataSaverOn() && (!AbsNetWorkTipsView.isClicked() || !NetStatusReceiver.isNetworkAvailable())) {
                setPlayerVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
            } else {
                setPlayerVisibility(View.GONE);
                coverView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the cover to the full view width and the given height. It is called with topOffset
     * from updateNetworkTipsState and with a computed cover height from updatePlayerSize.
     */
    private void applyCoverSize(int topOffset) {
        int coverHeight = topOffset;
        coverView.setSize(viewWidth, coverHeight);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after super.onPause, so the next network change shows the player again instead of
        // the cover.
        paused = true;
    }

    @Override
    public void startPlay(String url, boolean forcePlay) {
        super.startPlay(url, forcePlay);
        // Cleared after super.startPlay, so later network changes follow the data-saver rules
        // again.
        paused = false;
    }

    @Override
    protected boolean isAutoPlayEnabled() {
        return false;
    }

    @Override
    public void setCoverContent(Item item, String vid, int totalWidth, boolean isChannel) {
        // Stored first because setCoverHeight reads currentItem to compute its height.
        currentItem = item;
        super.setCoverContent(item, vid, totalWidth, isChannel);

        // Video news is resized only when its video data exists. Other items have their cover
        // reset first and then get the 16:9 height, because calcCoverHeight falls back for
        // non-video items.
        if (isKkVideo(item)) {
            setupCoverWithVideo(item);
        } else {
            setupCover(item);
        }
    }

    private boolean isKkVideo(Item item) {
        return VideoNavigationHelper.isVideoNews(item);
    }

    private void setupCoverWithVideo(Item item) {
        // Returns early when the item has no video channel or video.
        if (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) {
            return;
        }

        // The container gets topOffset plus the cover height, while the player and cover
        // themselves get only the cover height.
        int coverHeight = calcCoverHeight(item);
        setContainerHeight(topOffset + coverHeight);
        updatePlayerSize(coverHeight);
    }

    protected void setupCover(Item item) {
        resetCover();

        int coverHeight = calcCoverHeight(item);
        setContainerHeight(topOffset + coverHeight);
        updatePlayerSize(coverHeight);
    }

    /**
     * Requires context to be an Activity. A missing item, video channel or video, a zero or
     * unset aspect, or a non-video item, falls back to 16:9: width 1080 gives
     * 607. Otherwise height is width / aspect: 1080 / 0.75 = 1440, which is then capped at
     * maxVideoHeight.
     */
    private int calcCoverHeight(Item item) {
        float aspect = (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null)
                ? 0f : item.getVideo_channel().getVideo().aspect;
        if (!(aspect >= 1e-5 && isVideoItem(item))) {
            int normalHeight = (int) (viewWidth * 0.5625f);
            return normalHeight;
        }

        // The cap applies only on the aspect path; the 16:9 fallback above is returned uncapped.
        final int maxVideoHeight  = DisplayUtils.getScreenHeight((Activity) context) -
                ScrollVideoHolderView.titleBarHeight - DisplayUtils.dip2px(200)-
                DisplayUtils.getStatusBarHeight(context) -
                (int) context.getResources().getDimension(R.dimen.navigation_bar_height);

        int height = (int) ((float) viewWidth / aspect);

        return height <= maxVideoHeight ? height : maxVideoHeight;
    }

    /**
     * Changes the existing params in place and sets them back so the container lays out again.
     * Unlike setCoverHeight, it needs coverContainer to already have layout params.
     */
    protected void setContainerHeight(int containerHeight) {
        ViewGroup.LayoutParams params = coverContainer.getLayoutParams();
        params.height = containerHeight;
        coverContainer.setLayoutParams(params);
    }

    protected void updatePlayerSize(int coverHeight) {
        if (playerView != null) {
            // Width goes in as -1 here, while setCoverHeight passes viewWidth explicitly.
            playerView.setSize(-1, coverHeight, true, true);
        }
        applyCoverSize(coverHeight);
    }

    @Override
    public void setCoverHeight() {
        ViewGroup.LayoutParams params = coverContainer.getLayoutParams();
        // Params are created only when missing; -1, -1 in RelativeLayout.LayoutParams is
        // MATCH_PARENT on both axes, and both values are overwritten below.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(-1, -1);
        }

        params.width = viewWidth;
        cachedWidth = viewWidth;
        // cachedHeight records the plain 16:9 height plus topOffset even when the container is
        // sized from the item's aspect. For example, viewWidth 1080 with topOffset 0 gives 607.
        cachedHeight = (int) (viewWidth * 0.5625f) + topOffset;

        int coverHeight = calcCoverHeight(currentItem);
        int containerHeight = coverHeight + topOffset;
        params.height = containerHeight;
        coverContainer.setLayoutParams(params);

        if (playerView != null) {
            playerView.setSize(viewWidth, coverHeight, true, true);
        }
    }

    /**
     * Same test as isKkVideo; calcCoverHeight uses this one to pick the aspect path.
     */
    public boolean isVideoItem(Item retItem) {
        return VideoNavigationHelper.isVideoNews(retItem);
    }
}
