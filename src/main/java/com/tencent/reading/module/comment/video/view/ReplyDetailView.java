/*
 * Presenter for a comment's reply detail list, built like the video comment presenter but with
 * null passed up in place of a detail host and with a comment detail callback kept in
 * replyListener. setPresenter casts its argument to a video state listener for the empty
 * bindPresenter hook. Vote items are cleared before each vote-header refresh. The empty
 * onInitReply hook runs right after the inherited listeners are set up.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;

import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.module.comment.video.CommentVideoListeners;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.ui.CommentDetailFragment;

public class ReplyDetailView extends CommentPresenter implements CommentVideoListeners.VideoEventListener {
    private final String replyTag = "comment_reply_detail_tag";
    /**
     * Set by the constructor and replaceable through setReplyListener; it is protected, so
     * subclasses can read it.
     */
    protected CommentDetailFragment.CommentDetailCallback replyListener;

    public void bindPresenter(CommentVideoListeners.VideoStateListener videoStateListener) {
    }

    @Override
    public void setPresenter(Object obj) {
        bindPresenter((CommentVideoListeners.VideoStateListener) obj);
    }

    public ReplyDetailView(Context context, CommentDetailFragment.CommentDetailCallback commentDetailCallback, WebDetailCallback webDetailCallback, CommentPagePresenter.LocationRetryHandler locationRetryHandler, CommentRecyclerView commentRecyclerView, CommentPagePresenter commentPagePresenter) {
        // The superclass gets null for its DetailHost argument, and the detail callback is kept
        // only in this class's field.
        super(context, null, webDetailCallback, locationRetryHandler, commentRecyclerView, commentPagePresenter);
        this.replyListener = commentDetailCallback;
    }

    @Override
    protected void refreshVoteHeader() {
        this.voteItems = null;
        super.refreshVoteHeader();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // onInitReply runs only after super.setupListeners has finished, so an override sees the
        // inherited listeners already installed.
        onInitReply();
    }

    public void setReplyListener(CommentDetailFragment.CommentDetailCallback commentDetailCallback) {
        this.replyListener = commentDetailCallback;
    }

    /**
     * Empty hook for subclasses, called once per setupListeners call.
     */
    protected void onInitReply() {
    }
}
