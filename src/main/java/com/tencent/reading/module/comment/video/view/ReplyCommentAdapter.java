/*
 * Reply-detail comment page that reuses CommentPageController without a detail view callback and
 * keeps a CommentDetailFragment callback of its own. After the inherited listeners are bound it
 * calls onPrepareReply, an empty hook for subclasses. Presenter binding is accepted but ignored.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;

import com.tencent.reading.module.comment.CommentPageController;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.module.comment.video.VideoCommentContract;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.ui.CommentDetailFragment;

public class ReplyCommentAdapter extends CommentPageController implements VideoCommentContract.VideoCommentView {

    private final String tag = "comment_reply_detail_tag";

    public CommentDetailFragment.Callback detailCallback;

    public ReplyCommentAdapter(Context context, CommentDetailFragment.Callback detailCallback, DetailPageConfig detailPageConfig, CommentPresenter.CommentHandler commentDetailSwipeHandler, CommentRecyclerView commentRecyclerView, CommentPresenter commentPresenter) {
        // The superclass gets null for its detail view callback. The fragment callback has a
        // different type and is kept only in this class's field.
        super(context, null, detailPageConfig, commentDetailSwipeHandler, commentRecyclerView, commentPresenter);
        this.detailCallback = detailCallback;
    }

    public void bindPresenter(VideoCommentContract.VideoCommentPresenter videoCommentPresenter) {
        /**
         * no-op
         */
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // This runs after super.bindListeners, so an override of onPrepareReply finds the
        // inherited listeners already in place and can replace them.
        onPrepareReply();
    }

    protected void onPrepareReply() {
    }

    @Override
    public void setPresenter(Object o) {
        // Any object that is not a VideoCommentPresenter throws ClassCastException here, even
        // though bindPresenter then ignores it; null passes the cast.
        bindPresenter((VideoCommentContract.VideoCommentPresenter) o);
    }

    @Override
    public void release() {
        // Cleared before super.release(), so the superclass release runs with no adapter
        // reference.
        mySelfListAdapter = null;
        super.release();
    }
}
