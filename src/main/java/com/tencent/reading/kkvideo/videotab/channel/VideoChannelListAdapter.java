/*
 * Builds item views for the video channel list on top of VideoTabAdapter. getChannelListItemView
 * delegates to obtainItemView, which reuses a recycled row when it can and otherwise inflates one
 * padded from the VideoChannelHolder style. Each returned row then has dislike turned off, and its
 * function bar gets the list's top limit, navigator height and container view.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import android.content.Context;
import android.view.View;

import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.feeds.R;
import com.tencent.reading.kkvideo.videotab.VideoTabAdapter;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.kkvideo.view.VideoItemView;

public class VideoChannelListAdapter extends VideoTabAdapter {

    public VideoChannelListAdapter(Context context) {
        super(context);
    }

    protected VideoChannelListItemView obtainItemView(Context context, View recycledView) {
        VideoChannelListItemView itemView = null;

        if (recycledView instanceof VideoChannelListItemView) {
            itemView = (VideoChannelListItemView) recycledView;
        }

        // A recycled row of another type, or one marked deleted, is replaced; padding is applied
        // only here, so reused rows keep what they got when created, with half the style's
        // horizontal space on each side.
        if (itemView == null || itemView.isDeleteFlag()) {
            itemView = new VideoChannelListItemView(context, R.layout.video_channel_list_item);
            VideoChannelHolder holder = VideoChannelHolder.getInstance();
            itemView.setPadding(holder.getHorizontalMargin(), 0, holder.getHorizontalMargin(), 0);
            final VideoFunctionBar videoFunctionBar = itemView.getVideoFunctionBar();
            if (videoFunctionBar != null) {
                videoFunctionBar.setPadding(holder.getItemPadding(), 0, holder.getItemPadding(),
                        0);
            }
        }

        final VideoFunctionBar videoFunctionBar = itemView.getVideoFunctionBar();
        if (videoFunctionBar != null) {
            videoFunctionBar.setShowDislike(false);
            videoFunctionBar.setDislikeHidden(true);
            // A listTop of 0 means it has not been measured yet, so it is computed before being
            // handed to the bar.
            if (listTop == 0) {
                updateListTop();
            }
            videoFunctionBar.setLimitParams(listTop, navigatorHeight);
            videoFunctionBar.setLimitContainer(communicator.getContainerView());
        }

        return itemView;
    }

    @Override
    protected VideoItemView getChannelListItemView(Context context, View recycledView) {
        return obtainItemView(context, recycledView);
    }
}
