/*
 * Extends the comment click reporter with PK analytics. When the host is a PK comment controller
 * that has PK data, translate and upvote clicks also send an element action report in the comment
 * area, tagged with the user's vote result and this comment's opinion. Item id, sequence number,
 * video and article type fall back to empty strings when the inherited item is null.
 */
package com.tencent.reading.module.comment;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.module.comment.action.CommentClickReporter;

/**
 * extend comment data holder for report clicks action for pk page
 */
public class CommentReportAdapter extends CommentClickReporter {

    /**
     * Checked at report time; only a PkCommentController instance enables the extra reports.
     */
    private CommentPageHost host;


    public CommentReportAdapter(int source, CommentPageHost host) {
        super(source);
        this.host = host;
    }

    @Override
    protected void reportTranslate(Comment data, int sourceFlag) {
        // The base translate report is always sent first, and the PK report is added on top of it.
        super.reportTranslate(data, sourceFlag);
        if (null != host && host instanceof PkCommentController) {
            TopicPkInfo.TopicPkData pkData = ((PkCommentController) host).getPkData();
            // Without PK data only the base report goes out.
            if (null != pkData) {
                // seqNo and video stay empty strings when item is null.
                String seqNo = null == item?"":item.getSeq_no();
                String video = null == item?"":item.getVideoCommon();
                ElementActionReport.create()
                        .setArea("comment")
                        .setActionInfo(ElementParamFactory.create101106())
                        .setElementInfo(ElementInfoFactory.commentInfo(
                                null==item?"":item.getId(),
                                seqNo,
                                video,
                                data.getUin(),
                                data.getCommentID(),
                                data.getReplyId(),
                                ""))
                        .addParam("vote_result",pkData.my_opinion)
                        .addParam("this_comment",data.opinion)
                        .addParam("article_type",null==item?"":item.getArticletype())
                        .sendDefault();

            }
        }

    }

    @Override
    protected void reportUpClick(Comment data, int sourceFlag) {
        // Unlike reportTranslate, this override does not call the base upvote report, so a non-PK
        // host sends nothing from here.
        if (null != host && host instanceof PkCommentController) {
            TopicPkInfo.TopicPkData pkData = ((PkCommentController) host).getPkData();
            if (null != pkData) {
                //跟踪点赞和踩行为
                String seqNo = null == item?"":item.getSeq_no();
                String video = null == item?"":item.getVideoCommon();
                // The action param is "2" when the comment was already upvoted and "1" otherwise,
                // and the root and last reply ids are added as extra params.
                ElementActionReport.create()
                        .setArea("comment")
                        .setActionInfo(ElementParamFactory.create100901(
                                data.isHadUp() ? "2" : "1"))
                        .setElementInfo(ElementInfoFactory.commentInfo(
                                null==item?"":item.getId(),
                                seqNo,
                                video,
                                data.getUin(),
                                data.getCommentID(),
                                data.getReplyId(),
                                ""))
                        .addParam("vote_result",pkData.my_opinion)
                        .addParam("this_comment",data.opinion)
                        .addParam("root_reply_id",data.getRootId())
                        .addParam("last_reply_id",data.getReplyId())
                        .addParam("article_type",null==item?"":item.getArticletype())
                        .sendDefault();

            }
        }
    }
}
