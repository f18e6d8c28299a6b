/*
 * Loads the replies to one original comment and adapts them to the generic comment list
 * controller. sendFirstPageRequest runs an orig-reply request through TaskExecutor with this
 * handler as callback. For the two reply tags, a response is turned into a CommentList and passed
 * to the superclass handlers with code 0, while an error passes code 1 and a cancellation code 2.
 * In all three callbacks the superclass callback runs afterward. mOrigComment starts as the
 * constructor's comment, is replaced when a first-page response carries an orig, and supplies the
 * reply id for requests and for building the list.
 */
package com.tencent.reading.module.comment;

import android.content.Context;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.ReplyCommentList;
import com.tencent.reading.model.pojo.ReplyComments;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.layout.CommentRendererHolder;
import com.tencent.reading.module.comment.render.wrapper.CommentWrapperFactory;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentHandler extends CommentListController {

    /**
     * getOrigComment exposes this to CommentDetailController.getCurrentComment.
     */
    private Comment mOrigComment;

    public ReplyCommentHandler(Comment comment, CommentListView2 commentListView2, Context context) {
        // The first super argument is null; the list view and context are forwarded.
        super(null, commentListView2, context);
        this.mOrigComment = comment;
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
        // Only non-null ReplyComments responses with a tag are converted here; every response
        // still reaches the superclass callback below.
        if (httpRequest3 != null && obj != null && httpRequest3.getTag() != null && obj instanceof ReplyComments) {
            ReplyComments replyComments = (ReplyComments) obj;
            if (httpRequest3.getTag().equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT)) {
                handleReplyComments(0, replyComments);
            } else if (httpRequest3.getTag().equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT_MORE)) {
                handleMoreReplyComments(0, replyComments);
            }
        }
        super.onHttpRecvOK(httpRequest3, obj);
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str) {
        if (httpRequest3 != null) {
            // getTag is called without a check, so a non-null request must carry a tag.
            if (httpRequest3.getTag().equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT)) {
                super.handleCommentResult(1, null);
            } else if (httpRequest3.getTag().equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT_MORE)) {
                super.handleMoreResult(1, null);
            }
        }
        super.onHttpRecvError(httpRequest3, httpCode, str);
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
        if (httpRequest3 != null) {
            if (httpRequest3.getTag().equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT)) {
                super.handleCommentResult(2, null);
            } else if (httpRequest3.getTag().equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT_MORE)) {
                super.handleMoreResult(2, null);
            }
        }
        super.onHttpRecvCancelled(httpRequest3);
    }

    // Converts the first page of replies into a CommentList and keeps the original comment up to date
    private void handleReplyComments(int i, ReplyComments replyComments) {
        ReplyCommentList comments = replyComments.getComments();
        CommentList commentList = new CommentList();
        // Replies are kept in time order, and the reply count fills both the total and the new
        // total.
        commentList.setSortByHot(false);
        commentList.setNext(comments.hasNext());
        commentList.setHotList(comments.getHotList());
        commentList.setNewList(comments.getReplyList());
        commentList.setRet(replyComments.getRet());
        commentList.setCommentTotal(comments.getCount());
        commentList.setCommentTotalNew(comments.getCount());
        commentList.setSortItemsList(replyComments.getSortList());
        commentList.setOrig(comments.getOrig());
        // A missing orig in the response keeps the comment already held.
        if (comments.getOrig() != null) {
            this.mOrigComment = comments.getOrig();
            this.mOrigComment.hasGodComment = comments.getOrig().hasGodComment;
            this.mOrigComment.userlist = comments.getOrig().userlist;
        }
        super.handleCommentResult(i, commentList);
    }

    private void handleMoreReplyComments(int i, ReplyComments replyComments) {
        // Unlike the first page, this sets neither a new total nor a sort list, and never replaces
        // mOrigComment.
        ReplyCommentList comments = replyComments.getComments();
        CommentList commentList = new CommentList();
        commentList.setSortByHot(false);
        commentList.setNext(comments.hasNext());
        commentList.setHotList(comments.getHotList());
        commentList.setNewList(comments.getReplyList());
        commentList.setRet(replyComments.getRet());
        commentList.setCommentTotal(comments.getCount());
        commentList.setOrig(comments.getOrig());
        super.handleMoreResult(i, commentList);
    }

    @Override
    protected void sendFirstPageRequest() {
        if (this.mOrigComment != null) {
            // Without an original comment no request is sent; "old" and the current cursor are
            // passed along with the article, comment and reply ids.
            HttpRequest3 qQNewsOrigReplyComment = NewsRequestFactory.getInstance().getQQNewsOrigReplyComment(this.mArticleId, this.mCommentId, this.mOrigComment.getReplyId(), "old", getRequestCursor());
            // The response data is processed off the UI thread.
            qQNewsOrigReplyComment.setIsDataProcessOnUIThread(false);
            // The request is tracked in mRequests.
            this.mRequests.add(qQNewsOrigReplyComment);
            TaskExecutor.execute(qQNewsOrigReplyComment, this);
        }
    }

    @Override
    protected List<Comment[]> buildCommentList(CommentList commentList) {
        if (commentList != null) {
            // mOrigComment is read without a check and must be non-null whenever a list arrives.
            return commentList.buildUpCommentDetailMultiCommentsListToOneList(null, this.mCommentId, this.mOrigComment.getReplyId(), false);
        }
        return new ArrayList();
    }

    public Comment getOrigComment() {
        return this.mOrigComment;
    }

    @Override
    protected List<Comment[]> buildMoreCommentList(CommentList commentList) {
        // A null or empty page returns an empty list and appends nothing.
        if (commentList.getNewList() == null || commentList.getNewList().size() <= 0) {
            return new ArrayList();
        }
        // Each later page is added to the accumulated list so that restoreNewList can later put
        // back every reply loaded so far.
        this.mCommentList.appendToAllNewsList(commentList.getNewList());
        return this.mCommentList.addMoreNewCommmentDetail(commentList.getNewList());
    }

    @Override
    protected void restoreNewList(CommentList commentList) {
        if (commentList != null) {
            // The new list is replaced by all replies accumulated across pages.
            commentList.setNewList(commentList.getAllNewsList());
        }
    }

    @Override
    protected void resetAllNewsList(CommentList commentList) {
        // The accumulated list is cleared and then seeded with the current page's new list.
        this.mCommentList.setAllNewsList(null);
        this.mCommentList.appendToAllNewsList(this.mCommentList.getNewList());
    }

    @Override
    public List<CommentWrapperImpl> wrapComments(List<Comment[]> list) {
        // Renderer type 4 lays out the rows before the matching type 4 factory wraps them.
        CommentRendererHolder.create(4, this.mItem).render(list, this.mContext);
        return CommentWrapperFactory.create(4).wrap(list);
    }
}
