/*
 * Binds a live-broadcast list row on top of the big-image binder, using the live layout. The play
 * icon shows only when LiveItemBinder2.shouldShowVideo accepts the item's article type and live
 * video id. The cover is either the thumbnail URL or, when that is empty, a random top background
 * color. Before each base bind, the item's live status becomes a LiveStatusFactory and its
 * renderer, kept in two public fields that the rest of the bind can read.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.data.RoseCommentHelper;
import com.tencent.reading.rss.channels.adapters.binder.media.LiveItemBinder2;
import com.tencent.reading.rss.channels.live.LiveStatusFactory;
import com.tencent.reading.rss.channels.live.LiveStatusRenderer;
import com.tencent.reading.rss.channels.util.RssItemUtil;

/**
 * 直播列表项的渲染器
 */
public class LiveChannelBinder extends RssBigImageBinder {

    /**
     * 直播状态
     */
    public LiveStatusFactory liveState;

    /**
     * 直播状态的渲染器
     */
    public LiveStatusRenderer<Boolean, String> statusFormatter;

    public LiveChannelBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_live_tl_normal;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Set after super.initViews(), so this value replaces any view type the base step
        // assigned.
        viewType = 47;
    }

    @Override
    protected void updateTips(Item item) {
        String articletype = item.getArticletype();
        String videoId = item.getZhibo_vid();
        playIcon.setVisibility(LiveItemBinder2.shouldShowVideo(articletype, videoId)
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindImage(Item item) {
        // Does nothing when the image wrapper or its inner view was not found in the layout.
        if (imageView != null && imageView.mImageView != null) {
            String imageUrl = getThumbnailUrl(item);
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView.setImage(imageUrl);
            } else {
                // With a null or empty URL, no picture is loaded; the inner view gets
                // RoseCommentHelper.getRandomTopBgColor() through resourceId(...) instead.
                imageView.mImageView.resourceId(Integer.valueOf(RoseCommentHelper.getRandomTopBgColor())).recycle();
            }
        }
    }

    /**
     * Overridable hook for the cover URL; the default delegates to RssItemUtil.getThumbnailUrl.
     */
    protected String getThumbnailUrl(Item item) {
        return RssItemUtil.getThumbnailUrl(item);
    }

    @Override
    public void bindItem(Item item, int pos) {
        // Resolved before super.bindItem(), so liveState and statusFormatter match this item
        // during the base bind and in subclass code that runs after it.
        resolveLiveState(item);
        super.bindItem(item, pos);
    }

    /**
     * 生成直播状态
     *
     * @param item
     */
    protected void resolveLiveState(Item item) {
        // Requires item.getLive_info() to be non-null; otherwise this call throws before the base
        // bind runs.
        liveState = RssItemUtil.newChannelCell(item.getLive_info().getLive_status());
        statusFormatter = liveState.createRenderer();
    }
}
