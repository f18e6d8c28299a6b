/*
 * Comment action helper for the PK page. It puts in a PK-aware report adapter so translate and
 * upvote clicks carry vote data. It renders an up-and-translate bar and reports reply clicks with
 * the user's vote and the last comment's opinion.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.os.Handler;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.action.CommentActionHelper;
import com.tencent.reading.module.comment.viewpool.ProxyEntry;
import com.tencent.reading.ui.view.UpAndTransBar;

/**
 * view that holding comments in pk page.
 * used for internal pk page.
 */
public class PkCommentListView extends CommentActionHelper {


    public PkCommentListView(Context context, Handler handler, ProxyEntry entry, CommentPageHost callback) {
        super(context, handler, entry, callback);
        // Assigned after super returns, so the PK report adapter with source 0 is the data holder
        // from here on.
        commentDataHolder = new CommentReportAdapter(0, callback);
    }

    @Override
    protected UpAndTransBar createCommentBar() {
        return  new UpAndTransBar(this.context);
    }

    @Override
    protected void reportReplyClick() {
        // The last element of comments is the one reported, so comments must be non-empty when a
        // reply is clicked.
        Comment data = comments[comments.length -1];
        String seqNo = null == item ? "" : item.getSeq_no();
        String video = null == item ? "" : item.getVideoCommon();
        // The vote comes from casting commentCallback to PkCommentController, so the callback must
        // be a PK controller whose PK data is set.
        ElementActionReport.create()
                .setArea("comment")
                .setActionInfo(ElementParamFactory.create101106())
                .setElementInfo(ElementInfoFactory.commentInfo(
                        null == item ? "" : item.getId(),
                        seqNo,
                        video,
                        "",
                        null == item ? "":item.getCommentid(),
                        "",
                        ""))
                .addParam("vote_result", ((PkCommentController)commentCallback).getPkData().my_opinion)
                .addParam("this_comment", data.opinion)
                .addParam("article_type", null == item ? "" : item.getArticletype())
                .sendDefault();
    }



}
