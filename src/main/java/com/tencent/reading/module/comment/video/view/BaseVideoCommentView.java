/*
 * Extends the comment presenter for video pages. It accepts a generic presenter object through
 * setPresenter, casts it to a video state listener and hands it to bindPresenter, which is an
 * empty hook here. It clears vote items before the inherited vote-header refresh. After the
 * inherited listeners are set up, it sends reply-block clicks on the recycler view to the detail
 * listener.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentAdapter;
import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.module.comment.video.CommentVideoListeners;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.WebDetailCallback;

public class BaseVideoCommentView extends CommentPresenter implements CommentVideoListeners.VideoEventListener {
    public BaseVideoCommentView(Context context, DetailHost detailHost, WebDetailCallback webDetailCallback, CommentPagePresenter.LocationRetryHandler locationRetryHandler, CommentRecyclerView commentRecyclerView, CommentPagePresenter commentPagePresenter) {
        super(context, detailHost, webDetailCallback, locationRetryHandler, commentRecyclerView, commentPagePresenter);
    }

    public void bindPresenter(CommentVideoListeners.VideoStateListener videoStateListener) {
    }

    @Override
    public void setPresenter(Object obj) {
        // The cast throws ClassCastException if obj is not a VideoStateListener; a null obj passes
        // through the cast as null.
        bindPresenter((CommentVideoListeners.VideoStateListener) obj);
    }

    @Override
    protected void refreshVoteHeader() {
        // Clearing voteItems first means the inherited refresh always runs with no vote items held
        // by this presenter.
        this.voteItems = null;
        super.refreshVoteHeader();
    }

    @Override
    protected void setupListeners() {
        // The superclass setup runs before the reply-block click listener is attached.
        super.setupListeners();
        this.commentRecyclerView.setOnReplyBlockClickListener(new CommentAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(Item item, Comment comment) {
                // detailListener is read when the click happens, not when the listener is created,
                // so a listener assigned later still gets clicks; with none set, the click is
                // dropped.
                if (BaseVideoCommentView.this.detailListener != null) {
                    BaseVideoCommentView.this.detailListener.onReplyBlockClick(item, comment);
                }
            }
        });
    }
}
