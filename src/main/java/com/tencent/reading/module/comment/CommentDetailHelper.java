/*
 * Adapts the shared comment helper to the comment detail page by supplying its comment bar, an
 * intent extra, delete and reply-click reports, a last-comment report and comment sharing. Every
 * report goes to the "comment_details" area and reads the inherited item, comments and source
 * fields. The comments array is always read at its last element, and a null or empty array skips
 * the report or share. A null item is replaced by empty strings for each item-derived value.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.action.BaseCommentHelper;
import com.tencent.reading.module.comment.action.CommentClickReporter;
import com.tencent.reading.module.comment.viewpool.ProxyEntry;
import com.tencent.reading.ui.view.UpAndTransBar;

/**
 * 评论详情页评论助手类. <p>
 * 使用各个继承回调接口以实现不同个性化
 */
public class CommentDetailHelper extends BaseCommentHelper {

    public CommentDetailHelper(Context context, Handler eventHandler, ProxyEntry proxy, CommentPageHost detail) {
        super(context, eventHandler, proxy, detail);
        // The click reporter is created after the base constructor has run, so it overrides
        // whatever commentDataHolder the base set up.
        commentDataHolder = new CommentClickReporter(4);
    }

    @Override
    protected UpAndTransBar createCommentBar() {
        return new UpAndTransBar(context);
    }

    @Override
    protected void fillIntentExtras(Intent intent, Comment comment) {
        // Tags write-comment screens opened from here with the detail-page area, so later reports
        // can tell where the write started.
        intent.putExtra("write_comment_area", "comment_details");
    }

    @Override
    protected void reportDelete(Comment comment) {
        if(null == comment) {
            return;
        }
        // With no item, seq_no, video_common, the item id and the article type all fall back to
        // "".
        String seq_no = null == item ? "" : item.getSeq_no();
        String video_common = null == item ? "" : item.getVideoCommon();
        ElementActionReport
                .create()
                .setArea("comment_details")
                .addParam(ElementParamFactory.create101108())
                .addParam(ElementInfoFactory.commentInfo(null == item ? "" : item.getId(),
                        seq_no, video_common, comment.getUin(), comment.getCommentID(), comment.getReplyId(), ""))
                .addParam("article_type", null == item ? "" : item.getArticletype())
                .sendDefault();
    }

    @Override
    protected void reportLastComment() {
        if(null == comments || 0 >= comments.length) {
            return;
        }
        // The last array element is the one reported. For example, with three comments index 2 is
        // used, and a null entry there ends the call.
        Comment comment = comments[comments.length - 1];
        if(null == comment) {
            return;
        }
        String seq_no = null == item ? "" : item.getSeq_no();
        String video_common = null == item ? "" : item.getVideoCommon();
        ElementActionReport
                .create()
                .setArea("comment_details")
                .addParam(ElementParamFactory.create101210())
                .addParam(ElementInfoFactory.commentInfo(null == item ? "" : item.getId(),
                        seq_no, video_common, comment.getUin(), comment.getCommentID(), comment.getReplyId(), ""))
                .addParam("article_type", null == item ? "" : item.getArticletype())
                .sendDefault();
    }

    @Override
    protected void shareComments() {
        if(null == comments || 0 >= comments.length) {
            return;
        }
        BaseCommentHelper.ShareCommentTask task = new BaseCommentHelper.ShareCommentTask(context, comments, item);
        // This variable holds the last element despite its name, and its article id is taken from
        // the comment rather than from item.
        Comment firstComment = comments[comments.length - 1];
        String seq_no = null == item ? "" : item.getSeq_no();
        String video_common = null == item ? "" : item.getVideoCommon();
        task.setBossParams("comment_details", ElementInfoFactory.commentInfo(
                firstComment.getArticleID(), seq_no, video_common, firstComment.getUin()
                , firstComment.getCommentID(), firstComment.getReplyId(), ""));
        // The boss params must be set before execute so that the share task carries the
        // detail-page element info.
        task.execute();
    }

    @Override
    protected void reportReplyClick() {
        if(null == comments || 0 >= comments.length) {
            return;
        }
        String seq_no = null == item ? "" : item.getSeq_no();
        String video_common = null == item ? "" : item.getVideoCommon();
        // Unlike the other reports, the uin is empty and the comment id comes from item. Both
        // root_reply_id and last_reply_id come from the last comment's reply id.
        ElementActionReport
                .create()
                .setArea("comment_details")
                .addParam(ElementParamFactory.create101106())
                .addParam(ElementInfoFactory.commentInfo(null == item ? "" : item.getId(),
                        seq_no, video_common, "", null == item ? "" : item.getCommentid(), "", ""))
                .addParam("source", source)
                .addParam("root_reply_id", comments[comments.length - 1].getReplyId())
                .addParam("last_reply_id", comments[comments.length - 1].getReplyId())
                .addParam("article_type", null == item ? "" : item.getArticletype())
                .sendDefault();
    }
}
