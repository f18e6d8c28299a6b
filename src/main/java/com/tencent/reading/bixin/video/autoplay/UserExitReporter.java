/*
 * Builds a UserExitReportParams record from a feed item plus device and session identifiers, and
 * sends it through ProtoReporter; a null item means nothing is sent.
 */
package com.tencent.reading.bixin.video.autoplay;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.UserExitReportParams;
import com.tencent.thinker.bizmodule.protobuffer.report.ProtoReporter;

import java.util.HashMap;

public class UserExitReporter {
    public static void reportUserExit(Item item, String contentId, String pageId, String actionType) {
        if (item == null) {
            return;
        }
        UserExitReportParams userExitReportParams = new UserExitReportParams();
        // The device id and guid come from the video player SDK's globals, not from the item.
        userExitReportParams.setDeviceId(VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
        userExitReportParams.setGuid(TencentVideo.getStaGuid());
        userExitReportParams.setPageId(pageId);
        userExitReportParams.setArticleId(item.id);
        userExitReportParams.setSeqNo(item.seq_no);
        // The contentId argument is stored in the channel field.
        userExitReportParams.setChannel(contentId);
        userExitReportParams.setType(actionType);
        userExitReportParams.setTraceId(item.traceId);
        // Sent with an empty map of extra parameters.
        ProtoReporter.report(userExitReportParams, new HashMap<>());
    }
}
