/*
 * Contract for a video feed row. Callers give it a channel, list, timestamp and data, wire play,
 * delete and pre-draw callbacks, and read back its parts (title, holder, divider, function bar)
 * for layout or playback; recycle releases the row for reuse.
 */
package com.tencent.reading.kkvideo.view;

import android.view.View;
import android.widget.ListView;

import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.ui.view.ListVideoHolderView;

public interface VideoItemView {
    View getBottomDividerView();

    View getHolderView();

    View getItemView();

    String getRssId();

    View getTitleView();

    VideoFunctionBar getVideoFunctionBar();

    void recycle();

    void setChannel(Channel channel);

    void setChannelId(String channelId);

    void setCoverOnPreDrawListener(ChannelViewCallback channelViewCallback);

    /**
     * Binds one row from the list position, the feed item, its video entity, the channel id and an
     * exposure tracker.
     */
    void setData(int position, Item item, VideosEntity videosEntity, String channelId, DailyTimelineExposure dailyTimelineExposure);

    void setDeleteCellCallback(ItemViewBinder itemViewBinder);

    void setListView(ListView listView);

    void setTimestamp(long timestamp);

    void setVideoHolderViewListener(ListVideoHolderView.OnVideoPlayListener onVideoPlayListener);
}
