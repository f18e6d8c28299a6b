/*
 * Reports that the user left an article: it copies the device id, guid, page, channel, type and
 * the item's id, sequence number and trace id into a report object, then hands that to the
 * protobuf-side reporter with an empty extra map.
 */
package com.tencent.reading.bixin.video.support;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.UserExitReportParams;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtilsHelper;

import java.util.HashMap;

public class UserExitReporter {
    public static void reportUserExit(Item item, String subChannel, String pageId, String type) {
        // With no item, nothing is reported.
        if (item == null) {
            return;
        }

        UserExitReportParams params = new UserExitReportParams();
        params.deviceId = DeviceUtilsHelper.getDeviceId(AppGlobals.getApplication().getApplicationContext());
        params.guid = GuidManager.getInstance().getGuidString();
        params.pageId = pageId;
        params.articleId = item.id;
        params.seqNo = item.seq_no;
        params.channel = subChannel;
        params.type = type;
        params.traceId = item.traceId;

        com.tencent.thinker.bizmodule.protobuffer.pbcheck.UserExitReporter.reportUserExit(params, new HashMap<>());
    }
}
