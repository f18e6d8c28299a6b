/*
 * A comment controller variant that swaps in a Bixin comment list view and turns video display
 * off. All other behaviour comes from BixinCommentController.
 */
package com.tencent.reading.module.comment.video.presenter;

import android.content.Context;

import com.tencent.reading.bixin.video.components.BixinCommentController;
import com.tencent.reading.bixin.video.components.BixinCommentListAdapter;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.ui.CommentDetailFragment.CommentDetailCallback;
import com.tencent.thinker.framework.base.event.EventBus;

public class BixinVideoCommentAdapter extends BixinCommentController {
    public BixinVideoCommentAdapter(Context context, CommentDetailCallback commentCallback, WebDetailCallback callback, EventBus eventBus, int commentType) {
        super(context, commentCallback, callback, eventBus, commentType);
    }

    @Override
    protected void createCommentView() {
        // The list view receives this controller along with the comment callback, the shared web
        // detail data, the main handler and a newly created recycler view.
        this.commentView = new BixinCommentListAdapter(this.context, this.commentCallback, this.webDetailData, this.mainHandler, createCommentRecyclerView(), this);
    }

    @Override
    protected boolean shouldShowVideo() {
        // Always false, so the inherited controller runs with video display disabled.
        return false;
    }
}
