/*
 * Builds or reuses the row views for the video channel list. A recycled convertView is kept only
 * if it is a VideoChannelListItemView without its delete flag set; otherwise a new row is inflated
 * and padded from the KeyedVideoChannelData singleton. Every row, new or reused, then has its
 * function bar disabled, its dislike hidden, and its limits set from the adapter's offsets and
 * list container.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import android.content.Context;
import android.view.View;

import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.kkvideo.videotab.VideoChannelAdapter;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.mainbase.R;

/**
 * 视频频道列表适配器
 *
 */

public class ChannelListItemFactory extends VideoChannelAdapter {
    public ChannelListItemFactory(Context context) {
        super(context);
    }

    /**
     * 创建或复用视频频道列表项View
     */
    @Override
    protected VideoChannelListItemView createListItemView(Context context, View convertView) {
        VideoChannelListItemView itemView = null;
        if (convertView instanceof VideoChannelListItemView) {
            itemView = (VideoChannelListItemView) convertView;
        }

        // A null or other-typed convertView, or a flagged row, gets a new view; padding is set
        // only here, so a reused row keeps the padding it was created with.
        if (itemView == null || itemView.isDeleteFlag()) {
            itemView = new VideoChannelListItemView(context, R.layout.recommend_video_channel_list_item);
            KeyedVideoChannelData dataManager = KeyedVideoChannelData.getInstance();

            // This is half the configured gap, e.g. a gap of 24 gives 12 on each side, with top
            // and bottom left at 0.
            int margin = dataManager.getHorizontalMargin();
            itemView.setPadding(margin, 0, margin, 0);

            // The bar's side padding comes from getCacheLimit, which returns 0 unless the keyed
            // style is a VideoPicParams.
            int barMargin = dataManager.getCacheLimit();
            VideoFunctionBar videoFunctionBar = itemView.getVideoFunctionBar();
            if (videoFunctionBar != null) {
                videoFunctionBar.setPadding(barMargin, 0, barMargin, 0);
            }
        }

        // Fetched again outside the creation branch so that reused rows get the same bar settings
        // as new ones.
        VideoFunctionBar videoFunctionBar = itemView.getVideoFunctionBar();
        if (videoFunctionBar != null) {
            videoFunctionBar.setBarEnabled(false);
            videoFunctionBar.setDislikeHidden(true);
            // 偏移量尚未计算时先计算
            if (listTopOffset == 0) {
                computeListOffsets();
            }

            videoFunctionBar.setLimitParams(listTopOffset, navigatorHeight);
            videoFunctionBar.setLimitContainer(host.getListContainer());
        }

        return itemView;
    }
}
