/*
 * Big-picture variant of the video ad list item: it keeps all of the parent's ad binding, playback
 * reporting and completion cover, and only adds that the player's own cover stays hidden after
 * view creation and after every bind.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.UploadListener;

public class VideoChannelNewBigPicAdItemView extends VideoChannelNewVideoAdItemView {
    public VideoChannelNewBigPicAdItemView(Context context) {
        super(context);
    }

    public VideoChannelNewBigPicAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChannelNewBigPicAdItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(int channelId, Item item, VideosEntity videosEntity, String pageId, UploadListener uploadListener) {
        super.setData(channelId, item, videosEntity, pageId, uploadListener);
        // Runs after the parent bind, so the hidden cover and disabled cover-click play are the
        // last settings applied to the reused view.
        videoView.setCoverVisibility(View.GONE);
        videoView.setEnableCoverClickPlay(false);
        playerHelper.attach(videoView, false);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        videoView.setCoverVisibility(View.GONE);
    }
}
