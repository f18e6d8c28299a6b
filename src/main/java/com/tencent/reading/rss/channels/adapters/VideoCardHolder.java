/*
 * Owns the inline video player view of one list card. On first bind it creates a
 * ListVideoHolderView, or an album variant, inside a container layout; later binds only point it
 * at the new item and anchor view. The player queries it through the host interfaces for whether
 * the card plays inline, the player's height, and its top offset within the card. forceVideoMode
 * is read only when the view is created, while clickListener is reapplied on every bind.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.videoalbum.VideoAlbumListHolderView;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

public class VideoCardHolder implements VideoPlayHost, VideoFakeViewHost {
    /**
     * Replaced on every bind; it is the base for top offsets and the view searched for the title
     * child.
     */
    public View anchorView;
    protected Context context;
    public ListVideoHolderView.OnVideoPlayListener clickListener;
    protected ViewGroup container;
    /**
     * Makes isPlaying true regardless of remote config and is passed into the player view when it
     * is created.
     */
    public boolean forceVideoMode;
    private View headerView;
    protected Item item;
    protected ListVideoHolderView videoHolderView;

    /**
     * Leaves container and headerView null, and the bind methods create a player view only when a
     * container exists.
     */
    public VideoCardHolder(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPlaying() {
        // Returns true when forced; otherwise true only when the remote display mode is "1".
        if (this.forceVideoMode) {
            return true;
        }
        return "1".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVideoDisplayMode());
    }

    /**
     * The list's player asks this under the VideoFakeViewHost name; the answer is isPlaying's.
     */
    @Override
    public boolean isFullScreen() {
        return isPlaying();
    }

    @Override
    public int getFakeViewHeight() {
        ListVideoHolderView listVideoHolderView = this.videoHolderView;
        if (listVideoHolderView != null) {
            return listVideoHolderView.getHeight();
        }
        return 0;
    }

    /**
     * Returns 0 without an anchor. With a container or header (or no player view), it sums
     * container top and top padding, header top, player top and anchor top: 100 + 8 + 40 + 0 + 12
     * gives 160. With only a player view, it delegates to DarkModeHelper.getOffsetTop.
     */
    @Override
    public int getRelativeTopMargin() {
        View view = this.anchorView;
        if (view != null) {
            if (this.container != null || this.headerView != null || this.videoHolderView == null) {
                ViewGroup viewGroup = this.container;
                int paddingTop = viewGroup != null ? viewGroup.getTop() + this.container.getPaddingTop() : 0;
                View view2 = this.headerView;
                int top2 = paddingTop + (view2 != null ? view2.getTop() : 0);
                ListVideoHolderView listVideoHolderView = this.videoHolderView;
                return top2 + (listVideoHolderView != null ? listVideoHolderView.getTop() : 0) + this.anchorView.getTop();
            }
            return DarkModeHelper.getOffsetTop(this.videoHolderView, view);
        }
        return 0;
    }

    @Override
    public ListVideoHolderView getVideoHolderView() {
        return this.videoHolderView;
    }

    @Override
    public void setEnablePlayBtn(boolean enabled) {
        ListVideoHolderView listVideoHolderView = this.videoHolderView;
        if (listVideoHolderView != null) {
            listVideoHolderView.setEnablePlayBtn(enabled);
        }
    }

    /**
     * Does nothing without an anchor or when the anchor has no child with id R.id.bf6.
     */
    @Override
    public void setTitleViewEnable(boolean enabled) {
        View view = this.anchorView;
        if (view != null) {
            View findViewById = view.findViewById(R.id.bf6);
            if (findViewById != null) {
                findViewById.setEnabled(enabled);
            }
        }
    }

    public VideoCardHolder(Context context, LinearLayout linearLayout, View view) {
        this.container = linearLayout;
        this.context = context;
        this.headerView = view;
    }

    /**
     * Builds a square player, width by width; it is protected so subclasses can build their own
     * view.
     */
    protected void createVideoHolder(int width) {
        this.videoHolderView = new ListVideoHolderView(this.context, this, this.clickListener, width, width, this.forceVideoMode);
    }

    public void bindVideo(Item item, int position, View view) {
        bindVideoWithWidth(item, position, view, this.context.getResources().getDimensionPixelSize(2131165529));
    }

    /**
     * Creates the player only once, when none exists and both context and container are set; the
     * width is ignored on later binds. The container is emptied before the player is added, and
     * the empty click listener makes the player consume taps itself.
     */
    public void bindVideoWithWidth(Item item, int position, View view, int width) {
        if (this.context != null && this.videoHolderView == null && this.container != null) {
            createVideoHolder(width);
            this.container.removeAllViews();
            this.container.addView(this.videoHolderView);
            this.videoHolderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                }
            });
        }
        this.videoHolderView.setClickListener(this.clickListener);
        this.item = item;
        this.anchorView = view;
        // Every bind re-enables the title view.
        setTitleViewEnable(true);
        this.videoHolderView.setParentView(this.anchorView);
        this.videoHolderView.setCoverContent(item, VideoItemUtils.getCoverImage(item), position, true);
    }

    /**
     * Creates a square album player if none exists yet, so the bindVideo call only rebinds it. The
     * channel id is set only when the existing player is the album variant; a plain player made
     * earlier stays plain.
     */
    public void bindAlbum(Item item, int position, View view, String channelId) {
        if (this.context != null && this.videoHolderView == null && this.container != null) {
            this.videoHolderView = new VideoAlbumListHolderView(this.context, this, this.clickListener, this.context.getResources().getDimensionPixelSize(2131165521), this.context.getResources().getDimensionPixelSize(2131165521), this.forceVideoMode);
            this.container.removeAllViews();
            this.container.addView(this.videoHolderView);
            this.videoHolderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                }
            });
        }
        bindVideo(item, position, view);
        ListVideoHolderView listVideoHolderView = this.videoHolderView;
        if (listVideoHolderView instanceof VideoAlbumListHolderView) {
            ((VideoAlbumListHolderView) listVideoHolderView).setChannelId(channelId);
        }
    }
}
