/*
 * Swaps in a BixinCommentView as the comment view of the shared video comment adapter. The
 * constructor passes every argument to the parent, and only the view-creation hook is replaced.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;

import com.tencent.reading.module.comment.video.presenter.SimpleVideoCommentAdapter;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.ui.CommentDetailFragment;
import com.tencent.thinker.framework.base.event.EventBus;

public class BixinCommentController extends SimpleVideoCommentAdapter {
    public BixinCommentController(Context context, CommentDetailFragment.CommentDetailCallback commentDetailCallback, WebDetailCallback webDetailCallback, EventBus eventBus, int i) {
        super(context, commentDetailCallback, webDetailCallback, eventBus, i);
    }

    @Override
    protected void createCommentView() {
        // Passes this controller and the parent's recycler view to the view, so the view can call
        // back into the adapter.
        this.commentView = new BixinCommentView(this.context, this.commentCallback, this.webDetailCallback, this.eventBus, getCommentRecyclerView(), this);
    }
}
