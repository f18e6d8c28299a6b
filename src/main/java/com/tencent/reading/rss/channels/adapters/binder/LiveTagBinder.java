/*
 * Base binder for live-video list rows. On every bindItem it first builds a ChannelFactory from
 * the item's live status and a StatusRenderer from that factory, then runs the VideoListItemBinder
 * binding. Subclasses read liveStatus and liveState after super.bindItem returns, and they
 * override getImageUrl to change which picture setImage loads.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.rss.channels.adapters.binder.gallery.LiveChannelBinder;
import com.tencent.reading.rss.channels.live.ChannelFactory;
import com.tencent.reading.rss.channels.live.StatusRenderer;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;

public class LiveTagBinder extends VideoListItemBinder {

    /**
     * Both fields are replaced on each bind, so they describe only the most recently bound item.
     */
    public ChannelFactory liveStatus;
    public StatusRenderer<Boolean, String> liveState;

    public LiveTagBinder(Context context) {
        super(context);
    }

    protected void updateLiveTag(Item item) {
        String articleType = item.getArticletype();
        String zhiboVid = item.getZhibo_vid();
        // coverImage is shown only when LiveChannelBinder.isTagVisible accepts the item's article
        // type and live vid.
        boolean isTagVisible = LiveChannelBinder.isTagVisible(articleType, zhiboVid);
        coverImage.setVisibility(isTagVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_holder_live_content;
    }

    @Override
    protected void initViews() {
        viewType = 47;
    }

    @Override
    public void bindItem(Item item, int position) {
        // Runs before super.bindItem so the renderer for this item exists before any binding code,
        // including subclass overrides, uses it.
        resolveLiveState(item);
        super.bindItem(item, position);
    }

    protected String getImageUrl(Item item) {
        return ChannelRssUtils.getThumbnailUrl(item);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @Override
    public void setImage(Item item) {
        // Nothing is loaded if the image holder or its inner view has not been bound.
        if (null == singleImageView || null == singleImageView.mImageView) {
            return;
        }
        String url = getImageUrl(item);
        if (!TextUtils.isEmpty(url)) {
            singleImageView.setImage(url);
        } else {
            // With no URL, a random colour resource from CommentDataHelper is shown instead of a
            // picture.
            singleImageView.mImageView.resourceId(Integer.valueOf(CommentDataHelper.randomColor())).recycle();
        }
    }

    protected void resolveLiveState(Item item) {
        // The item and its live info must be non-null here, because bindItem calls this before any
        // null check.
        liveStatus = ChannelRssUtils.createChannelAdapter(item.getLive_info().getLive_status());
        liveState = liveStatus.createRenderer();
    }
}
