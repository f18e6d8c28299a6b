/*
 * Concrete video comment presenter that adds no behaviour and forwards every constructor argument
 * unchanged to VideoCommentPresenter, so paging, the extended adapter and host notification all
 * work exactly as in the parent.
 */
package com.tencent.reading.module.comment.video.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.VideoCommentHost;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 默认的视频评论Presenter
 */
public class VideoCommentDefaultPresenter extends VideoCommentPresenter {

    public VideoCommentDefaultPresenter(Context context, DetailViewCallback panel, DetailPageConfig config, EventBus eventBus, Item item, String channelId, int commentnum, String commentid, VideoCommentHost host) {
        super(context, panel, config, eventBus, item, channelId, commentnum, commentid, host);
    }

}
