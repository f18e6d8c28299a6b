/*
 * Reports that a declaim item was shown by sending the feed's simple content request with
 * onlyReport=1 on a worker pool. Each item id is reported at most once after a success. The id is
 * remembered only in the success callback, so a failed or cancelled report is sent again on the
 * next call.
 */
package com.tencent.thinker.bizmodule.declaim;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;

import java.util.HashSet;

/**
 * 上报朗读条目的曝光
 */

public class DeclaimExposureReporter {

    /**
     * Ids whose exposure request has succeeded.
     */
    public HashSet<String> reportedIds;

    private IFeedsService feedsService;

    public DeclaimExposureReporter() {
        reportedIds = new HashSet<>();
        feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
    }

    /**
     * 上报朗读条目的曝光，每个条目只上报一次
     */
    public void reportExposure(final DeclaimDO declaimDO) {
        if (reportedIds.contains(declaimDO.declaimItem.getId())) {
            return;
        }

        HttpRecvListener listener = new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object o) {
                reportedIds.add(declaimDO.declaimItem.getId());
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {

            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String s) {
            }
        };

        // Without a feeds service nothing is sent and the id stays unrecorded.
        if (feedsService == null) {
            return;
        }
        Item item = declaimDO.getItem();
        SignedRequest req = feedsService.getSimpleHtmlContent(
                item.getId(), item.getExpid(),
                item.chlid, "",
                item.getAlg_version(), item.getSeq_no(),
                item,
                null, null,
                null);
        // Marks the request with onlyReport=1. Setting isDataProcessOnUIThread to false lets the
        // response be processed away from the UI thread.
        req.addUrlParams("onlyReport", "1");
        req.isDataProcessOnUIThread = false;
        ThreadPoolHelper.startHttpTask(req, listener);
    }
}
