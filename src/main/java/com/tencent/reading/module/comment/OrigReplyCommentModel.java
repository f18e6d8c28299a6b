/*
 * Loads the replies to one original comment and adapts them to the CommentListLoader pipeline.
 * requestComments sends a signed request carrying the original's comment and reply ids to the HTTP
 * thread pool. onHttpRecvOK, onHttpRecvError and onHttpRecvCancelled route by request tag to
 * first-page or more-page handling, passing state 0, 1 or 2 respectively. The base receives the
 * callback afterwards. A first-page response that contains the original comment replaces the
 * comment field, which the presenter reads through getComment. The build and wrap overrides turn
 * lists into Comment arrays rendered and converted with type 4.
 */
package com.tencent.reading.module.comment;

import android.content.Context;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.ReplyCommentList;
import com.tencent.reading.model.pojo.ReplyComments;
import com.tencent.reading.module.comment.converter.CommentConverterProxy;
import com.tencent.reading.module.comment.layout.CommentLayoutProxy;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级回复列表页数据管理类
 * <p/>
 * 对两级回复列表的评论进行请求和解析。除了继承自{@link CommentListLoader}的成员和方法外，本类还有如下成员和方法<br/>
 * comment-原始评论数据，请求两级回复页时会用到此参数<br/>
 * onReplyCommentsLoaded()-评论列表数据加载回调，将请求返回的数据ReplyCommentList封装<br/>
 * onMoreReplyCommentsLoaded()-加载更多评论数据时的回调，将请求返回的数据ReplyCommentList封装<br/>
 * onHttpRecvCancelled()-取消http请求时的回调<br/>
 * onHttpRecvError()-http请求错误时的回调<br/>
 * onHttpRecvOK()-http请求成功时的回调，如果是请求了两级回复列表，则调用onReplyCommentsLoaded方法
 * 如果是请求了加载更多,则调用onMoreReplyCommentsLoaded<br/>
 * refreshAllNewsList()-刷新所有评论数据<br/>
 * requestComments()-请求评论列表数据，注意和父类CommentListLoader中的requestComments()方法不同
 */
public class OrigReplyCommentModel extends CommentListLoader {

    /**
     * 原始评论数据
     */
    public Comment comment = null;

    public OrigReplyCommentModel(Comment comment, CommentListener commentListener, Context context) {
        super(null, commentListener, context);
        this.comment = comment;
    }

    /**
     * Copies the reply page into a CommentList sorted by time, using the count for both totals,
     * and passes it to first-page handling.
     */
    private void onReplyCommentsLoaded(int state, ReplyComments comments) {
        ReplyCommentList list = comments.getComments();
        CommentList cList = new CommentList();
        cList.setSortByHot(false);
        cList.setNext(list.hasNext());
        cList.setHotList(list.getHotList());
        cList.setNewList(list.getReplyList());
        cList.setRet(comments.getRet());
        cList.setCommentTotal(list.getCount());
        cList.setCommentTotalNew(list.getCount());
        cList.setSortItemsList(comments.getSortList());
        cList.setOrig(list.getOrig());
        // The server's copy of the original replaces the local one when present.
        if (list.getOrig() != null) {
            comment = list.getOrig();
            comment.hasGodComment = list.getOrig().hasGodComment;
            comment.userlist = list.getOrig().userlist;
        }

        super.handleCommentResult(state, cList);
    }

    /**
     * The more-page copy sets fewer fields: no new total, no sort items, and no replacement of the
     * original.
     */
    private void onMoreReplyCommentsLoaded(int state, ReplyComments comments) {
        ReplyCommentList list = comments.getComments();
        CommentList cList = new CommentList();
        cList.setSortByHot(false);
        cList.setNext(list.hasNext());
        cList.setHotList(list.getHotList());
        cList.setNewList(list.getReplyList());
        cList.setRet(comments.getRet());
        cList.setCommentTotal(list.getCount());
        cList.setOrig(list.getOrig());

        super.handlePageResult(state, cList);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        if (null != request) {
            if (request.tag.equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT)) {
                super.handleCommentResult(2, null);
            } else if (request.tag.equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT_MORE)) {
                super.handlePageResult(2, null);
            }
        }
        super.onHttpRecvCancelled(request);
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String errStr) {
        if (null != request) {
            if (request.tag.equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT)) {
                super.handleCommentResult(1, null);
            } else if (request.tag.equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT_MORE)) {
                super.handlePageResult(1, null);
            }
        }
        super.onHttpRecvError(request, errCode, errStr);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {

        // Results that are not ReplyComments, or that carry other tags, skip the local handling;
        // the base is still notified.
        if (request != null && (result != null) && request.tag != null) {
            ReplyComments replyComments = null;
            if (result instanceof ReplyComments) {
                replyComments = (ReplyComments) result;
            }

            if (request.tag.equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT)
                    && replyComments != null) {
                onReplyCommentsLoaded(0, replyComments);
            } else if (request.tag.equals(HttpTag.QQNEWS_ORIG_REPLY_COMMENT_MORE)
                    && replyComments != null) {
                onMoreReplyCommentsLoaded(0, replyComments);
            }
        }
        super.onHttpRecvOK(request, result);

    }

    @Override
    protected List<Comment[]> buildCommentArrays(CommentList listData) {
        if (listData != null) {
            // Builds arrays anchored on lastCommentId and the original's reply id; a null list
            // gives an empty result.
            return listData.buildUpCommentDetailMultiCommentsListToOneList(lastCommentId, comment.getReplyId(), false);
        } else {
            return new ArrayList<Comment[]>();
        }
    }

    @Override
    public List<CommentWrapperImpl> wrapComments(List<Comment[]> listData) {
        // Layout and converter both use type 4, rendered in this loader's context.
        CommentLayoutProxy.create(4, item).render(listData, context);
        return CommentConverterProxy.create(4)
                .convert(listData);
    }

    @Override
    protected void onListPrepared(CommentList listData) {
        if (listData != null) {
            listData.setNewList(listData.getAllNewsList());
        }
    }

    @Override
    protected List<Comment[]> buildListFromResult(CommentList commentList) {
        if (commentList.getNewList() != null && commentList.getNewList().size() > 0) {
            this.commentList.appendToAllNewsList(commentList.getNewList());
            return this.commentList.addMoreNewCommmentDetail(commentList.getNewList());
        }

        return new ArrayList<Comment[]>();
    }

    @Override
    protected void requestComments() {
        if (comment != null) {
            SignedRequest request =
                    NewsRequestBuilder.getInstance()
                            .buildQqNewsOrigReplyCommentRequest(articleId, comment.getCommentID(), comment.getReplyId(), "old", getReplyId());
            // The response is processed off the UI thread, and the request is tracked in
            // requestList.
            request.isDataProcessOnUIThread = false;
            requestList.add(request);
            ThreadPoolHelper.startHttpTask(request, this);
        }
    }

    @Override
    protected void refreshAllNewsList(CommentList listData) {
        commentList.setAllNewsList(null);
        commentList.appendToAllNewsList(commentList.getNewList());
    }
}
