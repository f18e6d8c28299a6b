/*
 * Sends a report-only content request for a declaim item through the feeds service. Each id is
 * reported at most once per reporter instance, counting only successful reports.
 */
package com.tencent.thinker.bizmodule.declaim;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.HashSet;

public class DeclaimReporter {

    /**
     * Ids are added only when the server answers OK. A failed report is therefore retried on the
     * next call, and a call made while a request is still pending sends another request.
     */
    private HashSet<String> reportedIds = new HashSet<>();
    private IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);

    public void report(final DeclaimDO declaimDO) {
        if (reportedIds.contains(declaimDO.declaimItem.getId())) {
            return;
        }

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 request, Object data) {
                reportedIds.add(declaimDO.declaimItem.getId());
            }

            @Override
            public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String msg) {
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 request) {
            }
        };

        if (feedsService == null) {
            // Without the feeds service, nothing is sent and the id is not recorded.
            return;
        }
        Item item = declaimDO.getItem();
        HttpRequest3 request3 = feedsService.getSimpleHtmlContent(item.getId(), item.getExpid(), item.chlid, "", item.getAlg_version(), item.getSeq_no(), item, null, null, null);
        // This is the normal content request with onlyReport=1 added, and its result is not
        // processed on the UI thread.
        request3.addUrlParams("onlyReport", "1");
        request3.setIsDataProcessOnUIThread(false);
        TaskExecutor.execute(request3, httpCallback);
    }
}
