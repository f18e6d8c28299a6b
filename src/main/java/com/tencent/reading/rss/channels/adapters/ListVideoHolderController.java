/*
 * Places one list video holder into a row's container and answers the video layer's questions
 * about where that holder sits and how tall it is. A bind creates the holder only when there is a
 * context and a container and no holder exists yet; otherwise it rebinds the existing holder to
 * the new item and parent row view. The parent view stored by a bind is read by
 * getRelativeTopMargin and setTitleViewEnable. Before any bind, those return zero or do nothing.
 * Binding needs either a holder already present or a container to create one in.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.videoalbum.VideoAlbumListHolderView;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * Hosts one ListVideoHolderView inside a container and reports its position and size to the video
 * layer through VideoFakeViewHost, and to the holder view it creates through VideoPlayHost. The
 * holder is created on the first bind and reused by later binds.
 */
public class ListVideoHolderController implements VideoFakeViewHost, VideoPlayHost {
    protected ListVideoHolderView holderView = null;
    protected ViewGroup container = null;
    private View anchorView = null;
    protected Context context = null;
    protected ListVideoHolderView.OnVideoPlayListener clickListener = null;
    private View parentView = null;
    protected Item item = null;
    /**
     * When true, isFullScreen answers true without reading remote config, and the flag is passed
     * to every holder view created here.
     */
    public boolean forceVideoMode = false;

    public ListVideoHolderController(Context context) {
        this.context = context;
    }

    /**
     * When set, the anchor view's top is added into getRelativeTopMargin.
     */
    public ListVideoHolderController(Context context, LinearLayout linearLayout, View view) {
        this.container = linearLayout;
        this.context = context;
        this.anchorView = view;
        this.item = null;
    }

    public void setClickListener(ListVideoHolderView.OnVideoPlayListener playRequestListener) {
        this.clickListener = playRequestListener;
    }

    @Override
    public boolean isFullScreen() {
        if (this.forceVideoMode) {
            return true;
        }
        // Otherwise the remote config's video display mode decides. Only the exact string "1"
        // counts as full screen; any other value, including null, gives false.
        return "1".equals(AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getVideoDisplayMode());
    }

    /**
     * The holder view asks this under the VideoPlayHost name; the answer is isFullScreen's.
     */
    @Override
    public boolean isPlaying() {
        return isFullScreen();
    }

    public void bindItem(final Item item, int position, View view) {
        // Both paddings of a newly created holder come from the list item left padding dimension.
        // The padding is ignored once a holder exists.
        bindItemWithPadding(item, position, view, this.context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.cy_list_item_padding_left));
    }

    /**
     * Subclasses can override this to build another holder type. bindItemWithPadding calls it only
     * while no holder exists.
     */
    protected void createVideoHolder(int padding) {
        this.holderView = new ListVideoHolderView(this.context, this, this.clickListener, padding, padding, this.forceVideoMode);
    }

    public void bindItemWithPadding(final Item item, int position, View view, int padding) {
        if (this.context != null && this.holderView == null && this.container != null) {
            createVideoHolder(padding);
            // The container is emptied first so the holder is its only child.
            this.container.removeAllViews();
            this.container.addView(this.holderView);
            // Setting an empty listener makes the holder clickable, so taps on it go to this no-op
            // rather than to views beneath it.
            this.holderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                }
            });
        }
        // The listener is reapplied on every bind, so a listener set after the holder was created
        // still reaches it.
        this.holderView.setClickListener(this.clickListener);
        this.item = item;
        this.parentView = view;
        // parentView must be assigned before this call, because setTitleViewEnable looks the title
        // up inside it.
        setTitleViewEnable(true);
        this.holderView.setParentView(this.parentView);
        this.holderView.setCoverContent(item, VideoItemUtils.getThumbnail(item), position, true);
    }

    public void bindAlbumItem(final Item item, int position, View view, String channelId) {
        if (this.context != null && this.holderView == null && this.container != null) {
            // The album holder is created before bindItem runs. bindItem's own creation check then
            // finds a holder and only rebinds it. Both paddings use the big-image padding
            // dimension.
            this.holderView = new VideoAlbumListHolderView(this.context, this, this.clickListener, this.context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.cy_big_image_item_right_left_padding), this.context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.cy_big_image_item_right_left_padding), this.forceVideoMode);
            this.container.removeAllViews();
            this.container.addView(this.holderView);
            this.holderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                }
            });
        }
        bindItem(item, position, view);
        ListVideoHolderView listVideoHolderView = this.holderView;
        // The channel id is passed only when the holder is an album holder. A plain holder created
        // by an earlier bindItem gets none.
        if (listVideoHolderView instanceof VideoAlbumListHolderView) {
            ((VideoAlbumListHolderView) listVideoHolderView).setChannelId(channelId);
        }
    }

    @Override
    public int getRelativeTopMargin() {
        View view = this.parentView;
        int i = 0;
        if (view == null) {
            return 0;
        }
        // With neither a container nor an anchor, DarkModeUtils measures the holder's offset up to
        // the parent view.
        if (this.container == null && this.anchorView == null && this.holderView != null) {
            return DarkModeUtils.getViewOffset(this.holderView, view);
        }
        ViewGroup viewGroup = this.container;
        int top = viewGroup != null ? 0 + viewGroup.getTop() + this.container.getPaddingTop() : 0;
        View view2 = this.anchorView;
        if (view2 != null) {
            top += view2.getTop();
        }
        ListVideoHolderView listVideoHolderView = this.holderView;
        if (listVideoHolderView != null) {
            i = 0 + listVideoHolderView.getTop();
        }
        // Example: container top 100 with padding 8, anchor top 20, holder top 4 and parent top
        // 300 give 108 + 20 + 4 + 300 = 432.
        return i + top + this.parentView.getTop();
    }

    @Override
    public int getFakeViewHeight() {
        ListVideoHolderView listVideoHolderView = this.holderView;
        // Zero until a holder exists.
        if (listVideoHolderView == null) {
            return 0;
        }
        return listVideoHolderView.getHeight();
    }

    @Override
    public void setEnablePlayBtn(boolean enabled) {
        ListVideoHolderView listVideoHolderView = this.holderView;
        if (listVideoHolderView != null) {
            listVideoHolderView.setEnablePlayBtn(enabled);
        }
    }

    @Override
    public void setTitleViewEnable(boolean enabled) {
        View findViewById;
        View view = this.parentView;
        // Nothing happens before a parent is bound or when the parent has no title view.
        if (view != null && (findViewById = view.findViewById(MainBaseResources.Id2.list_title_text)) != null) {
            findViewById.setEnabled(enabled);
        }
    }

    @Override
    public ListVideoHolderView getVideoHolderView() {
        return this.holderView;
    }
}
