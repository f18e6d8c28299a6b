/*
 * Shows a list video item in the multi-player dark mode layout and routes taps on its play button
 * and cover to a shared global player. initViews inflates the layout and looks up the cover, its
 * parent, the play button, the network tips and the load progress bar. It then sizes the cover and
 * fills in the title and cover. The click listener first asks whether the global player is ready:
 * if so it pauses the video in dark mode, and otherwise plays in the detail view or restarts
 * playback of this item. When the player is not ready, remote config chooses between the holder
 * callback and opening the detail page.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.darkmode.view.ListVideoHolderViewDrakMode;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdUtils;
import com.tencent.reading.rss.channels.view.SingleImageWithShadowView;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.VideoNormalNetWorkTipsView;
import com.tencent.reading.utils.toast.TipsToaster;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * Holder view in list
 * 多窗口dark mode使用的列表视频视图，使用布局kk_view_video_list_mulit_player_layout。
 */
public class ListVideoHolderViewDrakMultiPlayer extends ListVideoHolderViewDrakMode {

    /**
     * Found by the id kk_alpha_item_parent in initViews and handed out by getCoverParent; it stays
     * null until initViews has run.
     */
    protected View coverParent;

    public ListVideoHolderViewDrakMultiPlayer(Context context) {
        super(context);
    }

    public ListVideoHolderViewDrakMultiPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListVideoHolderViewDrakMultiPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListVideoHolderViewDrakMultiPlayer(Context context, ListVideoHolderView.VideoHolderCallback holderCallback, ListVideoHolderView.VideoHolderViewListener coverClickListener, Item item) {
        super(context, holderCallback, coverClickListener, item);
    }

    @Override
    protected void initViews() {
        // Must come first, because every findViewById below searches the layout that is inflated
        // and attached to this view here.
        inflateLayout();

        holderView = this;

        coverImage = (SingleImageWithShadowView) findViewById(R.id.video_cover);
        coverParent = findViewById(R.id.kk_alpha_item_parent);
        initCoverView();
        initProgressBar();

        playButton = (ImageButton) findViewById(R.id.video_play);
        // Clickable and focusable are turned off here, but View.setOnClickListener, as called in
        // bindClickListeners, switches clickable back on.
        playButton.setClickable(false);
        playButton.setFocusable(false);
        playBgView = findViewById(R.id.play_bg);

        networkTipsView = (VideoNormalNetWorkTipsView) findViewById(R.id.video_network_tips);
        networkTipsView.setPlayerView(this, this);

        loadProgress = (ProgressBar) findViewById(R.id.video_load_progress);
        setCoverHeight();
        updateTitleAndCover(null, null, true);
        // 0.5625 is 9/16 of the width; for a width of 1080 the product is 607.5, and the int cast
        // passes 607.
        updateNetworkTipsState((int) (width * 0.5625f));
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(mContext).inflate(R.layout.kk_view_video_list_mulit_player_layout, this, true);
    }

    @Override
    protected void bindClickListeners() {
        // 设置播放按钮的点击事件
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KkReporter.report("playerInnerScreen", "playBtn");
                // The same global player is used for every holder, so the branches below act on
                // whichever video it currently holds.
                ScrollVideoHolderView playerView = getGlobalPlayerView();
                if (playerView != null && playerView.isPlayerReady()) {
                    try {
                        //如果当前在dark模式
                        if (playerView.getKkDarkModeDetailParent().getKkVideoDetailDarkModeFragment().isInDarkMode()) {
                            if (playerView.getPlayerController().isPlaying() || playerView.getPlayerController().isPausedState() || playerView.getPlayerController().isBuffering()) {
                                playerView.pauseVideo();
                            }
                        } else {
                            //当前在itemview状态
                            if (playerView.getKkDarkModeDetailParent().getKkVideoDetailDarkModeFragment().getDetailItemView().isContextVisible()) {
                                // If the detail item view's context is visible, playback continues
                                // there instead of restarting from this list item.
                                playerView.playInDetail();
                            } else {
                                // The dark-mode play position is reset to -1 before this item is
                                // handed to playVideo.
                                playerView.setmCurrentPlayPosDark(-1);
                                playerView.playVideo(item);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning here keeps a ready player from also falling into the config-driven
                    // branches.
                    return;
                } else if (1 == NewsRemoteConfigHelper.getInstance().getConfig().getVideoClickImmerse().videoList
                        && !AdUtils.isAd(item)
                        && !"404".equals(item.getArticletype())) {
                    // Reached only when the config's videoList value is 1, the item is not an ad
                    // and its article type is not "404". With no callback the tap is ignored, and
                    // an empty video URL shows an error toast instead.
                    if (holderCallback != null) {
                        if (!TextUtils.isEmpty(VideoItemUtils.getVideoUrl(item))) {
                            holderCallback.onVideoClick(clickedView, item, channelId, subChannelId);
                        } else {
                            TipsToaster.getInstance().show("视频信息错误");
                        }
                    }
                } else {
                    // Every other case opens the video detail page without the flag.
                    openVideoDetail(false);
                }
            }
        };
        if (playButton != null) {
            playButton.setOnClickListener(clickListener);
        }
        if (coverImage != null) {
            if (coverImage.image != null) {
                // When not clickable, the listener is removed and the inner image is made
                // unclickable, so taps on the cover do nothing.
                coverImage.image.setOnClickListener(clickable ? clickListener : null);
                coverImage.image.setClickable(clickable);
            }
        }
    }

    public View getCoverParent() {
        return coverParent;
    }
}
