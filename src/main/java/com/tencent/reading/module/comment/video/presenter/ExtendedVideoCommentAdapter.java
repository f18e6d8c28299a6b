/*
 * A subclass of VideoCommentAdapter that passes every constructor argument through unchanged and
 * adds no behaviour of its own.
 */
package com.tencent.reading.module.comment.video.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.CommentVideoHost;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.thinker.framework.base.event.EventBus;

public class ExtendedVideoCommentAdapter extends VideoCommentAdapter {
    public ExtendedVideoCommentAdapter(Context context, DetailHost host, WebDetailCallback callback, EventBus eventBus, Item newsItem, String vid, int commentType, String referrer, CommentVideoHost videoHost) {
        // commentType only reaches the parent's own field; the page presenter beneath it is still
        // built with type 0.
        super(context, host, callback, eventBus, newsItem, vid, commentType, referrer, videoHost);
    }
}
