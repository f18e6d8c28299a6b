/*
 * Reports a comment-area click for an item in two ways. A user-action event is built from the
 * item's id, sequence number, video common field and comment id, and an interest report for the
 * given channel is submitted to the HTTP thread pool. A null item sends nothing.
 */
package com.tencent.reading.utils;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.ThreadPoolHelper;

public class CommentClickReporter {
    public static void reportCommentClick(Item item, String channel) {
        if (item != null) {
            String seqId = item.getSeq_no();
            String bizSrc = item.getVideoCommon();
            String elemDtlType = "";
            UserActionReporter.create().setRef(ParamsFactory.createParams101110()).setArea("comment").setElementInfo(ElementInfoFactory.commentElement(item.getId(), seqId, bizSrc, elemDtlType, item.getCommentid(), "", "")).send();
            // The returned instance is not used.
            NewsRequestFactory.getInstance();
            // The request carries the action "comment_click", two false flags and a null argument,
            // and it is submitted with a null callback.
            ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildReportInterestBasic(channel, item.getId(), "comment_click", false, false, null, item.getSeq_no(), item.getAlg_version()), null);
        }
    }
}
