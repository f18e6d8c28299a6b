/*
 * Extends the video feed card with two entries that never show together. A topic entry appears
 * when the item has a topic id, and a film/TV entry for article type 38 takes the topic entry's
 * place. Each bind first hides both entries and clears the visibility and exposure flags, then
 * shows whichever applies. The film/TV entry is reported on every bind where it shows, while the
 * topic entry is reported from onPositionSelected at most once per binding. Share, more and
 * comment actions go to the ImmersiveVideoListFragment reached through the feed controller.
 */
package com.tencent.reading.video.feed.view;

import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.video.feed.ImmersiveVideoListFragment;

/**
 * Desc: 沉浸式视频列表的视频卡片：在普通卡片上加专栏入口（topic）和影视入口（film/TV，文章类型 38，取代专栏入口），
 * 评论、更多和分享交给列表页。
 */
public class ImmersiveVideoViewHolder2 extends VideoFeedViewHolder {
    public ImmersiveTopicView topicView;
    public ImmersiveFilmTvView filmTvView;
    /**
     * Set during binding; onPositionSelected reads topicVisible to decide whether the topic entry
     * may be reported.
     */
    public boolean topicVisible;
    public boolean filmTvVisible;
    /**
     * One exposure report per binding; cleared when the holder is released.
     */
    private boolean topicExposed;

    public ImmersiveVideoViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        super.initViews();
        topicView = itemView.findViewById(R.id.immersive_list_video_topic);
        filmTvView = itemView.findViewById(R.id.immersive_list_video_film_tv);
    }

    @Override
    public void bindItem(Item item) {
        super.bindItem(item);
        // Reset first, so a recycled holder never keeps entries or flags from its previous item,
        // including when the new item is null.
        hideEntries();
        if (item == null) {
            return;
        }
        if (ItemTypeUtils.hasTopicId(item) && topicView != null) {
            topicVisible = true;
            topicView.bind(item, getChannelId());
            topicView.setVisibility(View.VISIBLE);
        }
        // 影视入口替换专栏入口
        if ("38".equals(item.getArticletype()) && filmTvView != null) {
            if (topicView != null) {
                // INVISIBLE rather than GONE, so the hidden topic entry still takes up its layout
                // space.
                topicView.setVisibility(View.INVISIBLE);
            }
            topicVisible = false;
            filmTvVisible = true;
            filmTvView.bind(item, getChannelId());
            filmTvView.setVisibility(View.VISIBLE);
            AreaElementReport.create()
                    .setArea("article")
                    .setElementInfo(ElementInfoFactory.specialLinkInfo("immerse_video_entry", item.getId()))
                    .addParam("article_id", item.getId())
                    .addParam("article_type", item.getArticletype())
                    .sendDefault();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        hideEntries();
    }

    private void hideEntries() {
        topicVisible = false;
        filmTvVisible = false;
        topicExposed = false;
        if (topicView != null) {
            topicView.setVisibility(View.GONE);
        }
        if (filmTvView != null) {
            filmTvView.setVisibility(View.GONE);
        }
    }

    /**
     * The topic entry is reported once per binding, when its row is the selected one.
     */
    public void onPositionSelected(int position) {
        Item item = currentItem;
        // Skips when this holder is not the selected row. For example, selecting position 5 while
        // this holder sits at position 4 does nothing.
        if (item == null || position != getAdapterPosition() || !topicVisible || topicExposed) {
            return;
        }
        topicExposed = true;
        AreaElementReport.create()
                .setArea("article")
                .setElementInfo(ElementInfoFactory.specialLinkInfo("immerse_column_entry", item.getId()))
                .addParam("topic", ItemTypeUtils.getTopicId(item) + "|" + ItemTypeUtils.getTopicTitle(item))
                .addParam("article_id", item.getId())
                .addParam("article_type", item.getArticletype())
                .sendDefault();
    }

    private ImmersiveVideoListFragment getFragment() {
        // Null when no feed controller is attached, which turns the share, more and comment
        // actions below into no-ops.
        return feedController != null ? feedController.getView() : null;
    }

    /**
     * The share button (-1) opens the share panel; a platform button shares to it directly.
     */
    @Override
    public void onVideoStateChanged(int shareType, boolean shareDirectly) {
        ImmersiveVideoListFragment fragment = getFragment();
        if (fragment != null) {
            // The second argument is one of two codes, chosen by whether RadAdHelper treats the
            // current item as a fullscreen ad.
            fragment.getShareController().showShare(currentItem, RadAdHelper.isFullscreenAd(currentItem) ? 136 : 134, shareDirectly, shareType);
        }
    }

    /**
     * The more button: the fragment reads the item from the view's tag.
     */
    @Override
    public void onItemViewClicked(View view) {
        ImmersiveVideoListFragment fragment = getFragment();
        if (view != null && fragment != null) {
            view.setTag(currentItem);
            fragment.onMoreClick(view, false);
        }
    }

    /**
     * The comment button.
     */
    @Override
    public void onItemSelected(Item item) {
        ImmersiveVideoListFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showComment(item);
        }
    }
}
