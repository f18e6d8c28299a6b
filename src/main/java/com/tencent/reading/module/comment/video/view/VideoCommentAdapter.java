/*
 * Video comment page built on CommentPageController. Once the inherited listeners are bound, it
 * installs a reply-block click listener that forwards the clicked item and comment to the detail
 * callback. Presenter binding is accepted but has no effect. Release drops the list adapter
 * reference before the inherited release runs.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentAdapter;
import com.tencent.reading.module.comment.CommentPageController;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.module.comment.video.VideoCommentContract;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailViewCallback;

public class VideoCommentAdapter extends CommentPageController implements VideoCommentContract.VideoCommentView {

    public VideoCommentAdapter(Context context, DetailViewCallback detailViewCallback, DetailPageConfig detailPageConfig, CommentPresenter.CommentHandler commentDetailSwipeHandler, CommentRecyclerView commentRecyclerView, CommentPresenter commentPresenter) {
        super(context, detailViewCallback, detailPageConfig, commentDetailSwipeHandler, commentRecyclerView, commentPresenter);
    }

    public void bindPresenter(VideoCommentContract.VideoCommentPresenter videoCommentPresenter) {
        /**
         * no-op
         */
    }

    @Override
    public void setPresenter(Object o) {
        // A presenter of any other type throws ClassCastException; null passes the cast and
        // bindPresenter ignores it.
        bindPresenter((VideoCommentContract.VideoCommentPresenter) o);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Set after super.bindListeners(), so this is the last reply-block listener set.
        // Clicks are dropped while replyListener is null.
        commentRecyclerView.setOnReplyBlockClickListener(new CommentAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(Item item, Comment comment) {
                // detailCallback is read on each click, not when the listener is installed, so
                // assigning or clearing it later takes effect without rebinding.
                if (null != detailCallback) {
                    detailCallback.onReplyBlockClick(item, comment);
                }
            }
        });

    }

    @Override
    public void release() {
        // Cleared before super.release(), so the superclass release runs with no adapter
        // reference.
        mySelfListAdapter = null;
        super.release();
    }
}
