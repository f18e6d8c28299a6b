/*
 * A comment page presenter that shows replies in a ReplyDetailView. The constructor passes a null
 * host to the base, runs initialize with the shouldShowVideo flag, then stores the callback and
 * binds it to the view.
 */
package com.tencent.reading.module.comment.video.presenter;

import android.content.Context;

import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.video.view.ReplyDetailView;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.ui.CommentDetailFragment.CommentDetailCallback;
import com.tencent.thinker.framework.base.event.EventBus;

public class SimpleVideoCommentAdapter extends CommentPagePresenter {
    protected CommentDetailCallback commentCallback;

    public SimpleVideoCommentAdapter(Context context, CommentDetailCallback commentCallback, WebDetailCallback datas, EventBus eventBus, int commentType) {
        super(context, null, datas, eventBus, commentType);
        // initialize runs before commentCallback is assigned, so any read of that field during it
        // sees null. The bindPresenter call afterwards is what hands the callback to the view.
        initialize(shouldShowVideo());
        this.commentCallback = commentCallback;
        ((ReplyDetailView) this.commentView).bindPresenter(commentCallback);
    }

    @Override
    protected void createCommentView() {
        this.commentView = new ReplyDetailView(this.context, this.commentCallback, this.webDetailData, this.mainHandler, createCommentRecyclerView(), this);
    }

    /**
     * Subclasses override this to change the flag given to initialize; the default is true.
     */
    protected boolean shouldShowVideo() {
        return true;
    }
}
