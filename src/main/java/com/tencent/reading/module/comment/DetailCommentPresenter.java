/*
 * Comment operator for the comment-details area: it supplies the edit bar, tags write-comment
 * intents with the area, and sends user-action and share reports under "comment_details". Most
 * methods take the last entry of the inherited comments array as the target and use empty strings
 * for item fields when no item is set.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.action.CommentClickReporter;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.viewpool.ProxyHolder;
import com.tencent.reading.ui.view.UpAndTransBar;

public class DetailCommentPresenter extends CommentOperator {
    public DetailCommentPresenter(Context context, Handler handler, ProxyHolder proxyHolder, CommentListView2 commentListView2) {
        super(context, handler, proxyHolder, commentListView2);
        this.operationInfo = new CommentClickReporter(4);
    }

    @Override
    protected UpAndTransBar createEditBar() {
        return new UpAndTransBar(this.context);
    }

    @Override
    protected void reportCommentClick() {
        // The target is the last comment in the array; a null entry sends nothing.
        Comment comment = this.comments[this.comments.length - 1];
        if (comment != null) {
            String seqNo = this.item == null ? "" : this.item.getSeq_no();
            String videoCommon = this.item == null ? "" : this.item.getVideoCommon();
            UserActionReporter.create().setArea("comment_details").setRef(ParamsFactory.createParams101210()).setElementInfo(ElementInfoFactory.commentElement(this.item != null ? this.item.getId() : "", seqNo, videoCommon, comment.getUin(), comment.getCommentID(), comment.getReplyId(), "")).addParam("article_type", this.item != null ? this.item.getArticletype() : "").send();
        }
    }

    @Override
    protected void onPrepareIntent(Intent intent, Comment comment) {
        // Every intent prepared here is tagged with the details area, whatever the comment.
        intent.putExtra("write_comment_area", "comment_details");
    }

    @Override
    protected void reportCommentAction(Comment comment) {
        if (comment != null) {
            String seqNo = this.item == null ? "" : this.item.getSeq_no();
            String videoCommon = this.item == null ? "" : this.item.getVideoCommon();
            // This matches reportCommentClick except for its params builder and using the comment
            // passed in rather than the last array entry.
            UserActionReporter.create().setArea("comment_details").setRef(ParamsFactory.createParams101108()).setElementInfo(ElementInfoFactory.commentElement(this.item != null ? this.item.getId() : "", seqNo, videoCommon, comment.getUin(), comment.getCommentID(), comment.getReplyId(), "")).addParam("article_type", this.item != null ? this.item.getArticletype() : "").send();
        }
    }

    @Override
    protected void shareComment() {
        // An empty or missing array skips sharing entirely.
        if (this.comments != null && this.comments.length > 0) {
            CommentOperator.ShareTask shareTask = new CommentOperator.ShareTask(this.context, this.comments, this.item);
            int length = this.comments.length - 1;
            Comment comment = this.comments[length];
            String seq_no = this.item == null ? "" : this.item.getSeq_no();
            String videoCommon = this.item == null ? "" : this.item.getVideoCommon();
            // The article id is taken from the comment here, while the reports above take it from
            // the item.
            shareTask.setShareParams("comment_details", ElementInfoFactory.commentElement(comment.getArticleID(), seq_no, videoCommon, comment.getUin(), comment.getCommentID(), comment.getReplyId(), ""));
            shareTask.execute(new Void[0]);
        }
    }

    @Override
    protected void reportReplyClick() {
        if (this.comments != null && this.comments.length > 0) {
            String seq_no = this.item == null ? "" : this.item.getSeq_no();
            String videoCommon = this.item == null ? "" : this.item.getVideoCommon();
            // The comment id comes from the item and the uin is empty, while both root_reply_id
            // and last_reply_id carry the last comment's reply id.
            UserActionReporter.create().setArea("comment_details").setRef(ParamsFactory.createParams101106()).setElementInfo(ElementInfoFactory.commentElement(this.item != null ? this.item.getId() : "", seq_no, videoCommon, "", this.item != null ? this.item.getCommentid() : "", "", "")).addParam("source", this.commentSource).addParam("root_reply_id", this.comments[this.comments.length - 1].getReplyId()).addParam("last_reply_id", this.comments[this.comments.length - 1].getReplyId()).addParam("article_type", this.item != null ? this.item.getArticletype() : "").send();
        }
    }
}
